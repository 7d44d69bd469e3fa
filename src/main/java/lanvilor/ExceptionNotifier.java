/*
 * Runnable that passes a stored exception to a ResponseListener's onError, skipping a null
 * listener; PostRequestTask posts one on the UI thread when its request throws.
 */
package lanvilor;

public class ExceptionNotifier implements Runnable {
    public final Exception error;
    public final SuccessNotifier.ResponseListener listener;

    public ExceptionNotifier(SuccessNotifier.ResponseListener listener, Exception e) {
        this.listener = listener;
        this.error = e;
    }

    @Override
    public void run() {
        if (listener != null) listener.onError(error);
    }
}
