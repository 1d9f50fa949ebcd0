/*
 * Adapts OkHttp's Callback to GameApiClient's HttpCallback. Network errors and non-2xx responses
 * become failures, and a 2xx body is read into a string and posted as success, both through the
 * owning client's main-thread handler.
 */
package velvovan;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpResponseCallback implements Callback {
    public final GameApiClient owner;
    public final Request request;
    public final GameApiClient.HttpCallback callback;

    public HttpResponseCallback(GameApiClient gameApiClient, Request request, GameApiClient.HttpCallback httpCallback) {
        this.owner = gameApiClient;
        this.request = request;
        this.callback = httpCallback;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        GameApiClient.notifyFailure(owner, request, iOException, callback);
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // The response is closed before reporting, and its toString, which includes the status
        // code and URL, becomes the exception message.
        if (!response.isSuccessful()) {
            response.close();
            GameApiClient.notifyFailure(owner, request, new IOException("" + response), callback);
            return;
        }
        GameApiClient.notifySuccess(owner, response.body().string(), callback);
    }
}
