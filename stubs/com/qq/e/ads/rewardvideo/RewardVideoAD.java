/*
 * Stand-in for the second ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with an app id and a position id delivers an ad on the
 * main looper, a missing id reports no ad.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    /** A loaded video may be shown for this long. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final boolean hasAd;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.hasAd = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (!hasAd) {
                listener.onError(new AdError(5004, "no ad"));
                return;
            }
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /** Plays through: show, exposure, reward, video complete, close. */
    public void showAD() {
        shown = true;
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
