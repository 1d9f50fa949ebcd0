/*
 * Drives the interstitial ad lifecycle for an H5GameActivity and mirrors it into the page's
 * JavaScript. Receiving an ad marks it ready. Exposure marks it shown, reports the show and
 * notifies the page, and it sends the play-time stop message if a start message is queued. A click
 * is reported once per exposure. Closing clears both flags, loads the next ad, notifies the page,
 * posts AdCode1000Runnable and schedules the play-time start. A failed load calls
 * h5GameShowAdError and posts AdCode1001Runnable.
 */
package velvovan;

import android.util.Log;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Interstitial ad listener implementation.
 */
public class InterstitialAdListener implements UnifiedInterstitialADListener {

    /**
     * The parent activity instance.
     */
    public final H5GameActivity activity;

    /**
     * Constructs a new InterstitialAdListener.
     */
    public InterstitialAdListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADLeftApplication() {
    }

    /**
     * Called when ad is closed.
     */
    @Override
    public void onADClosed() {
        // Clears the ready and shown flags first, then loads the next interstitial straight away
        // so one is ready for the next request.
        H5GameActivity.setInterstitialAdReadyFor(this.activity, false);
        H5GameActivity.setAdShownFor(this.activity, false);
        this.activity.loadInterstitialAd();
        if (H5GameActivity.getWebViewFor(this.activity) != null) {
            // The page receives 10002, then 10003, then h5GameShowAdComplete, each tagged "3", in
            // the order of these calls.
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.activity), "h5GameStartVideoAdCallBack", "3", "10002");
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.activity), "h5GameStartVideoAdCallBack", "3", "10003");
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.activity), "h5GameShowAdComplete", "3");
            H5GameActivity.getWebViewFor(this.activity).post(new AdCode1000Runnable(this));
        }
        // The hasMessages check keeps at most one start message queued. For example, two closes
        // within one second still give a single start message, 1000 ms after the first close.
        if (!this.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            this.activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000);
        }
    }

    /**
     * Called when ad is opened.
     */
    @Override
    public void onADOpened() {

    }

    /**
     * Called when ad is shown.
     */
    @Override
    public void onADExposure() {
        H5GameActivity.setAdShownFor(this.activity, true);
        this.activity.reportAdShow(H5GameActivity.getGidFor(this.activity), "1", H5GameActivity.getGdtNativeCodeFor(this.activity), "2");
        if (H5GameActivity.getWebViewFor(this.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.activity), "h5GameStartVideoAdCallBack", "3", "10000");
        }
        // The stop message is sent only while a start message is still queued, and the queued
        // start itself is not removed here.
        if (this.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            this.activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
        }
    }

    @Override
    public void onADClicked() {
        if (H5GameActivity.isAdShownFor(this.activity)) {
            // Clearing the shown flag first limits each exposure to one click report, whatever the
            // number of clicks.
            H5GameActivity.setAdShownFor(this.activity, false);
            this.activity.reportAdClick(H5GameActivity.getGidFor(this.activity), "1", H5GameActivity.getGdtNativeCodeFor(this.activity), "2");
        }
    }

    @Override
    public void onADReceive() {
        H5GameActivity.setInterstitialAdReadyFor(this.activity, true);
        Log.e(H5GameActivity.TAG, "run: 广点通插屏成功");
    }

    @Override
    public void onVideoCached() {
    }

    /**
     * Called when ad is failed to load.
     */
    @Override
    public void onNoAD(AdError adError) {
        if (H5GameActivity.getWebViewFor(this.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(this.activity), "h5GameShowAdError", "3");
            H5GameActivity.getWebViewFor(this.activity).post(new AdCode1001Runnable(this));
        }
    }
}
