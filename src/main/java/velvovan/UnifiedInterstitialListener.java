/*
 * Handles the events of the unified interstitial ad. Clicked, closed and exposure events go to the
 * game-ad callback registered on LzLittleGame, when there is one, as full-screen video events.
 * They are also mirrored into the activity's shown and ready flags and sent to the page through
 * JavaScript. On close it loads the next interstitial and answers the pending bridge through
 * InsertAdCloseTask; on no-ad it reports an error to the page and answers through
 * InsertAdFailTask.
 */
package velvovan;

import android.util.Log;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialListener implements UnifiedInterstitialADListener {
    public final H5GameActivity activity;

    public UnifiedInterstitialListener(H5GameActivity h5GameActivity) {
        activity = h5GameActivity;
    }

    @Override
    public void onADClicked() {
        // onADExposure sets the shown flag and the first click clears it, so at most one click is
        // reported per exposure.
        if (H5GameActivity.isAdShownFor(activity)) {
            H5GameActivity.setAdShownFor(activity,false);
            activity.reportAdClick(H5GameActivity.getGidFor(activity), "1", H5GameActivity.getGdtNativeCodeFor(activity), "1");
        }
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getGdtFullVideoCodeFor(activity), LzLittleGame.TYPE_FULLSCREEN_VIDEO, LzLittleGame.ACTION_CLICK);
        }
    }

    @Override
    public void onADClosed() {
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getGdtFullVideoCodeFor(activity), LzLittleGame.TYPE_FULLSCREEN_VIDEO, LzLittleGame.ACTION_CLOSE);
        }
        // The ready and shown flags are reset before loadGdtInterstitialVideo, so the closed ad is
        // no longer treated as ready.
        H5GameActivity.setGdtInterstitialAdReadyFor(activity,false);
        H5GameActivity.setAdShownFor(activity,false);
        activity.loadGdtInterstitialVideo();
        // Without a web view, no page calls are made and this callback does not answer the pending
        // bridge.
        if (H5GameActivity.getWebViewFor(activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameStartVideoAdCallBack", "4", "10002");
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameStartVideoAdCallBack", "4", "10003");
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameShowAdComplete", "4");
            H5GameActivity.getWebViewFor(activity).post(new InsertAdCloseTask(this));
        }
        // Play-time tracking restarts one second after close, unless a start message is already
        // queued.
        if (!activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)){
            activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START,1000);
        }
    }

    @Override
    public void onADExposure() {
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getGdtFullVideoCodeFor(activity), LzLittleGame.TYPE_FULLSCREEN_VIDEO, LzLittleGame.ACTION_SHOW);
        }
        H5GameActivity.setAdShownFor(activity,true);
        activity.reportAdShow(H5GameActivity.getGidFor(activity), "1", H5GameActivity.getGdtNativeCodeFor(activity), "1");
        if (H5GameActivity.getWebViewFor(activity) != null) {
            // Exposure sends only code "10000" to the page; the "10002" and "10003" codes follow
            // at close.
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameStartVideoAdCallBack", "4", "10000");
        }
        // Play-time tracking is paused only while a start message is still pending.
        if (activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
        }
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADReceive() {
        // The ready flag marks that an interstitial has been received and can be shown.
        H5GameActivity.setGdtInterstitialAdReadyFor(activity,true);
        Log.e(H5GameActivity.TAG, "run: 广点通全屏成功");
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        if (H5GameActivity.getWebViewFor(activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameShowAdError", "4");
            // The failure answer also needs the web view; without one, nothing is sent to the page
            // or the bridge.
            H5GameActivity.getWebViewFor(activity).post(new InsertAdFailTask(this));
        }
    }
}
