/*
 * Calls a named JavaScript function with no arguments by loading a javascript: URL; the typeof
 * check and try/catch make a missing or failing function a no-op. GameHelper.callJs posts it when
 * there are no arguments.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.ResWebView;

/**
 * 功    能： JS无参函数调用执行任务<br/>
 */
public final class JsFunctionCallRunnable implements Runnable {

    public final String functionName;
    public final ResWebView webView;

    public JsFunctionCallRunnable(String functionName, ResWebView webView) {
        this.functionName = functionName;
        this.webView = webView;
    }

    @Override
    public void run() {
        String runJS = "javascript:try { "
                + "if (typeof (" + functionName + ") == 'function') {"
                + functionName + "()  "
                + "}                 "
                + "} catch (e) {                "
                + "}";
        // It is posted through View.post, so loadUrl runs on the UI thread.
        webView.loadUrl(runJS);
    }
}
