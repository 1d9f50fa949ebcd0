/*
 * Forwards the "status" string of a JSON HTTP reply to the GameBridge callback. A network failure
 * is answered with "-1", so the caller gets an answer on both the success and the failure path.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class BridgeStatusCallback implements GameApiClient.HttpCallback {
    public final H5GameBridge bridge;
    public final GameBridge callback;

    public BridgeStatusCallback(H5GameBridge bridge, GameBridge callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // A parse error or missing "status" is logged and answered with "-1".
        try {
            JSONObject jsonObject = JsonParser.parseObject(result);
            final String status = jsonObject.getString("status");
            // The value is passed on unchanged, so {"status":"0"} answers "0".
            callback.onResult(status);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("-1");
        }
    }

    @Override
    public void onFailure(Request call, IOException e) {
        // callback is used without a null check on both paths, so it must be set at construction.
        callback.onResult("-1");
    }
}
