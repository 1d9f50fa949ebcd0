/*
 * Lazily created singleton that loads one express interstitial ad and holds its state. loadAd
 * reads the ad config, sizes the request from the screen and hands it to the ad SDK with an
 * ExpressAdLoadListener. That listener and its interaction listener write the ad, its rendered
 * view and the shown flag back through the static accessors. They also call the report methods,
 * which post form requests answered by AdShowReportCallback or AdClickReportCallback. The
 * interaction listener sends reports only after setGameId has stored a non-empty id. release
 * destroys the ad and drops the singleton, so the next getInstance builds a new one.
 */
package velvovan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.bean.AdConfig;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.lz.aiwan.littlegame.utils.TTAdManagerHolder;

import java.util.HashMap;

public class NativeAdManager {

    public static final String TAG = "ka";

    public static NativeAdManager instance;
    public String gameId;
    public View adView;
    public boolean adShown;
    public TTNativeExpressAd expressAd;

    public static String getTag() {
        return TAG;
    }

    public static boolean isAdShown(NativeAdManager manager) {
        return manager.adShown;
    }

    public static String getGameId(NativeAdManager manager) {
        return manager.gameId;
    }

    /**
     * The method is synchronized so that two threads calling at the same time cannot each create
     * their own instance.
     */
    public synchronized static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public View getAdView() {
        return adView;
    }

    public static TTNativeExpressAd getExpressAd(NativeAdManager manager) {
        return manager.expressAd;
    }

    public void release() {
        destroyAd();
        if (instance != null) {
            instance = null;
        }
    }

    public static void reportAdShow(NativeAdManager manager, Context context, String gid, String plat, String codeid, String adtype) {
        manager.sendAdShowReport(context, gid, plat, codeid, adtype);
    }

    public static TTNativeExpressAd setExpressAd(NativeAdManager manager, TTNativeExpressAd ad) {
        manager.expressAd = ad;
        return ad;
    }

    public static boolean setAdShown(NativeAdManager manager, boolean shown) {
        manager.adShown = shown;
        return shown;
    }

    public static void reportAdClick(NativeAdManager manager, Context context, String gid, String plat, String codeid, String adtype) {
        manager.sendAdClickReport(context, gid, plat, codeid, adtype);
    }

    public static View setAdView(NativeAdManager manager, View view) {
        manager.adView = view;
        return view;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void destroyAd() {
        if (this.expressAd != null) {
            this.expressAd.destroy();
        }
        if (this.adView != null) {
            this.adView = null;
        }
    }

    public void loadAd(Context context) {
        try {
            AdConfig adConfig = LzLittleGame.getInstance().getAdConfig();
            // Any missing input, including an empty loading code below, clears the previous ad
            // rather than leaving it available to show.
            if (context == null || adConfig == null) {
                destroyAd();
                return;
            }
            if (TextUtils.isEmpty(adConfig.getTtLoadingNativeCode())) {
                destroyAd();
                return;
            }
            TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(context);
            int width = ScreenUtil.getScreenWidth(context);
            int height = ScreenUtil.getScreenHeight(context);
            // The shorter screen side goes through ScreenUtil.px2dip and becomes the accepted
            // width, so the same width is requested in portrait and landscape. For a 1080x2340
            // screen, the 1080 side is used.
            float expressViewWidth = ScreenUtil.px2dip(context, height <= width ? height : width);
            ttAdNative.loadInteractionExpressAd(new AdSlot.Builder().setCodeId(adConfig.getTtLoadingNativeCode()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressViewWidth, 0.0f).setImageAcceptedSize(640, 320).build(), new ExpressAdLoadListener(this, context, adConfig));
        } catch (Exception e) {
            e.printStackTrace();
            destroyAd();
        }
    }

    public final void sendAdShowReport(Context context, String gid, String plat, String codeid, String adtype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addAdShow");
        params.put("gid", gid);
        params.put("plat", plat);
        params.put("codeid", codeid);
        params.put("adtype", adtype);
        // The reply only reaches AdShowReportCallback, which logs it, so nothing here waits for
        // the request or retries it.
        GameApiClient.postForm(context, "https://api.example//api/h5game.ashx", params, "", new AdShowReportCallback(this));
    }

    /**
     * This method sends the same fields as sendAdShowReport and differs only in the action value
     * and the callback.
     */
    public final void sendAdClickReport(Context context, String gid, String plat, String codeid, String adtype) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addAdClick");
        params.put("gid", gid);
        params.put("plat", plat);
        params.put("codeid", codeid);
        params.put("adtype", adtype);
        GameApiClient.postForm(context, "https://api.example//api/h5game.ashx", params, "", new AdClickReportCallback(this));
    }
}
