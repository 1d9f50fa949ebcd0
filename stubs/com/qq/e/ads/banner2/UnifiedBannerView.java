/*
 * Stand-in for the second ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with an app id and a position id delivers an ad on the
 * main looper, a missing id reports no ad.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final boolean hasAd;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.hasAd = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    /** Receives the banner, a placeholder filling this view, and shows it (exposure), or reports no ad. */
    public void loadAD() {
        final UnifiedBannerADListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!hasAd) {
                l.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            removeAllViews();
            addView(new AdPlaceholder(getContext()));
            l.onADReceive();
            l.onADExposure();
        });
    }

    public void destroy() {
        listener = null;
    }
}
