/*
 * Runnable that passes a response string to ResponseListener.onSuccess, skipping a null listener;
 * PostRequestTask sends both 200 bodies and its fixed failure JSON through it.
 */
package lanvilor;

public class SuccessNotifier implements Runnable {
    public final String message;
    public final ResponseListener listener;

    public SuccessNotifier(ResponseListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        if (listener != null) listener.onSuccess(message);
    }

    public interface ResponseListener {
        void onSuccess(String response);
        void onError(Exception e);
    }
}
