/*
 * Drives a one-second ad countdown on the activity's handler. Each run lowers the countdown held
 * on the activity, updates the label while time remains and reposts itself. When the countdown
 * reaches zero it hides the loading layout and replaces the native ad with a newly loaded one.
 */
package velvovan;

import android.util.Log;
import android.view.View;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdCountdownTask implements Runnable {
    public final H5GameActivity activity;

    public AdCountdownTask(H5GameActivity h5GameActivity) {
        activity = h5GameActivity;
    }

    @Override
    public void run() {
        // The decrement comes before the check, so a start value of 3 shows 2, then 1, and
        // finishes on the third run when it reaches 0.
        H5GameActivity.decrementCountdownFor(activity);
        if (H5GameActivity.getCountdownSecondsFor(activity) > 0) {
            if (H5GameActivity.getCountdownViewFor(activity) != null) {
                H5GameActivity.getCountdownViewFor(activity).setText(H5GameActivity.getCountdownSecondsFor(activity) + "秒后广告自动关闭");
            }
            // Reposting this same instance keeps one chain ticking once per second until the
            // countdown reaches zero.
            activity.mHandler.postDelayed(this, 1000);
        } else {
            // countdown finished: hide the overlay and load the next ad
            H5GameActivity.getLoadingLayoutFor(activity).setVisibility(View.GONE);
            NativeAdManager.getInstance().destroyAd();
            NativeAdManager.getInstance().loadAd(activity);
            Log.e(H5GameActivity.TAG, "run: 加载下一个 handler");
        }
    }
}
