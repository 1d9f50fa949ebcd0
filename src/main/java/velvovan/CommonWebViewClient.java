/*
 * Handles page loading for the common web view activity. onPageStarted raises the activity's
 * page-started flag and onPageFinished consumes it, so the plugin loader is initialised and the
 * LDJSBridgeServiceReady event dispatched only after a started load. Each finished page also stops
 * the refresh indicator and copies the page title into the title view. URLs that begin with
 * ldjsbridge are passed to the plugin loader instead of being loaded.
 */
package velvovan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

public class CommonWebViewClient extends WebViewClient {

    public final CommonWebViewActivity activity;

    public CommonWebViewClient(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (CommonWebViewActivity.getRefreshLayout(activity) != null) {
            CommonWebViewActivity.getRefreshLayout(activity).setRefreshing(false);
        }
        if (CommonWebViewActivity.isPageStarted(activity)) {
            CommonWebViewActivity.getPluginLoader(activity).init();
            CommonWebViewActivity.getPluginLoader(activity).dispatchEvent("LDJSBridgeServiceReady");
        }
        // Reset after every finish, so further onPageFinished calls without a new onPageStarted
        // skip the bridge setup.
        CommonWebViewActivity.setPageStarted(activity,false);
        if (CommonWebViewActivity.getTitleView(activity) != null) {
            CommonWebViewActivity.getTitleView(activity).setText(webView.getTitle());
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        CommonWebViewActivity.setPageStarted(activity,true);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling makes any page with a certificate error fail to load rather than proceed.
        sslErrorHandler.cancel();
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (str.startsWith("ldjsbridge")) {
            CommonWebViewActivity.getPluginLoader(activity).handleMessage(str);
            return true;
        }
        // Other URLs get the default handling, which returns false and lets the web view load
        // them.
        return super.shouldOverrideUrlLoading(webView, str);
    }
}
