package org.cocos2dx.javascript;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's web view, which runs no page: it records every URL and script loaded, and reports
 * the title and progress of a page load that the test performs (TestHost.pageLoaded).
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public static final List<String> LOADED = new ArrayList<>();
    public int progress;
    public String title;
    private String pageUrl;

    @Implementation
    protected void loadUrl(String url) {
        LOADED.add(url);
        if (!url.startsWith("javascript:")) {
            pageUrl = url;
        }
        super.loadUrl(url);
    }

    /** As on a device, a script run in the page leaves the page's URL as it was. */
    @Implementation
    protected String getUrl() {
        return pageUrl;
    }

    @Implementation
    protected String getTitle() {
        return title;
    }

    @Implementation
    protected int getProgress() {
        return progress;
    }
}
