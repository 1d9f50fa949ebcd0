/*
 * Turns an HTTP result into one string reply on the GameBridge. Success passes on the body's
 * "status" field, and transport failure gives "-1", the same code as an unparsable body.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;

import okhttp3.Request;

public class ResponseHandler implements GameApiClient.HttpCallback {
    public final H5GameBridge bridge;
    public final GameBridge callback;

    public ResponseHandler(H5GameBridge bridge, GameBridge callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) throws Exception {
        try {
            // Replies with the response's "status" field as text, and a bad body with "-1".
            String jsStatus = JsonParser.parseObject(response).getString("status");
            this.callback.onResult(jsStatus);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onResult("-1");
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The request and exception are ignored, so the game cannot tell a network failure from a
        // malformed body.
        this.callback.onResult("-1");
    }
}
