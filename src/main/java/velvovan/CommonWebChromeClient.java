/*
 * Chrome client for the common web view that only keeps its activity; it overrides no callbacks,
 * so every WebChromeClient default applies.
 */
package velvovan;

import android.webkit.WebChromeClient;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

public class CommonWebChromeClient extends WebChromeClient {

    public final CommonWebViewActivity activity;

    public CommonWebChromeClient(CommonWebViewActivity commonWebViewActivity) {
        this.activity = commonWebViewActivity;
    }


}
