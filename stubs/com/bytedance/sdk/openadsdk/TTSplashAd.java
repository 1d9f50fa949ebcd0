/*
 * Stand-in for the ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with a code id delivers an ad on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdPlaceholder;

public class TTSplashAd {
    private final View view;

    TTSplashAd(Context context) {
        view = new AdPlaceholder(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    /** The splash view is shown, then its time runs out. */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow(view, 1);
            listener.onAdTimeOver();
        });
    }
}
