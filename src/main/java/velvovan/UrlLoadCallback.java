/*
 * Handles the HTTP reply that supplies the common web view's page. On a non-empty reply with
 * status "0" and a non-empty pageurl, it URL-decodes the URL, builds the final URL with
 * GameApiClient.buildUrl, records any stoprefresh query value and loads the URL. An empty or
 * unparsable body, or a missing or empty pageurl, finishes the activity.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

public class UrlLoadCallback implements GameApiClient.HttpCallback {

    public final CommonWebViewActivity activity;

    public UrlLoadCallback(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public void onFailure(Request request, IOException iOException) {
    }

    @Override
    public void onSuccess(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            activity.finish();
            return;
        }
        JSONObject jsonObject = JsonParser.parseObject(result);
        if (jsonObject == null) {
            activity.finish();
        } else if ("0".equals(jsonObject.getString("status"))) {
            String pageUrl;
            if (jsonObject.has("pageurl")) {
                pageUrl = jsonObject.getString("pageurl");
            } else {
                pageUrl = "";
            }
            if (TextUtils.isEmpty(pageUrl)) {
                activity.finish();
                return;
            }
            String url = GameApiClient.buildUrl(activity, URLDecoder.decode(pageUrl), "", null);
            final Map urlParams = CommonWebViewActivity.parseQuery(activity, url);
            // Stored only when parsing succeeded and the value is non-empty.
            if (!(urlParams == null || TextUtils.isEmpty((String) urlParams.get("stoprefresh")))) {
                CommonWebViewActivity.setStopRefresh(activity, (String) urlParams.get("stoprefresh"));
            }
            CommonWebViewActivity.getWebView(activity).loadUrl(url);
        }
    }

}
