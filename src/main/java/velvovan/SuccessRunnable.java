package velvovan;

/**
 * Delivers a response body to the caller's HttpCallback on the main thread.
 */
public class SuccessRunnable implements Runnable {
    public final GameApiClient owner;
    public final GameApiClient.HttpCallback callback;
    public final String message;

    public SuccessRunnable(GameApiClient gameApiClient, GameApiClient.HttpCallback httpCallback, String str) {
        this.owner = gameApiClient;
        this.callback = httpCallback;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null callback drops the result, and an exception from onSuccess is printed so it never
        // leaves the handler's run loop.
        if (callback != null) {
            try {
                callback.onSuccess(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
