/*
 * Stand-in for the second ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with an app id and a position id delivers an ad on the
 * main looper, a missing id reports no ad.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

public class SplashAD {
    private final Activity activity;
    private final boolean hasAd;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.hasAd = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
        this.listener = listener;
    }

    /** Loads, presents a placeholder filling the container, ticks, then dismisses. */
    public void fetchAndShowIn(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!hasAd) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            container.addView(new AdPlaceholder(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(1000L);
            listener.onADDismissed();
        });
    }
}
