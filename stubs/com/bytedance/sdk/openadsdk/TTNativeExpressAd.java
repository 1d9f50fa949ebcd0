/*
 * Stand-in for the ad SDK (not served by any registry here; ad services are not rebuilt).
 * Called members only: no network; a load with a code id delivers an ad on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdPlaceholder;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Renders a placeholder at the accepted width (300dp if none), with the accepted height or,
     * when that is 0, two thirds of the width; reports that size in dp. The view reports its show
     * each time it is attached to a window.
     */
    public void render() {
        final ExpressAdInteractionListener l = listener;
        if (l == null) return;
        main.post(() -> {
            float width = slot.expressWidth > 0 ? slot.expressWidth : 300f;
            float height = slot.expressHeight > 0 ? slot.expressHeight : width * 2 / 3;
            float density = context.getResources().getDisplayMetrics().density;
            view = new AdPlaceholder(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) listener.onAdShow(this, 1);
                }
            };
            view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(width * density), Math.round(height * density)));
            l.onRenderSuccess(view, width, height);
        });
    }

    /** Shows the ad, then dismisses it. */
    public void showInteractionExpressAd(Activity activity) {
        final ExpressAdInteractionListener l = listener;
        if (l == null) return;
        main.post(() -> {
            l.onAdShow(view, 1);
            if (l instanceof AdInteractionListener) {
                ((AdInteractionListener) l).onAdDismiss();
            }
        });
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}
