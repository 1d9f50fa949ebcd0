/*
 * Receives the load result of a splash ad for H5GameActivity. A loaded ad cancels the activity's
 * pending splash timeout task, replaces the container's content with the ad view and attaches a
 * SplashInteractionListener. An error or an SDK timeout sends 10004 and h5GameShowAdError to the
 * page, posts a task that passes 1001 to the game bridge, and hides the overlay.
 */
package velvovan;

import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class TtSplashLoadListener implements TTAdNative.SplashAdListener {
    public final H5GameActivity activity;

    public TtSplashLoadListener(H5GameActivity activity) {
        this.activity = activity;
    }
    @MainThread
    @Override
    public void onError(int code, String message) {
        // With no WebView, no codes are sent and no bridge task is posted, but the overlay is
        // still hidden.
        if (activity.webView != null) {
            GameHelper.callJs(activity.webView, "h5GameStartVideoAdCallBack", "5", "10004");
            GameHelper.callJs(activity.webView, "h5GameShowAdError", "5");
            activity.webView.post(new SplashErrorTask(this));
        }
        activity.hideSplashOverlay();
    }
    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // A null ad returns before the timeout task is removed, so that task stays queued.
        if (ad == null) {
            return;
        }
        activity.mHandler.removeCallbacks(activity.splashTimeoutTask);
        //获取SplashView
        View view = ad.getSplashView();
        //把SplashView 添加到ViewGroup中
        activity.mSplashContainer.removeAllViews();
        activity.mSplashContainer.addView(view);
        //设置开屏广告交互监听回调
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
    }

    @MainThread
    @Override
    public void onTimeout() {
        if (activity.webView != null) {
            GameHelper.callJs(activity.webView, "h5GameStartVideoAdCallBack", "5", "10004");
            GameHelper.callJs(activity.webView, "h5GameShowAdError", "5");
            activity.webView.post(new TtSplashTimeoutTask(this));
        }
        activity.hideSplashOverlay();
    }
}
