/*
 * Handles the reply to a score upload. It clears the bridge's uploading flag and answers the
 * callback with the reply's "status", or "-1" when none is found. When the status is "0" and a
 * non-empty "msg" is present, it shows that message, URL-decoded, as a short toast on the
 * activity.
 */
package velvovan;

import android.text.TextUtils;
import android.widget.Toast;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;

import org.json.JSONObject;

public class ToastMessageCallback implements GameApiClient.HttpCallback {
    public final H5GameBridge bridge;
    public final GameBridge callback;
    public final H5GameActivity activity;

    public ToastMessageCallback(H5GameBridge bridge, GameBridge callback, H5GameActivity activity) {
        this.bridge = bridge;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // The flag is cleared first, so it resets even if parsing or the callback throws.
        bridge.isScoreUploading = false;
        try {
            JSONObject jsonObject = JsonParser.parseObject(result);
            // optString falls back to "-1" when "status" is absent, so {"msg":"x"} answers "-1".
            final String status = jsonObject == null ? "-1" : jsonObject.optString("status", "-1");
            callback.onResult(status);
            // The callback is answered before the toast, so an error while decoding or showing the
            // message, caught by the empty catch, does not change the answer.
            if ("0".equals(status) && jsonObject.has("msg")) {
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, URLDecoder.decode(msg), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Request call, IOException e) {
        bridge.isScoreUploading = false;
        // callback is called without a null check on both paths, so it must be non-null.
        callback.onResult("-1");
    }
}
