/*
 * When run, calls the page's JavaScript function pageViewDidAppear by loading a javascript: URL
 * into the common activity's web view.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

public class CommonPageAppearRunnable implements Runnable {

    public final CommonWebViewActivity activity;

    public CommonPageAppearRunnable(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }

    @Override
    public void run() {
        CommonWebViewActivity.getWebView(activity).loadUrl("javascript:pageViewDidAppear()");
    }

}
