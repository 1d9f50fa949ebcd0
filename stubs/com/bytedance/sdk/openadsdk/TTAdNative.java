/*
 * Stand-in for the ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with a code id delivers an ad on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Loads each ad kind by posting listener callbacks to the main looper, and an empty code id
 * instead posts onError(20001, "no ad"). Unlike the real SDK, the splash timeout is ignored, so
 * onTimeout never fires, and express loads always return exactly one ad.
 */
public class TTAdNative {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    private boolean noAd(final AdSlot slot, final Runnable onError) {
        if (TextUtils.isEmpty(slot.codeId)) {
            main.post(onError);
            return true;
        }
        return false;
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (noAd(slot, () -> listener.onError(20001, "no ad"))) return;
        main.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (noAd(slot, () -> listener.onError(20001, "no ad"))) return;
        main.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        if (noAd(slot, () -> listener.onError(20001, "no ad"))) return;
        main.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (noAd(slot, () -> listener.onError(20001, "no ad"))) return;
        main.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }
}
