/*
 * Receives the reward-video ad's events for the game activity held by the RewardVideoLoadListener
 * and passes each one on to the SDK's optional ad callback, to the game page through
 * GameHelper.callJs, and to the activity's play-time handler. H5GameActivity keeps a per-activity
 * shown flag that this listener uses. onAdShow sets the flag. A bar click reports only while the
 * flag is set, then clears it. onAdClose clears it too. On close, the listener drops the finished
 * ad, asks the activity to load the next one, and queues a play-time start one second later unless
 * one is already queued.
 */
package velvovan;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

public class TtRewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Source of the game activity and slot id used in every report and callback below.
     */
    public final RewardVideoLoadListener loader;

    public TtRewardAdListener(RewardVideoLoadListener rewardVideoLoadListener) {
        this.loader = rewardVideoLoadListener;
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public void onAdVideoBarClick() {
        Log.e(H5GameActivity.TAG, " 穿山甲激励视频广告bar点击");
        // The flag set in onAdShow lets only the first bar click of a showing be reported with
        // reportAdClick. Later clicks still reach the SDK callback.
        if (H5GameActivity.isAdShownFor(loader.activity)) {
            H5GameActivity.setAdShownFor(loader.activity, false);
            H5GameActivity h5GameActivity = loader.activity;
            h5GameActivity.reportAdClick(H5GameActivity.getGidFor(h5GameActivity), "2", loader.slotId, "0");
        }
        // The SDK ad callback may be unset, so each event checks it for null before calling it.
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(loader.slotId, LzLittleGame.TYPE_REWARD_VIDEO, LzLittleGame.ACTION_CLICK);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public void onAdShow() {
        // Set first, so a bar click that arrives while the ad is on screen finds the flag already
        // true.
        H5GameActivity.setAdShownFor(loader.activity, true);
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(loader.slotId, LzLittleGame.TYPE_REWARD_VIDEO, LzLittleGame.ACTION_SHOW);
        }
        Log.e(H5GameActivity.TAG, "onAdShow: 穿山甲激励视频广告展示");
        H5GameActivity h5GameActivity = loader.activity;
        h5GameActivity.reportAdShow(H5GameActivity.getGidFor(h5GameActivity), "2", loader.slotId, "0");
        // The page hears of the show only while the activity still has a web view.
        if (H5GameActivity.getWebViewFor(loader.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(loader.activity), "h5GameStartVideoAdCallBack", "0", "10000");
        }
        // Only a queued play-time start causes a stop message to be sent. With nothing queued,
        // showing the ad leaves the handler alone.
        if (loader.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            loader.activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public void onAdClose() {
        Log.e(H5GameActivity.TAG, "穿山甲激励视频广告关闭");
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(loader.slotId, LzLittleGame.TYPE_REWARD_VIDEO, LzLittleGame.ACTION_CLOSE);
        }
        H5GameActivity.setAdShownFor(loader.activity, false);
        if (H5GameActivity.getWebViewFor(loader.activity) != null) {
            // The page receives these three calls in this order. The close runnable is then posted
            // to the web view's thread, so it runs after them.
            GameHelper.callJs(H5GameActivity.getWebViewFor(loader.activity), "h5GameStartVideoAdCallBack", "0", "10002");
            GameHelper.callJs(H5GameActivity.getWebViewFor(loader.activity), "h5GameStartVideoAdCallBack", "0", "10003");
            GameHelper.callJs(H5GameActivity.getWebViewFor(loader.activity), "h5GameShowAdComplete", "0");
            H5GameActivity.getWebViewFor(loader.activity).post(new CloseCallbackRunnable(this));
        }
        // The closed ad is dropped before the next load is started, so the old instance is not
        // shown again.
        H5GameActivity.setRewardVideoAdFor(loader.activity, null);
        loader.activity.loadTtRewardVideoAd();
        // This return avoids queuing a second start. Otherwise a close at time t queues
        // MSG_PLAY_TIME_START for t plus 1000 ms.
        if (loader.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            return;
        }
        loader.activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000L);
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public void onVideoComplete() {
        Log.e(H5GameActivity.TAG, "穿山甲激励视频广告播放完成");
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(loader.slotId, LzLittleGame.TYPE_REWARD_VIDEO, LzLittleGame.ACTION_COMPLETE);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public void onVideoError() {
        Log.e(H5GameActivity.TAG, "穿山甲激励视频广告播放错误");
        // A playback error only reaches the page. It does not touch the shown flag or the SDK
        // callback.
        if (H5GameActivity.getWebViewFor(loader.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(loader.activity), "h5GameShowAdError", "0");
            H5GameActivity.getWebViewFor(loader.activity).post(new PlayErrorRunnable(this));
        }
    }

    /**
     * Reward verification results are ignored here.
     */
    public void onRewardVerify(boolean verified, int amount, String name, int code, String message) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public void onSkippedVideo() {
    }
}
