/*
 * Receives the result of NativeAdManager.loadAd. On success it keeps only the first ad on the
 * manager, attaches an ExpressAdInteractionListener that reads this loader's manager, context and
 * config, and starts rendering. Load errors are only logged.
 */
package velvovan;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.bean.AdConfig;

import java.util.List;

public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    public final NativeAdManager manager;
    public final Context context;
    public final AdConfig config;

    public ExpressAdLoadListener(NativeAdManager manager, Context context, AdConfig config) {
        this.manager = manager;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onError(int code, String message) {
        Log.e(NativeAdManager.getTag(), "onError:开始插屏失败 " + code + "    " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list returns early, leaving the manager's previous express ad in place.
        if (ads == null || ads.size() == 0) {
            return;
        }
        NativeAdManager.setExpressAd(this.manager, ads.get(0));
        if (NativeAdManager.getExpressAd(this.manager) == null) {
            return;
        }
        NativeAdManager.getExpressAd(this.manager).setExpressInteractionListener(new ExpressAdInteractionListener(this));
        // Rendering starts only after the listener is attached, so onRenderSuccess can hand the
        // rendered view to the manager.
        NativeAdManager.getExpressAd(this.manager).render();
    }
}
