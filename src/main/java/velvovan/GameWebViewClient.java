/*
 * Handles page loading for the H5 game's web view. After each finished load it runs the activity's
 * stored API script, if there is one, then sets up the activity's plugin config bridge when a load
 * was started. URLs that begin with ldjsbridge go to that plugin config instead of loading, and
 * certificate errors cancel the load.
 */
package velvovan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Game counterpart of the common client. The flag set in onPageStarted triggers a single
 * bridge setup in onPageFinished.
 */
public class GameWebViewClient extends WebViewClient {

    public final H5GameActivity activity;

    public GameWebViewClient(H5GameActivity h5GameActivity) {
        this.activity = h5GameActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);

        // Runs the game's API script, downloaded from apijsurl, in the page.
        if(!TextUtils.isEmpty(H5GameActivity.getApiScriptFor(GameWebViewClient.this.activity))) {
            // Injected on every onPageFinished call, so the script runs again each time this
            // callback fires.
            webView.loadUrl("javascript:" + H5GameActivity.getApiScriptFor(GameWebViewClient.this.activity));
        }
        // The API script has already run by the time the ready event is dispatched.
        if (H5GameActivity.isPageStartedFor(this.activity)) {
            this.activity.pluginConfig.init();
            this.activity.pluginConfig.dispatchEvent("LDJSBridgeServiceReady");
        }
        // Cleared even when no start was seen, so finishes without a new start skip setup.
        H5GameActivity.setPageStartedFor(this.activity,false);

    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        H5GameActivity.setPageStartedFor(this.activity,true);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling means a page with a certificate error does not load.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Bridge messages are consumed by returning true; str must be non-null here.
        if (str.startsWith("ldjsbridge")) {
            this.activity.pluginConfig.handleMessage(str);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }
}
