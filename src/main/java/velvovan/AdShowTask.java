/*
 * Runnable that shows one ad the activity has already loaded, chosen by a string type code from
 * "0" to "5"; any other code does nothing. Types 0 to 3 show only when the activity holds the
 * matching ad object, and types 2 and 3 also need the activity's loaded or ready flag to be set.
 * Types 4 and 5 are handed to the activity's own splash methods.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class AdShowTask implements Runnable {
    public final JavaScriptInterface jsInterface;
    public final String adType;
    public final H5GameActivity activity;

    public AdShowTask(JavaScriptInterface jsInterface, String adType, H5GameActivity activity){
        this.jsInterface = jsInterface;
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception from an ad SDK call is printed and swallowed, so the task never throws on
        // the thread that runs it.
        try {
            if ("0".equals(adType)) {
                if (activity.getRewardVideoAd() != null) {
                    activity.getRewardVideoAd().showRewardVideoAd(activity);
                }
            } else if ("1".equals(adType)) {
                TTFullScreenVideoAd ttFullScreenVideoAd = activity.getFullScreenVideoAd();
                if (ttFullScreenVideoAd != null) {
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                }
            }
            else if ("2".equals(adType)) {
                TTNativeExpressAd interactionExpressAd = activity.getInteractionExpressAd();
                if (interactionExpressAd != null && activity.isInteractionAdLoaded()) {
                    interactionExpressAd.showInteractionExpressAd(activity);
                }
            }
            else if ("3".equals(adType)) {
                UnifiedInterstitialAD interstitialAd = activity.getInterstitialAd();
                if (interstitialAd != null && activity.isInterstitialAdReady()) {
                    interstitialAd.show();
                }
            }
            else if ("4".equals(adType)) {
                activity.showGdtSplashAd();
            }
            else if ("5".equals(adType)) {
                activity.showSplashAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
