package lanvilor;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.kp.combine.sdk.http.util.KPCombineHttpListener;

/**
 * Parses json into resultType with Gson on the thread that runs it, then calls onFinish. With a
 * null listener nothing is parsed. Malformed JSON goes to onError instead.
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
            final Object result;
            try {
                result = new Gson().fromJson(json, resultType);
            } catch (JsonParseException e) {
                listener.onError(e);
                return;
            }
            if (listener != null) {
                listener.onFinish(result);
            }
        }
    }
}
