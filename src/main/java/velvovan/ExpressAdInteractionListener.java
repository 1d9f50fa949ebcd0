/*
 * Handles events of the express interstitial ad loaded by ExpressAdLoadListener, using shared
 * state on the NativeAdManager. A show sets the manager's adShown flag and reports it, and a click
 * reports only while that flag is set, then clears it. A successful render stores the rendered
 * view on the manager. Show and click reports are sent only when the manager holds a non-empty
 * game id.
 */
package velvovan;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressAdInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final ExpressAdLoadListener loader;

    public ExpressAdInteractionListener(ExpressAdLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.e(NativeAdManager.getTag(), "onAdClicked: 开屏插屏点击");
        if (NativeAdManager.isAdShown(this.loader.manager)) {
            // Clearing the flag before reporting means repeated clicks on one shown ad give a
            // single click report until onAdShow sets the flag again.
            NativeAdManager.setAdShown(this.loader.manager, false);
            if (!TextUtils.isEmpty(NativeAdManager.getGameId(this.loader.manager))) {
                NativeAdManager.reportAdClick(this.loader.manager, this.loader.context, NativeAdManager.getGameId(this.loader.manager), "2", this.loader.config.getTtLoadingNativeCode(), "2");
            }
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.e(NativeAdManager.getTag(), "onAdShow: 开屏插屏展示");
        NativeAdManager.setAdShown(this.loader.manager, true);
        if (!TextUtils.isEmpty(NativeAdManager.getGameId(this.loader.manager))) {
            // The show report uses platform "2", the config's loading native code and ad type "2",
            // the same values as the click report above.
            NativeAdManager.reportAdShow(this.loader.manager, this.loader.context, NativeAdManager.getGameId(this.loader.manager), "2", this.loader.config.getTtLoadingNativeCode(), "2");
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // 错误监听
        Log.e(NativeAdManager.getTag(), "onRenderFail: 开屏插屏渲染失败 " + msg + "   " + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // 可以通过onRenderSuccess返回的width和height判断模板渲染的view的大小
        Log.e(NativeAdManager.getTag(), "onRenderSuccess: 开屏插屏渲染成功");
        NativeAdManager.setAdView(this.loader.manager, view);
    }

    @Override
    public void onAdDismiss() {
        Log.e(NativeAdManager.getTag(), "onAdDismiss: 开屏插屏关闭");
    }
}
