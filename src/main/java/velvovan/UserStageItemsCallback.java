/*
 * HTTP callback for a ranking query. It clears the interface's loading flag on both outcomes, and
 * for status "0" it posts the raw items string to the WebView through UserStageScriptTask.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.JavaScriptInterface;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class UserStageItemsCallback implements GameApiClient.HttpCallback {
    public final JavaScriptInterface jsInterface;

    public UserStageItemsCallback(JavaScriptInterface jsInterface){
        this.jsInterface = jsInterface;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        jsInterface.isRankingLoading = false;
        try {
            JSONObject object = JsonParser.parseObject(result);
            // A missing status or items key, or an unparseable reply, throws here and is printed,
            // and then no page call is made.
            String status = object.getString("status");
            if ("0".equals(status)) {
                final String items = object.getString("items");
                jsInterface.webView.post(new UserStageScriptTask(this, items));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        jsInterface.isRankingLoading = false;
    }
}
