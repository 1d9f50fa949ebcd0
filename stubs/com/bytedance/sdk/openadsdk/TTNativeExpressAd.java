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

public class TTNativeExpressAd {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context) {
        this.context = context;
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

    /** Renders a plain view and reports render success. */
    public void render() {
        final ExpressAdInteractionListener l = listener;
        if (l == null) return;
        main.post(() -> {
            view = new View(context);
            l.onRenderSuccess(view, 300f, 200f);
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
