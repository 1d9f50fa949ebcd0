/*
 * HTTP callback for a current-stage query. It clears the interface's loading flag on both
 * outcomes. On a reply whose status is "0", it sends the score, the rank and an empty msg to the
 * page as one JSON string with status 200.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class CurrentStageCallback implements GameApiClient.HttpCallback {
    public final JavaScriptInterface jsInterface;

    public CurrentStageCallback(JavaScriptInterface jsInterface){
        this.jsInterface = jsInterface;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // The flag is cleared before parsing, so it is reset even when the parsing below throws.
        jsInterface.isCurrentStageLoading = false;
        try {
            JSONObject object = JsonParser.parseObject(result);
            String status = object.getString("status");
            if ("0".equals(status)) {
                // A missing userscore becomes "0" and a missing userrank becomes "999". For
                // example, {"status":"0"} sends userscore "0" and userrank "999".
                String userScore = object.has("userscore") ? object.getString("userscore") : "0";
                String userRank = object.has("userrank") ? object.getString("userrank") : "999";
                JSONObject pageResult = new JSONObject();
                pageResult.put("status", 200);
                pageResult.put("userscore", userScore);
                pageResult.put("userrank", userRank);
                pageResult.put("msg", "");
                // Replies with any status other than "0" send nothing to the page.
                GameHelper.callJs(jsInterface.webView, "h5GameGetCurrentUserStageCallBack", pageResult.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        jsInterface.isCurrentStageLoading = false;
    }
}
