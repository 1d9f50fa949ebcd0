/*
 * Handles the reply to the app-config request that GameHelper.createGameView sends. On status "0"
 * it decodes the index URL, sets up the WebView it was given, installs the page clients and a JS
 * bridge, loads the URL and puts the view into the container. The clients get this object, so they
 * share its container, WebView, activity and callback. A failed request reports -101 to the
 * optional callback; a null parse result or non-zero status just returns.
 */
package velvovan;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.lz.aiwan.littlegame.utils.ResWebView;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 功    能：根据后台配置信息，加载已开放游戏地址<br/>
 */
public final class AddGameViewCallback implements GameApiClient.HttpCallback {


    public final ViewGroup container;
    public final ResWebView webView;
    public final Activity activity;
    public final IAddGameListCallBack callback;

    public AddGameViewCallback(ViewGroup container, ResWebView webView, Activity activity, IAddGameListCallBack callback) {
        this.container = container;
        this.webView = webView;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // A null parse result returns with the container untouched and the callback not called.
        JSONObject object = JsonParser.parseObject(result);
        if (object == null) {
            return;
        }
        if (!"0".equals(object.getString("status"))) {
            return;
        }
        // URLDecoder.decode without a charset uses the platform default encoding; for example %2F
        // becomes /.
        String indexUrl = URLDecoder.decode(object.getString("indexurl"));
        // Existing children are removed first, so the container ends up holding only this WebView.
        container.removeAllViews();
        WebSettings settings = webView.getSettings();
        // Called before loadUrl, so its changes to the WebView apply to the first request.
        GameApiClient.appendUserAgent(activity, webView);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        /**移除已有webView子类型监听对象**/
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setBuiltInZoomControls(true);
        settings.setSaveFormData(true);// 保存表单数据
        settings.setSupportZoom(false);
        // The index page is always fetched from the network and never from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setTextZoom(100);
        try {
            // setMixedContentMode and its constant exist only from API 21, hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both clients get this callback, so they can reach the same container, WebView, activity
        // and callback.
        webView.setWebChromeClient(new GameWebChromeClient(this));
        webView.setWebViewClient(new GameListWebViewClient(this));

        /**主要用于JS向JAVA提供方法**/
        LzLittleGame.getInstance().jsBridgeService = new PluginConfigLoader(webView, new GameListActivityProvider(this), "PluginConfig.json");
        // The decoded index URL goes through buildUrl, with an empty third argument and null
        // extras, before it is loaded.
        String url = GameApiClient.buildUrl(activity, indexUrl, "", null);
        webView.loadUrl(url);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // addView can throw, for example when the WebView already has a parent; the error is only
        // logged, and the callback is not told.
        try {
            Log.e("addGameView",  " 开始add : " + url);
            webView.setLayoutParams(layoutParams);
            container.addView(webView);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("addGameView",  " add异常 " + e.getMessage());
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        Log.e("addGameView",  " 添加游戏接口失败 " + e.getMessage());
        // -101 is the same code GameHelper.fetchGameList reports for empty parameters.
        if (callback != null) {
            callback.onFailure(-101, "请求失败 " + e.getMessage());
        }
    }
}
