/*
 * Holds a listener and an exception and passes the exception to listener.onError when run. With a
 * null listener, run does nothing.
 */
package lanvilor;

import com.kp.combine.sdk.http.util.KPCombineHttpListener;

public class ErrorResultTask implements Runnable
{
    public final KPCombineHttpListener listener;
    public final Exception error;

    public ErrorResultTask(KPCombineHttpListener listener, Exception error)
    {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run()
    {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
