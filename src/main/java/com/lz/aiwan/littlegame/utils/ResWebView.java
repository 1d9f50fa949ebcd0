/*
 * A WebView whose every constructor first passes the given context through createConfigContext.
 * Its setOverScrollMode logs and swallows any exception from the base class instead of letting it
 * propagate to the caller.
 */
package com.lz.aiwan.littlegame.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

/**
 * 使用 Configuration 专属 context 创建的 WebView，并捕获 setOverScrollMode 的异常
 */

public class ResWebView extends WebView {

    public ResWebView(Context context) {
        super(createConfigContext(context));
    }

    public ResWebView(Context context, AttributeSet attrs) {
        super(createConfigContext(context), attrs);
    }

    public ResWebView(Context context, AttributeSet attrs, int defStyle) {
        super(createConfigContext(context), attrs, defStyle);
    }
    /**
     * 创建Configuration专属context
     */
    public static Context createConfigContext(Context context) {
        Context newContext = context;
        // From API 17 the view gets a context derived from the caller's through
        // createConfigurationContext, using a freshly constructed Configuration; on older levels
        // the original context is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration configuration = new Configuration();
            newContext = context.createConfigurationContext(configuration);
        }
        return newContext;
    }

    /**
     * Sets the over-scroll mode for this view; exceptions are logged and swallowed.
     *
     * @param mode The new over-scroll mode for this view. value is one of View.OVER_SCROLL_ALWAYS,
     *             View.OVER_SCROLL_IF_CONTENT_SCROLLS (allow over-scrolling only if the content is scrollable)
     *             or View.OVER_SCROLL_NEVER.
     */
    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // The stack trace and a tagged error log are the only record of the failure; the
            // caller gets no signal that the mode was not applied.
            e.printStackTrace();
            Log.e("addGameView", "setOverScrollMode 异常: " + e.getMessage());
        }
    }
}
