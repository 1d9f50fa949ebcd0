/*
 * HTTP callback for a stage upload. It clears the interface's uploading flag and sends a status
 * string to h5GameUploadUserStageCallBack on both outcomes, and a failure always sends "-1".
 */
package velvovan;

import android.text.TextUtils;
import android.widget.Toast;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;

import org.json.JSONObject;

public class UploadStageCallback implements GameApiClient.HttpCallback {
    public final JavaScriptInterface jsInterface;
    public final H5GameActivity activity;

    public UploadStageCallback(JavaScriptInterface jsInterface, H5GameActivity activity){
        this.jsInterface = jsInterface;
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) throws Exception {
        // Everything runs inside one try whose catch does nothing, so an exception after the page
        // call leaves no trace.
        try {
            jsInterface.isStageUploading = false;
            JSONObject object = JsonParser.parseObject(result);
            // A missing status key also gives "-1". For example, {"status":"0","msg":"ok%21"}
            // sends status "0" and shows a toast reading ok!.
            String status = object == null ? "-1" : object.optString("status", "-1");
            // The raw status, or "-1" for a bad reply, goes to the page. A toast appears only for
            // status "0" with a non-empty msg, which is URL-decoded first.
            GameHelper.callJs(jsInterface.webView, "h5GameUploadUserStageCallBack", status);
            if ("0".equals(status) && object.has("msg")) {
                String msg = object.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, URLDecoder.decode(msg), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The flag is reset before the page call, so it is cleared even if that call throws.
        jsInterface.isStageUploading = false;
        GameHelper.callJs(this.jsInterface.webView, "h5GameUploadUserStageCallBack", "-1");
    }
}
