package velvovan;

import android.text.TextUtils;
import android.widget.Toast;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Callback implementation for game requests.
 */
public class GameRequestCallback implements GameApiClient.HttpCallback {

    /**
     * The bridge instance.
     */
    public final H5GameBridge bridge;

    /**
     * The callback to respond to.
     */
    public final GameBridge callback;

    /**
     * The parent activity instance.
     */
    public final H5GameActivity activity;

    /**
     * Constructs a new GameRequestCallback.
     * @param bridge the bridge instance
     * @param callback the callback to respond to
     * @param activity the parent activity instance
     */
    public GameRequestCallback(H5GameBridge bridge, GameBridge callback, H5GameActivity activity) {
        this.bridge = bridge;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The fetch flag is cleared before responding, on failure and success alike.
        this.bridge.isScoreUploading = false;
        this.callback.onResult("-1");
    }

    @Override
    public void onSuccess(String response) throws Exception {
        this.bridge.isScoreUploading = false;
        try {
            JSONObject obj = JsonParser.parseObject(response);
            // An unparseable reply or a missing status is answered with "-1".
            String code = obj == null ? "-1" : obj.optString("status", "-1");
            this.callback.onResult(code);
            // The message is shown only for status 0 and is URL-decoded before display.
            if ("0".equals(code) && obj.has("msg")) {
                String msg = obj.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this.activity, URLDecoder.decode(msg), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }
}
