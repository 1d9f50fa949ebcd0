/*
 * Reacts to banner ad events for an H5GameActivity. Closing or failing to load hides the banner
 * with hideBanner(false). Exposure reports the show and, when both a bridge callback and a web
 * view exist, posts a BannerExposureTask to the web view. The remaining events only log or do
 * nothing.
 */
package velvovan;

import android.util.Log;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * Banner ad listener implementation.
 */
public class BannerAdListener implements UnifiedBannerADListener {

    /**
     * The parent activity instance.
     */
    public final H5GameActivity activity;

    /**
     * Constructs a new BannerAdListener.
     */
    public BannerAdListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADClicked() {
        Log.e(H5GameActivity.TAG, "onADClicked: 广点通点击");
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADCloseOverlay() {
    }

    /**
     * Called when ad is closed.
     */
    @Override
    public void onADClosed() {
        Log.e(H5GameActivity.TAG, "onADClosed: 广点通关闭");
        this.activity.hideBanner(false);
    }

    /**
     * Called when ad is failed to load.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.e(H5GameActivity.TAG, "onNoAD: 广点通没有广告" + adError.getErrorMsg() + "   " + adError.getErrorCode());
        this.activity.hideBanner(false);
    }

    @Override
    public void onADExposure() {
        Log.e(H5GameActivity.TAG, "onADExposure: 广点通曝光");
        // The show is reported before the bridge check, so it is counted even when no JavaScript
        // callback is waiting.
        this.activity.reportAdShow(H5GameActivity.getGidFor(this.activity), "1", H5GameActivity.getGdtBannerCodeFor(this.activity), "5");
        if (H5GameActivity.getGameBridgeFor(this.activity) != null && H5GameActivity.getWebViewFor(this.activity) != null) {
            // The reply is posted to the web view instead of being given here, so the bridge
            // callback runs on the web view's own queue.
            H5GameActivity.getWebViewFor(this.activity).post(new BannerExposureTask(this));
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpenOverlay() {
    }
}
