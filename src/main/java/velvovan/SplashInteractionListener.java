/*
 * Handles a displayed splash ad through the activity's adShown flag, handler and game bridge. On
 * show, it sets adShown, reports the impression and sends 10000. On skip and on time-over, it
 * clears adShown, sends that event's code sequence and h5GameShowAdComplete, and posts a task that
 * passes 1000 to the game bridge. Those two events also queue a play-time restart one second later
 * and then hide the overlay.
 */
package velvovan;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Forwards splash ad events to the page as h5GameStartVideoAdCallBack codes and pauses the
 * play-time task while the ad is visible.
 */
public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    public final TtSplashLoadListener owner;

    public SplashInteractionListener(TtSplashLoadListener owner){
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // adShown is set on show and cleared on skip or time-over, so at most one click is
        // reported per display.
        if (owner.activity.adShown) {
            owner.activity.adShown = false;
            owner.activity.reportAdClick(owner.activity.gid, "2", owner.activity.ttSplashCode, "3");
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        owner.activity.adShown = true;
        if (owner.activity.webView != null) {
            owner.activity.reportAdShow(owner.activity.gid, "2", owner.activity.ttSplashCode, "3");
            GameHelper.callJs(owner.activity.webView, "h5GameStartVideoAdCallBack", "5", "10000");
            // The stop message is sent only when a start message is still queued in the handler.
            if (owner.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
                owner.activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
            }
        }
    }

    @Override
    public void onAdSkip() {
        owner.activity.adShown = false;
        if (owner.activity.webView != null) {
            GameHelper.callJs(owner.activity.webView, "h5GameStartVideoAdCallBack", "5", "10001");
            // A skip sends 10001 first, then 10002 and 10003, which are the same last two codes
            // that time-over sends.
            GameHelper.callJs(owner.activity.webView, "h5GameStartVideoAdCallBack", "5", "10002");
            GameHelper.callJs(owner.activity.webView, "h5GameStartVideoAdCallBack", "5", "10003");
            GameHelper.callJs(owner.activity.webView, "h5GameShowAdComplete", "5");
            // The bridge result is posted to the WebView's queue, so it runs later rather than
            // inside this callback.
            owner.activity.webView.post(new SkipAdCompleteTask(this));
            // Checking for a queued start first stops a second delayed start from being added.
            // After one second, ActivityHandler removes the play-time task and posts it again.
            if (!owner.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
                owner.activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000);
            }
        }
        // The overlay is hidden even when the WebView is null.
        owner.activity.hideSplashOverlay();
    }

    @Override
    public void onAdTimeOver() {
        owner.activity.adShown = false;
        if (owner.activity.webView != null) {
            GameHelper.callJs(owner.activity.webView, "h5GameStartVideoAdCallBack", "5", "10002");
            GameHelper.callJs(owner.activity.webView, "h5GameStartVideoAdCallBack", "5", "10003");
            GameHelper.callJs(owner.activity.webView, "h5GameShowAdComplete", "5");
            owner.activity.webView.post(new TimeOverAdCompleteTask(this));
            if (!owner.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
                owner.activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START, 1000);
            }
        }
        owner.activity.hideSplashOverlay();
    }
}
