/*
 * Handles reward video ad events for one H5 game activity. onADLoad marks the ad ready. onADShow
 * marks it shown, reports the show, calls the page's h5GameStartVideoAdCallBack and sends
 * MSG_PLAY_TIME_STOP if a MSG_PLAY_TIME_START is pending. onADClose clears both flags, posts the
 * bridge result "1000", loads the next ad and queues a start message one second later. Click,
 * close, show and complete events are also forwarded to the app's ad callback when one is
 * registered.
 */
package velvovan;

import android.util.Log;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class RewardAdListener implements RewardVideoADListener  {

    public final H5GameActivity activity;

    public RewardAdListener(H5GameActivity h5GameActivity) {
        this.activity = h5GameActivity;
    }

    @Override
    public void onADClick() {
        // The shown flag limits click reporting to the first click after each show; onADShow sets
        // it.
        if(H5GameActivity.isAdShownFor(activity)){
            H5GameActivity.setAdShownFor(activity,false);
            activity.reportAdClick(H5GameActivity.getGidFor(activity), "1",H5GameActivity.getGdtRewardVideoCodeFor(activity),"0");
        }
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getGdtRewardVideoCodeFor(activity), LzLittleGame.TYPE_REWARD_VIDEO, LzLittleGame.ACTION_CLICK);
        }
    }

    @Override
    public void onADClose() {

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getGdtRewardVideoCodeFor(activity), LzLittleGame.TYPE_REWARD_VIDEO, LzLittleGame.ACTION_CLOSE);
        }
        // Readiness stays false until the ad requested by loadGdtRewardVideo below triggers
        // onADLoad.
        H5GameActivity.setGdtRewardVideoReadyFor(activity,false);
        H5GameActivity.setAdShownFor(activity,false);

        if (H5GameActivity.getWebViewFor(activity) != null) {
            // Posted so the bridge result is sent on the web view's thread; skipped when there is
            // no web view.
            H5GameActivity.getWebViewFor(activity).post(new RewardCloseRunnable(this));
        }
        activity.loadGdtRewardVideo();
        // The check keeps at most one start message queued.
        if (!activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000);
        }
    }

    @Override
    public void onADLoad() {
        H5GameActivity.setGdtRewardVideoReadyFor(activity,true);
    }

    @Override
    public void onADExpose() {
    }

    /**
     * The bridge gets "1000" on close whether or not this method ran.
     */
    @Override
    public void onReward() {

    }

    @Override
    public void onADShow() {

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getGdtRewardVideoCodeFor(activity), LzLittleGame.TYPE_REWARD_VIDEO, LzLittleGame.ACTION_SHOW);
        }

        H5GameActivity.setAdShownFor(activity,true);

        activity.reportAdShow(H5GameActivity.getGidFor(activity), "1", H5GameActivity.getGdtRewardVideoCodeFor(activity), "0");

        if (H5GameActivity.getWebViewFor(activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameStartVideoAdCallBack", "1", "10000");
        }

        // While the video shows, a pending start message is answered with a stop message.
        if (activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
        }

    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoComplete() {

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getGdtRewardVideoCodeFor(activity), LzLittleGame.TYPE_REWARD_VIDEO, LzLittleGame.ACTION_COMPLETE);
        }
    }

    @Override
    public void onError(AdError adError) {
        // Only logged: no reload is started here, and the ready flag is left unchanged.
        Log.e(H5GameActivity.TAG, "onError: " + adError.getErrorMsg());
    }
}
