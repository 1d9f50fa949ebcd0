/*
 * Turns splash-ad events into game state. On present it sets the shown flag, cancels the splash
 * timeout task and stops the play-time ticker. On dismiss or no fill it hides the overlay, tells
 * the page through JS calls with type "4" and a status code, and posts a close task. Dismissal
 * restarts play-time counting unless it is already queued, and a click is reported at most once
 * per presentation.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 功    能：闪屏广告回调监听
 */
public class H5SplashAdListener implements SplashADListener {
    public final H5GameActivity activity;

    public H5SplashAdListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADDismissed() {
        H5GameActivity.setAdShownFor(activity, false);
        H5GameActivity.hideSplashOverlayFor(activity);

        if (H5GameActivity.getWebViewFor(activity) != null) {
            // Status codes sent to h5GameStartVideoAdCallBack: 10000 presented, 10003 dismissed,
            // 10004 no ad.
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameStartVideoAdCallBack", "4", "10003");
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameShowAdComplete", "4");
            H5GameActivity.getWebViewFor(activity).post(new SplashAdCloseTask(this));
        }
        // The hasMessages check keeps a second ticker chain from starting, which would count each
        // second twice.
        if (!activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        H5GameActivity.hideSplashOverlayFor(activity);

        if (H5GameActivity.getWebViewFor(activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameStartVideoAdCallBack", "4", "10004");
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameShowAdError", "4");
            // No fill posts SplashAdCloseDelayedTask, while dismissal posts SplashAdCloseTask.
            H5GameActivity.getWebViewFor(activity).post(new SplashAdCloseDelayedTask(this));
        }
    }

    @Override
    public void onADPresent() {
        H5GameActivity.setAdShownFor(activity, true);
        // Removing the timeout task stops it from acting after the ad has appeared.
        activity.mHandler.removeCallbacks(H5GameActivity.getSplashTimeoutTaskFor(activity));

        if (H5GameActivity.getWebViewFor(activity) != null) {
            // 展示广告
            activity.reportAdShow(H5GameActivity.getGidFor(activity), "1", H5GameActivity.getGdtSplashCodeFor(activity), "3");
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameStartVideoAdCallBack", "4", "10000");
        }
        if (activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            // Stop is sent only when a ticker message is queued.
            activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
        }
    }

    @Override
    public void onADClicked() {
        // A click is reported only while the shown flag is set; clearing it means repeated clicks
        // report once.
        if (H5GameActivity.isAdShownFor(activity)) {
            H5GameActivity.setAdShownFor(activity, false);
            activity.reportAdClick(H5GameActivity.getGidFor(activity), "1", H5GameActivity.getGdtSplashCodeFor(activity), "3");
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Example: 4600 ms left gives 4.6, which rounds to 5 and shows 点击跳过 5.
        H5GameActivity.getSkipViewFor(activity).setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }
}
