package lanvilor;

import com.google.gson.Gson;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;

/**
 * Parses json into resultType with Gson on the thread that runs it, then calls onFinish. With a
 * null listener nothing is parsed. Malformed JSON throws out of run.
 */
public class JsonResultTask implements Runnable
{
    public final KPCombineHttpListener listener;
    public final String json;
    public final Class resultType;

    public JsonResultTask(KPCombineHttpListener listener, String json, Class resultType)
    {
        this.listener = listener;
        this.json = json;
        this.resultType = resultType;
    }

    @Override
    public void run()
    {
        if (listener != null) {
            final Object result = new Gson().fromJson(json, resultType);
            if (listener != null) {
                listener.onFinish(result);
            }
        }
    }
}
