/*
 * Passes the "status" string of a JSON HTTP reply to the GameBridge callback, or "-1" when the
 * request fails. Every answer is skipped when the callback is null.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class StatusCallback implements GameApiClient.HttpCallback {
    public final H5GameBridge bridge;
    public final GameBridge callback;

    public StatusCallback(H5GameBridge bridge, GameBridge jsCallback) {
        this.bridge = bridge;
        this.callback = jsCallback;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // Parse errors are logged and answered with "-1".
        try {
            JSONObject jsonObject = JsonParser.parseObject(result);
            // A missing "status" throws here, and the catch below answers "-1".
            String status = jsonObject.getString("status");
            if (callback != null) {
                callback.onResult(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult("-1");
            }
        }
    }

    @Override
    public void onFailure(Request call, IOException e) {
        // A network failure gives the same "-1" as a bad reply, so the caller cannot tell the two
        // apart.
        if (callback != null) {
            callback.onResult("-1");
        }
    }
}
