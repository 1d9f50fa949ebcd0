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

    /**
     * An empty body, an unparsed body or an empty pageurl all close the activity. A non-"0" status
     * leaves it open with nothing loaded.
     */
    @Override
    public void onSuccess(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            activity.finish();
            return;
        }
        JSONObject parse = JsonParser.parseObject(str);
        if (parse == null) {
            activity.finish();
        } else if ("0".equals(parse.getString("status"))) {
            String string;
            if (parse.has("pageurl")) {
                string = parse.getString("pageurl");
            } else {
                string = "";
            }
            if (TextUtils.isEmpty(string)) {
                activity.finish();
                return;
            }
            // pageurl arrives URL-encoded and is decoded before extra parameters are added.
            String decode = URLDecoder.decode(string);
            String buildUrl = GameApiClient.buildUrl(activity, decode, "", null);
            final Map urlParams = CommonWebViewActivity.parseQuery(activity, buildUrl);
            // Stores the stoprefresh parameter only when it is present and non-empty.
            if (!(urlParams == null || TextUtils.isEmpty((String) urlParams.get("stoprefresh")))) {
                CommonWebViewActivity.setStopRefresh(activity, (String) urlParams.get("stoprefresh"));
            }
            CommonWebViewActivity.getWebView(activity).loadUrl(buildUrl);
        }
    }

}
