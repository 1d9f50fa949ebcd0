/*
 * Stand-in for the second ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with an app id and a position id delivers an ad on the
 * main looper, a missing id reports no ad.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final boolean hasAd;
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.hasAd = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        final UnifiedInterstitialADListener l = listener;
        if (l == null) return;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (!hasAd) {
                l.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            l.onADReceive();
            l.onVideoCached();
        });
    }

    /** Opens the ad, shows it (exposure), then closes it. */
    public void show() {
        final UnifiedInterstitialADListener l = listener;
        if (l == null) return;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            l.onADOpened();
            l.onADExposure();
            l.onADClosed();
        });
    }

    public void destroy() {
        listener = null;
    }
}
