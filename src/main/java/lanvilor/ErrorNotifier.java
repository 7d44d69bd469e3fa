/*
 * Runnable holding an exception and an ApiClient.ApiCallback; running it calls onError with that
 * exception, and does nothing if the callback is null.
 */
package lanvilor;

public class ErrorNotifier implements Runnable {
    public final ApiClient.ApiCallback listener;
    public final Exception error;

    public ErrorNotifier(ApiClient.ApiCallback listener, Exception e) {
        this.listener = listener;
        this.error = e;
    }

    @Override
    public void run() {
        if (listener != null) listener.onError(error);
    }
}
