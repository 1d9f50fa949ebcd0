package velvovan;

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
        GameApiClient.HttpCallback httpCallback = callback;
        if (httpCallback != null) {
            try {
                httpCallback.onSuccess(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
