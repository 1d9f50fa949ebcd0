/*
 * Receives the result of a full-screen video ad load for one H5GameActivity and ad code. On
 * success it stores the ad on the activity and attaches an AdInteractionListener that reads this
 * listener's activity and ad code. On error it calls h5GameShowAdError on the page and posts
 * AdErrorNotifier, which sends "1001" to the game bridge.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class TtFullScreenListener implements TTAdNative.FullScreenVideoAdListener {
    public final H5GameActivity activity;
    public final String adCode;

    public TtFullScreenListener(H5GameActivity activity, String adCode) {
        this.activity = activity;
        this.adCode = adCode;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (H5GameActivity.getWebViewFor(activity) != null) {
            GameHelper.callJs(H5GameActivity.getWebViewFor(activity), "h5GameShowAdError", "1");
            H5GameActivity.getWebViewFor(activity).post(new AdErrorNotifier(this));
        }

    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        H5GameActivity.setFullScreenVideoAdFor(activity, ttFullScreenVideoAd);
        // The listener is attached to the ad just stored on the activity, so interaction events
        // reach that ad's page and callbacks.
        H5GameActivity.getFullScreenVideoAdFor(activity).setFullScreenVideoAdInteractionListener(new AdInteractionListener(this));
    }
}
