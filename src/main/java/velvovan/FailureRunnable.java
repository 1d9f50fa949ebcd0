/*
 * Carries a failed request and its exception to the caller's HttpCallback. GameApiClient posts it
 * to its main-looper handler, so onFailure runs on the UI thread.
 */
package velvovan;

import java.io.IOException;

import okhttp3.Request;

public class FailureRunnable implements Runnable {
    public final GameApiClient owner;
    public final GameApiClient.HttpCallback callback;
    public final Request request;
    public final IOException exception;

    public FailureRunnable(GameApiClient gameApiClient, GameApiClient.HttpCallback httpCallback, Request request, IOException iOException) {
        this.owner = gameApiClient;
        this.callback = httpCallback;
        this.request = request;
        this.exception = iOException;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null callback means nobody is waiting, so the failure is dropped.
        if (callback != null) {
            callback.onFailure(request, exception);
        }
    }
}
