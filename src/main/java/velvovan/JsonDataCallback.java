/*
 * Turns a JSON HTTP reply into the string passed to the GameBridge callback. The callback gets the
 * "data" field when "status" is "0", and an empty string otherwise; parse errors and network
 * failures also give an empty string. A null callback is allowed on every path.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class JsonDataCallback implements GameApiClient.HttpCallback {
    public final H5GameBridge bridge;
    public final GameBridge callback;

    public JsonDataCallback(H5GameBridge bridge, GameBridge callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        try {
            JSONObject jsonObject = JsonParser.parseObject(result);
            if ("0".equals(jsonObject.getString("status"))) {
                if (callback != null) {
                    // {"status":"0","data":"abc"} answers "abc". A missing "data" field throws
                    // here, and the catch answers "".
                    final String data = jsonObject.getString("data");
                    callback.onResult(data);
                }
            } else {
                if (callback != null) {
                    // Any status other than "0" answers "", for example {"status":"1"}.
                    callback.onResult("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult("");
            }
        }
    }

    @Override
    public void onFailure(Request call, IOException e) {
        if (callback != null) {
            callback.onResult("");
        }
    }
}
