package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.utils.ResWebView;

import org.json.JSONObject;

/**
 * The callback context handed to Plugin.execute: it answers the page's callback id with a result,
 * by a javascript: call on the web view's thread.
 */
public class GameBridge {
    public final ResWebView webView;
    public final String callbackId;

    public GameBridge(ResWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    /**
     * Delivers a text result; the page's callback receives it as a string.
     */
    public void onResult(String result) {
        sendToPage(JSONObject.quote(result == null ? "" : result));
    }

    /**
     * Delivers a JSON result; the page's callback receives it as an object.
     */
    public void onResult(JSONObject result) {
        sendToPage(result == null ? "null" : result.toString());
    }

    public final void sendToPage(String jsValue) {
        if (webView == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        webView.post(new LoadUrlRunnable(webView, "javascript:" + PluginConfigLoader.BRIDGE_NAME
                + ".callback(" + JSONObject.quote(callbackId) + "," + jsValue + ")"));
    }
}
