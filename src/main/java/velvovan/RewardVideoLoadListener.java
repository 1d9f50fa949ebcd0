/*
 * Handles reward-video load callbacks for one H5GameActivity. On success, the ad is stored on the
 * activity and given a TtRewardAdListener built from this loader. On error, the page's script gets
 * h5GameShowAdError and a LoadErrorRunnable answers the pending bridge.
 */
package velvovan;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final H5GameActivity activity;
    public final String slotId;

    public RewardVideoLoadListener(H5GameActivity h5GameActivity, String str) {
        this.activity = h5GameActivity;
        this.slotId = str;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public void onError(int code, String str) {
        Log.e(H5GameActivity.TAG, "onError: 穿山甲激励视频加载错误  " + code + "   " + str);
        // With no WebView, nothing is reported and the bridge is left untouched.
        if (H5GameActivity.getWebViewFor(activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameShowAdError", "0");
            // Posting to the WebView runs the bridge answer on the UI thread, after the script
            // call has been issued.
            H5GameActivity.getWebViewFor(activity).post(new LoadErrorRunnable(this));
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public void onRewardVideoCached() {
        Log.e(H5GameActivity.TAG, "onRewardVideoCached:穿山甲激励视频 广告缓存成功");
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
        Log.e(H5GameActivity.TAG, "穿山甲激励视频加载成功");
        H5GameActivity.setRewardVideoAdFor(activity, tTRewardVideoAd);
        // The listener receives this loader so it can reach the same activity later.
        H5GameActivity.getRewardVideoAdFor(activity).setRewardAdInteractionListener(new TtRewardAdListener(this));
    }
}
