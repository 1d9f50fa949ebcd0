/*
 * Loads a ready-made URL, a javascript: call built by GameHelper.callJs, once posted to the
 * WebView's queue.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.ResWebView;

/**
 * 功    能： JS函数调用执行任务<br/>
 */
public final class LoadUrlRunnable implements Runnable {

    public final ResWebView webView;
    public final String url;

    public LoadUrlRunnable(ResWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
