/*
 * Reacts to the lifecycle of the interstitial-style express ad. On show it sets the shown flag,
 * reports the impression and pauses play-time tracking. On click or dismiss it drops the used ad,
 * loads the next one, tells the page the ad finished through three JavaScript calls and restarts
 * play-time tracking one second later. A successful render marks the ad as loaded, and click or
 * dismiss clears that mark again. Every callback reads and writes state on the load listener's
 * activity.
 */
package velvovan;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class InsertAdListener implements TTNativeExpressAd.AdInteractionListener {
    public final InsertAdLoadListener loadListener;

    public InsertAdListener(InsertAdLoadListener insertAdLoadListener) {
        loadListener = insertAdLoadListener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        Log.e(H5GameActivity.TAG, "onAdClicked: 穿山甲插屏点击");
        // The shown flag is set on show and cleared here, so a click is reported at most
        // once per show.
        if (H5GameActivity.isAdShownFor(loadListener.activity)) {
            H5GameActivity.setAdShownFor(loadListener.activity,false);
            loadListener.activity.reportAdClick(H5GameActivity.getGidFor(loadListener.activity), "2", loadListener.activity.ttNativeCode, "2");
        }
        // Click and dismiss both tear down the same ad. If both fire, the first one clears the ad
        // and the second returns here, so the reload and the page calls happen once per ad.
        if (H5GameActivity.getInteractionExpressAdFor(loadListener.activity) == null) {
            return;
        }
        H5GameActivity.setInteractionExpressAdFor(loadListener.activity,null);
        // The loaded flag stays false from here until onRenderSuccess of the next ad sets it
        // again.
        H5GameActivity.setInteractionAdLoadedFor(loadListener.activity,false);
        loadListener.activity.loadInteractionAd();
        if (H5GameActivity.getWebViewFor(loadListener.activity) != null) {
            // The page receives two status calls and then a completion call, in that order, all
            // with first argument "2".
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameStartVideoAdCallBack", "2", "10002");
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameStartVideoAdCallBack", "2", "10003");
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameShowAdComplete", "2");
            // Posting to the web view makes the task run later on the web view's queue instead of
            // inside this callback.
            H5GameActivity.getWebViewFor(loadListener.activity).post(new InterstitialTimeoutTask(this));
        }
        // Checking for a pending start message stops a second delayed start from being queued
        // while one is already waiting.
        if (!loadListener.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            loadListener.activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START,1000);
        }
    }

    @Override
    public void onAdDismiss() {
        Log.e(H5GameActivity.TAG, "onAdDismiss: 穿山甲插屏关闭");
        if (H5GameActivity.getInteractionExpressAdFor(loadListener.activity) == null) {
            return;
        }
        H5GameActivity.setInteractionExpressAdFor(loadListener.activity,null);
        H5GameActivity.setInteractionAdLoadedFor(loadListener.activity,false);
        loadListener.activity.loadInteractionAd();
        if (H5GameActivity.getWebViewFor(loadListener.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameStartVideoAdCallBack", "2", "10002");
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameStartVideoAdCallBack", "2", "10003");
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameShowAdComplete", "2");
            // Uses the same steps as onAdClicked, except that the task posted afterwards is a
            // BannerTimeoutTask.
            H5GameActivity.getWebViewFor(loadListener.activity).post(new BannerTimeoutTask(this));
        }
        if (!loadListener.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            loadListener.activity.mHandler.sendEmptyMessageDelayed(H5GameActivity.MSG_PLAY_TIME_START,1000);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        Log.e(H5GameActivity.TAG, "onAdShow: 穿山甲插屏展示");
        H5GameActivity.setAdShownFor(loadListener.activity,true);
        loadListener.activity.reportAdShow(H5GameActivity.getGidFor(loadListener.activity), "2", loadListener.activity.ttNativeCode, "2");
        // A stop message is sent only while a start message is still queued; otherwise this
        // callback leaves play-time messages alone.
        if (loadListener.activity.mHandler.hasMessages(H5GameActivity.MSG_PLAY_TIME_START)) {
            loadListener.activity.mHandler.sendEmptyMessage(H5GameActivity.MSG_PLAY_TIME_STOP);
        }
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        Log.e(H5GameActivity.TAG, "onRenderFail: 穿山甲插屏渲染失败");
        // A render failure keeps the ad object and does not reload, but still makes the same three
        // page calls as a dismiss.
        if (H5GameActivity.getWebViewFor(loadListener.activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameStartVideoAdCallBack", "2", "10002");
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameStartVideoAdCallBack", "2", "10003");
            GameHelper.callJs(H5GameActivity.getWebViewFor(loadListener.activity), "h5GameShowAdComplete", "2");
            H5GameActivity.getWebViewFor(loadListener.activity).post(new AdCloseTask(this));
        }
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        Log.e(H5GameActivity.TAG, "onRenderSuccess: 穿山甲插屏渲染成功");
        // The flag is set only after rendering, so a loaded ad is one whose view has rendered.
        H5GameActivity.setInteractionAdLoadedFor(loadListener.activity,true);
    }
}
