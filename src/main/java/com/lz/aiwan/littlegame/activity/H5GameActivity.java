/*
 * Hosts one H5 mini game, chosen by the "gid" intent extra, in a full-screen WebView and runs the
 * ad placements around it. onCreate sends two form posts to the game API, one for game info and
 * one for the user's stored data keys, and settings then reach the public fields through the
 * static xxxFor setters. setupWebView, also reachable through setupWebViewFor, binds the views,
 * exposes the "android" JavaScript bridge and starts every ad preload. loadGameUrl navigates only
 * once the config, WebView and API-script flags are all set, so whichever step finishes last
 * triggers the load. finish() reports play time and releases ads.
 */
package com.lz.aiwan.littlegame.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.bean.AdConfig;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.lz.aiwan.littlegame.utils.ResWebView;
import com.lz.aiwan.littlegame.utils.TTAdManagerHolder;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.net.URLDecoder;
import java.util.HashMap;

import velvovan.RewardVideoLoadListener;
import velvovan.SplashTimeoutTask;
import velvovan.GameApiClient;
import velvovan.ActivityHandler;
import velvovan.AdErrorTask;
import velvovan.TtSplashLoadListener;
import velvovan.GdtSplashErrorTask;
import velvovan.H5SplashAdListener;
import velvovan.H5GameNoOpCallback;
import velvovan.GameHelper;
import velvovan.CountdownTicker;
import velvovan.GameConfigCallback;
import velvovan.DownloadRunnable;
import velvovan.GameSettingsCallback;
import velvovan.FinishDialogManager;
import velvovan.GameTouchListener;
import velvovan.ScreenUtil;
import velvovan.GameChromeClient;
import velvovan.GameWebViewClient;
import velvovan.RewardAdListener;
import velvovan.ActivityProvider;
import velvovan.InterstitialAdListener;
import velvovan.GameBridge;
import velvovan.BannerAdListener;
import velvovan.AdTimeoutTask;
import velvovan.NativeAdManager;
import velvovan.InsertAdLoadListener;
import velvovan.PluginConfigLoader;
import velvovan.AdCountdownTask;
import velvovan.BannerAdLoadListener;
import velvovan.UnifiedInterstitialListener;
import velvovan.TtFullScreenListener;

/**
 * Acts as its own ActivityProvider, returning itself and the application context, and as the click
 * listener for the refresh and close buttons.
 */
public class H5GameActivity extends Activity implements View.OnClickListener, ActivityProvider {
    public static final String TAG = "H5GameActivity";
    /**
     * Message codes sent to mHandler: ActivityHandler starts the play-time task on
     * MSG_PLAY_TIME_START and stops it on MSG_PLAY_TIME_STOP. onResume schedules a start one second
     * ahead, and onPause sends a stop only while that message is still pending.
     */
    public static final int MSG_PLAY_TIME_START = 102;
    public static final int MSG_PLAY_TIME_STOP = 101;
    /**
     * Asset name handed to PluginConfigLoader the first time setupWebView runs.
     */
    private static final String PLUGIN_CONFIG_FILE = "PluginConfig.json";
    /**
     * Every form post in this class goes here; the "action" parameter selects getGameInfo,
     * getUserGameDataAllKey, addAdClick or addAdShow.
     */
    private static final String API_URL = "https://gapi.example//api/h5game.ashx";
    private static final int ID_RL_LOADING = R.id.rl_loading;
    private static final int ID_LL_TITLE_WHOLE = R.id.ll_h5game_title_whole;
    private static final int ID_RL_REFRESH = R.id.rl_h5game_refresh;
    private static final int ID_RL_CLOSE = R.id.rl_h5game_close;
    private static final int ID_FL_SPLASH = R.id.fl_h5_game_kaiping;
    private static final int ID_RL_SPLASH = R.id.rl_h5_game_kaiping;
    private static final int ID_FL_LOADING = R.id.fl_loading;
    private static final int ID_WEBVIEW = R.id.mywebview;
    private static final int ID_FL_BANNER = R.id.fl_banner;
    private static final int ID_SKIP_VIEW = R.id.skip_view;
    /**
     * The orientation value that means landscape. Every orientation check compares against it, so
     * any other value, including null, is treated as portrait.
     */
    private static final String THEME_LANDSCAPE = "horizontal";

    /**
     * Ready flags written through the static setters. loadInteractionAd clears interactionAdLoaded
     * before each request, so a true value left from an earlier load never survives a reload.
     */
    public boolean interactionAdLoaded;
    public TextView countdownView;
    public String gdtNativeCode;
    public TTNativeExpressAd interactionExpressAd;
    public boolean gameEndAdReady;
    public View gameEndAdView;
    public UnifiedInterstitialAD gdtInterstitialAd;
    public TTFullScreenVideoAd ttFullScreenVideoAd;
    public TTRewardVideoAd mttRewardVideoAd;
    public FrameLayout fl_loading;
    public RelativeLayout rl_loading_out;
    public FrameLayout bannerContainer;
    public String exitAdStatus;
    public String gdtBannerCode;
    public int screenWidth;
    public int screenHeight;
    public String gdtSplashCode;
    public String ttSplashCode;
    public RelativeLayout splashLayout;
    public FrameLayout mSplashContainer;
    public TextView skipView;
    /**
     * When this is "1", dispatchKeyEvent consumes the back key before onKeyDown can show the
     * finish dialog or finish the activity.
     */
    public String keyBlockFlag;// 按键拦截（返回键失效）
    public String videoByRate;
    public PluginConfigLoader pluginConfig;
    public String rewardVideoRate;
    public String exitTips;
    public String GdtRewardvideo_Code;
    public boolean adShown;
    public ResWebView webView;
    public String gameUrl;
    public int playTimeSeconds;
    public long startTime;
    public String UserId;
    public String GdtAppId;
    public String awardType;
    public RelativeLayout rl_h5game_refresh;
    public RelativeLayout rl_h5game_close;
    /**
     * Cleared by loadUserGameData before its request and set again only through
     * setConfigLoadedFor; it is one of the gates in loadGameUrl.
     */
    public boolean configLoaded;
    public LinearLayout ll_h5game_title_whole;
    public String apiScript;
    public GameBridge gameBridge;
    /**
     * True once no API script is needed or its download has ended. While it is false, loadGameUrl
     * does nothing.
     */
    public boolean apiJsReady;
    public String ttGameEndFeedAdId;
    public RewardVideoAD gdtRewardVideoAd;
    public boolean gdtRewardVideoReady;
    public String ttRewardVideoVCode;
    public UnifiedInterstitialAD interstitialAd;
    public boolean interstitialAdReady;
    public String ttFullVideoVCode;
    public UnifiedBannerView bannerView;
    public boolean hasShown;
    public TTNativeExpressAd nativeExpressAd;
    /**
     * Set to true at the end of setupWebView's WebView configuration, just before that method
     * calls loadGameUrl.
     */
    public boolean webReady = false;
    /**
     * Passed unchanged to FinishDialogManager.showFinishDialog from both the close button and the
     * back key.
     */
    public boolean forceExit = true;
    /**
     * Fractions of the screen width (titleXRatio) and height (titleYRatio) that position the
     * floating title bar. They go through Float.parseFloat, so they must hold numeric text
     * such as "0.5".
     */
    public String titleXRatio = "0";
    public String titleYRatio = "0";
    public String titleVisible = "0"; // 浮标是否显示
    /**
     * The default equals THEME_LANDSCAPE, so the activity treats the game as landscape until a
     * setter changes it.
     */
    public String orientation = "horizontal";
    public String ttRewardVideoHCode = "";
    public String ttFullVideoHCode = "";
    public String gdtFullVideoCode = "";
    public String fullVideoPlat = "0";
    public String rewardVideoCutCount = "0";
    public int fullVideoPlayCount = 0;
    public String ttNativeCode = "";
    public String interstitialPlat = "0";
    public String interstitialCutCount = "0";
    public int interstitialPlayCount = 0;
    public String splashPlat = "0";
    public String splashCutCount = "0";
    public int splashPlayCount = 0;
    public String noAdShowOther = "0";
    /**
     * Must be "1" for showCountdownAd to put the cached native ad over the loading area; any other
     * value hides the loading overlay.
     */
    public String countdownEnabled = "0";
    /**
     * While this is "0", loadBannerAd creates no banner and showBanner returns early.
     */
    public String bannerAdStatus = "0";
    public String gid = "";
    public String encodedGameName = "";
    public boolean pageStarted = false;
    public String rewardVideoPlat = "0";
    public String fullVideoCutCount = "0";
    public int rewardVideoPlayCount = 0;
    /**
     * The play time at which the round began (submitUserAction "1"); Integer.MAX_VALUE until then.
     */
    public int roundStartSeconds = Integer.MAX_VALUE;
    public int idleLimitSeconds = 3;
    /**
     * Bound to the main looper, so posted tasks such as countdownTask and splashTimeoutTask run on
     * the UI thread and may touch views.
     */
    public Handler mHandler = new ActivityHandler(this, Looper.getMainLooper());
    public Runnable playTimeTask = new CountdownTicker(this);
    public HashMap appLocalData = new HashMap<>();
    /**
     * Starts at 6. showCountdownAd decrements it once before it shows anything, so finish() reads
     * exactly 6 as "countdown never shown", and 0 or less as "countdown ran out".
     */
    public int countdownSeconds = 6;
    public Runnable countdownTask = new AdCountdownTask(this);
    public boolean gdtInterstitialAdReady = false;
    /**
     * Posted with a 3000 ms delay by both splash methods, and removed again in onDestroy.
     */
    public Runnable splashTimeoutTask = new SplashTimeoutTask(this);

    /**
     * Static accessors of the form xxxFor(activity, ...) each read or write one field of the given
     * activity. This lets other classes reach fields and private flows without holding any extra
     * state.
     */
    public static TTRewardVideoAd getRewardVideoAdFor(H5GameActivity activity) {
        return activity.mttRewardVideoAd;
    }

    /**
     * Delegates to hideSplashOverlay, which hides the splash layout, requests the game orientation
     * and re-evaluates the title bar.
     */
    public static void hideSplashOverlayFor(H5GameActivity activity) {
        activity.hideSplashOverlay();
    }

    public static Runnable getSplashTimeoutTaskFor(H5GameActivity activity) {
        return activity.splashTimeoutTask;
    }

    public static FrameLayout getSplashContainerFor(H5GameActivity activity) {
        return activity.mSplashContainer;
    }

    public static String getTtSplashCodeFor(H5GameActivity activity) {
        return activity.ttSplashCode;
    }

    public static String getGdtSplashCodeFor(H5GameActivity activity) {
        return activity.gdtSplashCode;
    }

    public static TextView getSkipViewFor(H5GameActivity activity) {
        return activity.skipView;
    }

    public static long getStartTimeFor(H5GameActivity activity) {
        return activity.startTime;
    }

    public static int getIdleLimitSecondsFor(H5GameActivity activity) {
        return activity.idleLimitSeconds;
    }

    /**
     * Each setter returns the value it wrote, like an assignment expression, so a caller can use
     * the call inside a larger expression.
     */
    public static String setExitAdStatusFor(H5GameActivity activity, String value) {
        activity.exitAdStatus = value;
        return value;
    }

    public static String setAwardTypeFor(H5GameActivity activity, String value) {
        activity.awardType = value;
        return value;
    }

    public static String setEncodedGameNameFor(H5GameActivity activity, String value) {
        activity.encodedGameName = value;
        return value;
    }

    public static String setOrientationFor(H5GameActivity activity, String value) {
        activity.orientation = value;
        return value;
    }

    public static String setGameUrlFor(H5GameActivity activity, String value) {
        activity.gameUrl = value;
        return value;
    }

    public static void downloadApiJsFor(H5GameActivity activity, String url) {
        activity.downloadApiJs(url);
    }

    public static String setNoAdShowOtherFor(H5GameActivity activity, String value) {
        activity.noAdShowOther = value;
        return value;
    }

    public static String setKeyBlockFlagFor(H5GameActivity activity, String value) {
        activity.keyBlockFlag = value;
        return value;
    }

    /**
     * Writes titleXRatio, the horizontal fraction that updateTitleLayout and onConfigurationChanged
     * use to place the floating title bar.
     */
    public static String setTitleXRatioFor(H5GameActivity activity, String value) {
        activity.titleXRatio = value;
        return value;
    }

    /**
     * Writes titleYRatio, the matching vertical fraction.
     */
    public static String setTitleYRatioFor(H5GameActivity activity, String value) {
        activity.titleYRatio = value;
        return value;
    }

    public static String setTitleVisibleFor(H5GameActivity activity, String value) {
        activity.titleVisible = value;
        return value;
    }

    public static String setRewardVideoPlatFor(H5GameActivity activity, String value) {
        activity.rewardVideoPlat = value;
        return value;
    }

    public static String setFullVideoCutCountFor(H5GameActivity activity, String value) {
        activity.fullVideoCutCount = value;
        return value;
    }

    public static String setFullVideoPlatFor(H5GameActivity activity, String value) {
        activity.fullVideoPlat = value;
        return value;
    }

    public static String setRewardVideoCutCountFor(H5GameActivity activity, String value) {
        activity.rewardVideoCutCount = value;
        return value;
    }

    public static String setInterstitialPlatFor(H5GameActivity activity, String value) {
        activity.interstitialPlat = value;
        return value;
    }

    public static String setInterstitialCutCountFor(H5GameActivity activity, String value) {
        activity.interstitialCutCount = value;
        return value;
    }

    public static String setSplashPlatFor(H5GameActivity activity, String value) {
        activity.splashPlat = value;
        return value;
    }

    public static String setSplashCutCountFor(H5GameActivity activity, String value) {
        activity.splashCutCount = value;
        return value;
    }

    public static void setupWebViewFor(H5GameActivity activity, String netFlag) {
        activity.setupWebView(netFlag);
    }

    public static String getTtGameEndFeedAdIdFor(H5GameActivity activity) {
        return activity.ttGameEndFeedAdId;
    }

    public static String getApiScriptFor(H5GameActivity activity) {
        return activity.apiScript;
    }

    public static String getGdtFullVideoCodeFor(H5GameActivity activity) {
        return activity.gdtFullVideoCode;
    }

    public static TTFullScreenVideoAd getFullScreenVideoAdFor(H5GameActivity activity) {
        return activity.ttFullScreenVideoAd;
    }

    public TTNativeExpressAd getInteractionExpressAd() {
        return interactionExpressAd;
    }

    public TTNativeExpressAd getNativeExpressAd() {
        return nativeExpressAd;
    }

    public UnifiedInterstitialAD getInterstitialAd() {
        return interstitialAd;
    }

    public View getGameEndAdView() {
        return gameEndAdView;
    }

    public RewardVideoAD getGdtRewardVideoAd() {
        return gdtRewardVideoAd;
    }

    /**
     * Copies every placement code, the user id and the app id from the shared AdConfig into
     * fields. Without a config the activity finishes, because each load method depends on these
     * codes. An empty code only makes the matching load method return early.
     */
    public final void loadAdConfig() {
        AdConfig config = LzLittleGame.getInstance().getAdConfig();
        if (config == null) {
            finish();
            return;
        }
        ttRewardVideoHCode = config.getTtRewardVideo_h_code();
        ttRewardVideoVCode = config.getTtRewardVideo_v_code();
        ttFullVideoHCode = config.getTtFullVideo_h_code();
        ttFullVideoVCode = config.getTtFullVideo_v_code();
        ttNativeCode = config.getTtNativeCode();
        ttSplashCode = config.getTtSplashCode();
        ttGameEndFeedAdId = config.getTtGameEndFeedAdId();
        gdtNativeCode = config.getGdtNativeCode();
        gdtSplashCode = config.getGdtSplashCode();
        UserId = config.getUserid();
        GdtAppId = config.getGdtAppid();
        GdtRewardvideo_Code = config.getGdtRewardVideo_code();
        gdtBannerCode = config.getGdtBannerCode();
        gdtFullVideoCode = config.getGdtFullVideo_code();
    }

    public boolean isInteractionAdLoaded() {
        return interactionAdLoaded;
    }

    public boolean isGameEndAdReady() {
        return gameEndAdReady;
    }

    public boolean isGdtRewardVideoReady() {
        return gdtRewardVideoReady;
    }

    public boolean isInterstitialAdReady() {
        return interstitialAdReady;
    }

    public boolean isGdtInterstitialAdReady() {
        return gdtInterstitialAdReady;
    }

    public void loadFullScreenVideo() {
        // Returns only when both orientation codes are empty.
        if (TextUtils.isEmpty(ttFullVideoHCode) && TextUtils.isEmpty(ttFullVideoVCode)) {
            return;
        }
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        int adOrientation;
        String codeId;
        // Landscape requests SDK orientation 2 with the horizontal code; any other orientation
        // value requests 1 with the vertical code.
        if (THEME_LANDSCAPE.equals(orientation)) {
            adOrientation = 2;
            codeId = ttFullVideoHCode;
        } else {
            codeId = ttFullVideoVCode;
            adOrientation = 1;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(adOrientation)
                .build();
        // The request is asynchronous. The result arrives in TtFullScreenListener, which is given
        // the code id that was actually used.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TtFullScreenListener(this, codeId));
    }

    public void loadTtRewardVideoAd() {
        try {
            // Same orientation choice as loadFullScreenVideo, plus a reward of 3 "金币" tied to
            // UserId. Any exception is logged and swallowed, so the later preloads in setupWebView
            // still run.
            if (TextUtils.isEmpty(ttRewardVideoHCode) && TextUtils.isEmpty(ttRewardVideoVCode)) {
                return;
            }
            int adOrientation;
            String codeId;
            if (THEME_LANDSCAPE.equals(orientation)) {
                adOrientation = 2;
                codeId = ttRewardVideoHCode;
            } else {
                codeId = ttRewardVideoVCode;
                adOrientation = 1;
            }
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)   //奖励的数量
                    .setUserID(UserId)
                    .setOrientation(adOrientation)
                    .build();
            mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, codeId));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "穿山甲激励视频加载异常: " + e.toString() + " ============  " + e.getMessage());
        }
    }

    public void loadInteractionAd() {
        // Cleared before the empty-code check, so even a skipped load leaves the flag false.
        interactionAdLoaded = false;
        if (TextUtils.isEmpty(ttNativeCode)) {
            return;
        }
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        int adHeight;
        int adWidth;
        if (THEME_LANDSCAPE.equals(orientation)) {
            // In landscape the ad is 80% of the shorter side tall and 3:2 wide. For example,
            // 2340x1080 gives adHeight 864 and adWidth 1296. In portrait it is 80% of the width
            // wide and 2:3 tall, so a width of 1080 gives adWidth 864 and adHeight 576.
            double shortSide = screenHeight > screenWidth ? screenWidth : screenHeight;
            adHeight = (int) (shortSide * 0.8);
            adWidth = (int) (adHeight * 3.0F / 2.0F);
        } else {
            adWidth = (int) (screenWidth * 0.8);
            adHeight = (int) (adWidth * 2.0F / 3.0F);
        }
        TTAdNative mTTAdNative = ttAdManager.createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttNativeCode)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtil.px2dip(this, adWidth), ScreenUtil.px2dip(this, adHeight)) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(adWidth, adHeight)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new InsertAdLoadListener(this));
    }

    public void loadNativeAd() {
        // Runs only when a game-end feed code exists and exitAdStatus is "1". The width is the
        // shorter screen side minus 80dp, converted to dp, and the height is passed as 0. For
        // example, 1080x1920 with dip2px(80) = 240 gives px2dip(840).
        if (!TextUtils.isEmpty(ttGameEndFeedAdId) && "1".equals(exitAdStatus)) {
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            int height = ScreenUtil.getScreenHeight(this);
            int width = ScreenUtil.getScreenWidth(this);
            float expressViewWidth = ScreenUtil.px2dip(this, (width <= height ? width : height) - ScreenUtil.dip2px(this, 80.0F));
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(ttGameEndFeedAdId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressViewWidth, 0.0F)
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadNativeExpressAd(adSlot, new BannerAdLoadListener(this));
        }
    }

    public final void showCountdownAd() {
        // Uses the ad view that NativeAdManager already holds; no new ad is requested here.
        View mView = NativeAdManager.getInstance().getAdView();
        if (mView != null && "1".equals(countdownEnabled)) {
            // The first decrement happens before the label is built, so the label starts at 5 from
            // the initial 6. That makes a value of 6 in finish() mean this branch never ran.
            countdownSeconds--;
            rl_loading_out.setVisibility(View.VISIBLE);
            // Clearing first keeps the ad view and old labels from piling up if this runs again.
            fl_loading.removeAllViews();
            fl_loading.addView(mView);
            countdownView = new TextView(this);
            countdownView.setText(countdownSeconds + "秒后广告自动关闭");
            countdownView.getPaint().setFakeBoldText(true);
            countdownView.setTextColor(Color.parseColor("#ffffff"));
            countdownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            int padding = ScreenUtil.dip2px(this, 3.0F);
            countdownView.setPadding(padding, padding, padding, padding);
            countdownView.setBackgroundResource(R.drawable.velvovan_bg_loadgame_text);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = padding;
            layoutParams.rightMargin = padding;
            // Right gravity with the 3dp top and right margins puts the label in the top-right
            // corner of the ad.
            layoutParams.gravity = Gravity.RIGHT;
            countdownView.setLayoutParams(layoutParams);
            fl_loading.addView(countdownView);
            // The first tick runs one second later on the main thread; finish() removes it.
            mHandler.postDelayed(countdownTask, 1000L);
        } else {
            rl_loading_out.setVisibility(View.GONE);
        }
    }

    public final void loadBannerAd() {
        // Creates the banner view at most once, while bannerView is null. It is neither attached
        // nor loaded here: showBanner adds it and calls loadAD, and hideBanner sets it to null so
        // this can build a new one.
        if (!TextUtils.isEmpty(gdtBannerCode) && !"0".equals(bannerAdStatus) && !TextUtils.isEmpty(GdtAppId) && bannerView == null) {
            bannerView = new UnifiedBannerView(this, GdtAppId, gdtBannerCode, new BannerAdListener(this));
        }
    }

    public void loadInterstitialAd() {
        try {
            if (TextUtils.isEmpty(GdtAppId) || TextUtils.isEmpty(gdtNativeCode)) {
                return;
            }
            // One UnifiedInterstitialAD instance is kept across calls, and each call only requests
            // a new ad with loadAD. Exceptions are printed and dropped.
            if (interstitialAd == null) {
                if (TextUtils.isEmpty(gdtNativeCode)) {
                    return;
                }
                interstitialAd = new UnifiedInterstitialAD(this, GdtAppId, gdtNativeCode, new InterstitialAdListener(this));
            }
            interstitialAd.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadGdtInterstitialVideo() {
        // Builds the full-video interstitial once, with muted autoplay, video length 0 to 60
        // seconds, and a play policy taken from the option's autoplay policy and the current WiFi
        // state. Later calls only call loadAD again.
        if (!TextUtils.isEmpty(gdtFullVideoCode) && !TextUtils.isEmpty(GdtAppId)) {
            try {
                if (gdtInterstitialAd == null) {
                    gdtInterstitialAd = new UnifiedInterstitialAD(this, GdtAppId, gdtFullVideoCode, new UnifiedInterstitialListener(this));
                    VideoOption option = new VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .build();
                    gdtInterstitialAd.setVideoOption(option);
                    gdtInterstitialAd.setMinVideoDuration(0);
                    gdtInterstitialAd.setMaxVideoDuration(60);
                    gdtInterstitialAd.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), this));
                }
                gdtInterstitialAd.loadAD();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void loadGdtRewardVideo() {
        // Same create-once-then-loadAD pattern, but without exception handling, so a failure here
        // stops the remaining preloads in setupWebView.
        if (!TextUtils.isEmpty(GdtRewardvideo_Code) && !TextUtils.isEmpty(GdtAppId)) {
            if (gdtRewardVideoAd == null) {
                gdtRewardVideoAd = new RewardVideoAD(this, GdtAppId, GdtRewardvideo_Code, new RewardAdListener(this));
            }
            gdtRewardVideoAd.loadAD();
        }
    }

    public void loadGameUrl() {
        // All four gates must hold: API script ready, user data loaded, WebView configured, and a
        // game URL present. Each of these is set on a different path, so this is called from
        // several of them, and whichever condition is met last triggers the load.
        if (apiJsReady && configLoaded && webReady && webView != null && !TextUtils.isEmpty(gameUrl)) {
            // gameUrl is kept URL-encoded. The one-argument decode uses the platform default
            // charset.
            String url = URLDecoder.decode(gameUrl);
            webView.loadUrl(url);
        }
    }

    /**
     * Orientation 0 is landscape and 1 is portrait in ActivityInfo. The title bar is shown again
     * according to titleVisible.
     */
    public final void hideSplashOverlay() {
        splashLayout.setVisibility(View.GONE);
        if (THEME_LANDSCAPE.equals(orientation)) {
            setRequestedOrientation(0);
        } else {
            setRequestedOrientation(1);
        }
        updateTitleLayout(false);
    }

    public void showSplashAd() {
        // Without a splash code, the page is told about the failure with type "5" and code
        // "10004", and AdErrorTask is posted instead of showing anything.
        if (TextUtils.isEmpty(ttSplashCode)) {
            if (webView != null) {
                GameHelper.callJs(webView, "h5GameStartVideoAdCallBack", "5", "10004");
                GameHelper.callJs(webView, "h5GameShowAdError", "5");
                webView.post(new AdErrorTask(this));
                return;
            }
        }
        splashLayout = (RelativeLayout) findViewById(ID_RL_SPLASH);
        mSplashContainer = (FrameLayout) findViewById(ID_FL_SPLASH);
        // Removes any previous splash so the new ad renders alone.
        mSplashContainer.removeAllViews();
        splashLayout.setVisibility(View.VISIBLE);
        skipView = (TextView) findViewById(ID_SKIP_VIEW);
        skipView.setVisibility(View.GONE);
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Two timeouts apply: the 3000 ms splashTimeoutTask on mHandler, and the SDK's own 3000 ms
        // load timeout passed below. TtSplashLoadListener receives the result.
        mHandler.postDelayed(splashTimeoutTask, 3000L);
        ttAdNative.loadSplashAd(new AdSlot.Builder().setCodeId(ttSplashCode).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920)
                .build(), new TtSplashLoadListener(this), 3000);
    }

    /**
     * Runs before onKeyDown. Returning true for back while keyBlockFlag is "1" blocks both the
     * dialog and finishing, for down and up events. All other keys pass through.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(keyBlockFlag)) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public void showGdtSplashAd() {
        // Unlike the TT splash, the skip view is made visible and handed to SplashAD.
        // fetchAndShowIn renders the ad into mSplashContainer, and splashTimeoutTask is armed for
        // 3 seconds as well.
        if (!TextUtils.isEmpty(GdtAppId) && !TextUtils.isEmpty(gdtSplashCode)) {
            splashLayout = (RelativeLayout) findViewById(ID_RL_SPLASH);
            mSplashContainer = (FrameLayout) findViewById(ID_FL_SPLASH);
            mSplashContainer.removeAllViews();
            splashLayout.setVisibility(View.VISIBLE);
            skipView = (TextView) findViewById(ID_SKIP_VIEW);
            skipView.setVisibility(View.VISIBLE);
            mHandler.postDelayed(splashTimeoutTask, 3000L);
            new SplashAD(this, skipView, GdtAppId, gdtSplashCode, new H5SplashAdListener(this), 0).fetchAndShowIn(mSplashContainer);
            return;
        }
        // With missing ids, the page gets type "4" and code "10004", and GdtSplashErrorTask is
        // posted to the WebView.
        if (webView != null) {
            GameHelper.callJs(webView, "h5GameStartVideoAdCallBack", "4", "10004");
            GameHelper.callJs(webView, "h5GameShowAdError", "4");
            webView.post(new GdtSplashErrorTask(this));
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first; the reporting and cleanup below still run in the same call.
        super.finish();
        // The play-time callback fires only with a gid, a game name, a registered callback, a tag
        // and a game URL that is not the error page. The stored name is decoded first, and
        // playTimeSeconds is sent as it stands.
        if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(encodedGameName) && LzLittleGame.getInstance().getGamePlayCallback() != null
                && !TextUtils.isEmpty(gameUrl) && !gameUrl.contains("/page/game_error.aspx") && !TextUtils.isEmpty(awardType)) {
            LzLittleGame.getInstance().getGamePlayCallback().gamePlayTimeCallback(gid, URLDecoder.decode(encodedGameName), awardType, playTimeSeconds);
        }
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
        if (interactionExpressAd != null) {
            interactionExpressAd.destroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        try {
            // Stops the countdown so it cannot run after the activity has closed.
            mHandler.removeCallbacks(countdownTask);
            // At 0 or less the countdown finished and nothing is replaced.
            if (countdownSeconds > 0) {
                View mView = NativeAdManager.getInstance().getAdView();
                // countdown never started: only replace the loading ad when none is cached
                if (countdownSeconds == 6) {
                    if (mView == null) {
                        NativeAdManager.getInstance().destroyAd();
                        NativeAdManager.getInstance().loadAd(this);
                    }
                } else {
                    // A countdown that started but did not finish (1 to 5): the shown ad view is
                    // released and a new one is loaded for the next game.
                    NativeAdManager.getInstance().destroyAd();
                    NativeAdManager.getInstance().loadAd(this);
                }
            }
            // Clears the game id that onCreate set.
            NativeAdManager.getInstance().setGameId("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the application context, not the activity, so holders of this provider do not keep
     * the activity alive through it.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close finishes at once when the config hides the dialog; otherwise it shows the finish
        // dialog with forceExit and exitTips. The back key in onKeyDown follows the same rule.
        if (id == ID_RL_CLOSE) {
            if (LzLittleGame.getInstance().getAdConfig() != null && LzLittleGame.getInstance().getAdConfig().isBooleanhideFnishGameDialog()) {
                finish();
            } else {
                FinishDialogManager.getInstance().showFinishDialog(this, forceExit, exitTips);
            }
        } else if (id == ID_RL_REFRESH) {
            if (webView != null) {
                // Refresh clears the cache and goes back through loadGameUrl, so nothing reloads
                // unless all of its gates still hold.
                webView.clearCache(true);
            }
            loadGameUrl();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen size is read again because width and height swap on rotation.
        screenHeight = ScreenUtil.getScreenHeight(this);
        screenWidth = ScreenUtil.getScreenWidth(this);
        int left = (int) (screenWidth * Float.parseFloat(titleXRatio));
        int top = (int) (screenHeight * Float.parseFloat(titleYRatio));
        // Keeps the 84x29dp title bar inside the screen with a 10dp margin. With width 1080,
        // fraction "0.95" and dip2px(84) = 252, left = 1026; since 252 + 1026 > 1080, leftMargin =
        // 1080 - 252 - 30 = 798.
        int leftMargin = ScreenUtil.dip2px(this, 84.0F) + left > screenWidth
                ? screenWidth - ScreenUtil.dip2px(this, 84.0F) - ScreenUtil.dip2px(this, 10.0F) : left;
        int topMargin = ScreenUtil.dip2px(this, 29.0F) + top > screenHeight
                ? screenHeight - ScreenUtil.dip2px(this, 29.0F) - ScreenUtil.dip2px(this, 10.0F) : top;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_h5game_title_whole.getLayoutParams();
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        ll_h5game_title_whole.setLayoutParams(params);
        // Stretches the window to the display width and anchors it to the bottom.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A game id is required, and every API request uses it. Without one the activity finishes
        // before any request is made.
        gid = getIntent().getStringExtra("gid");
        if (TextUtils.isEmpty(gid)) {
            finish();
            return;
        }
        // Tells NativeAdManager which game is running; finish() resets it to "".
        NativeAdManager.getInstance().setGameId(gid);
        // The two requests run independently, and their callbacks may arrive in either order.
        loadGameInfo();
        loadUserGameData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Loading about:blank before destroy stops page scripts and media. Setting the field
            // to null makes later null checks skip the WebView.
            if (webView != null) {
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            if (gdtInterstitialAd != null) {
                gdtInterstitialAd.destroy();
            }
            // The splash timeout is removed here, while countdownTask is removed in finish().
            mHandler.removeCallbacks(splashTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reached only when dispatchKeyEvent let the back key through. It always consumes the key,
        // so the default back behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LzLittleGame.getInstance().getAdConfig() != null && LzLittleGame.getInstance().getAdConfig().isBooleanhideFnishGameDialog()) {
                finish();
            } else {
                FinishDialogManager.getInstance().showFinishDialog(this, forceExit, exitTips);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MSG_PLAY_TIME_STOP is sent only while a resume message is still pending, that is within one
        // second of onResume.
        if (mHandler.hasMessages(MSG_PLAY_TIME_START)) {
            mHandler.sendEmptyMessage(MSG_PLAY_TIME_STOP);
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending check keeps quick resume cycles from stacking several resume messages.
        if (!mHandler.hasMessages(MSG_PLAY_TIME_START)) {
            mHandler.sendEmptyMessageDelayed(MSG_PLAY_TIME_START, 1000L);
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setGameEndAdView(View mView) {
        gameEndAdView = mView;
    }

    /**
     * startTime is also set in setupWebView, so a value written here is replaced if setupWebView
     * runs later.
     */
    public static long setStartTimeFor(H5GameActivity activity, long value) {
        activity.startTime = value;
        return value;
    }

    public static String setCountdownEnabledFor(H5GameActivity activity, String value) {
        activity.countdownEnabled = value;
        return value;
    }

    public static String getEncodedGameNameFor(H5GameActivity activity) {
        return activity.encodedGameName;
    }

    public static String getGidFor(H5GameActivity activity) {
        return activity.gid;
    }

    public static String getOrientationFor(H5GameActivity activity) {
        return activity.orientation;
    }

    public static String getGameUrlFor(H5GameActivity activity) {
        return activity.gameUrl;
    }

    public static int getPlayTimeSecondsFor(H5GameActivity activity) {
        return activity.playTimeSeconds;
    }

    /**
     * Returns the live map, not a copy, so callers see and change the same entries.
     */
    public static HashMap getAppLocalDataFor(H5GameActivity activity) {
        return activity.appLocalData;
    }

    public static void loadAdConfigFor(H5GameActivity activity) {
        activity.loadAdConfig();
    }

    public static boolean isPageStartedFor(H5GameActivity activity) {
        return activity.pageStarted;
    }

    public static String getGdtRewardVideoCodeFor(H5GameActivity activity) {
        return activity.GdtRewardvideo_Code;
    }

    public static boolean isAdShownFor(H5GameActivity activity) {
        return activity.adShown;
    }

    public static ResWebView getWebViewFor(H5GameActivity activity) {
        return activity.webView;
    }

    public static GameBridge getGameBridgeFor(H5GameActivity activity) {
        return activity.gameBridge;
    }

    public static String getGdtNativeCodeFor(H5GameActivity activity) {
        return activity.gdtNativeCode;
    }

    public static String getGdtBannerCodeFor(H5GameActivity activity) {
        return activity.gdtBannerCode;
    }

    public static TTNativeExpressAd getNativeExpressAdFor(H5GameActivity activity) {
        return activity.nativeExpressAd;
    }

    public static int getCountdownSecondsFor(H5GameActivity activity) {
        return activity.countdownSeconds;
    }

    /**
     * Post-decrement returns the value before the change: at 5 it returns 5 and leaves 4.
     */
    public static int decrementCountdownFor(H5GameActivity activity) {
        return activity.countdownSeconds--;
    }

    public static TextView getCountdownViewFor(H5GameActivity activity) {
        return activity.countdownView;
    }

    public static RelativeLayout getLoadingLayoutFor(H5GameActivity activity) {
        return activity.rl_loading_out;
    }

    public static TTNativeExpressAd getInteractionExpressAdFor(H5GameActivity activity) {
        return activity.interactionExpressAd;
    }

    public static String setApiScriptFor(H5GameActivity activity, String url) {
        activity.apiScript = url;
        return url;
    }

    public static String setVideoByRateFor(H5GameActivity activity, String value) {
        activity.videoByRate = value;
        return value;
    }

    public static String setRewardVideoRateFor(H5GameActivity activity, String value) {
        activity.rewardVideoRate = value;
        return value;
    }

    public static String setExitTipsFor(H5GameActivity activity, String value) {
        activity.exitTips = value;
        return value;
    }

    public String getFullVideoCutCount() {
        return fullVideoCutCount;
    }

    public String getRewardVideoPlat() {
        return rewardVideoPlat;
    }

    public String getVideoByRate() {
        return videoByRate;
    }

    public String getRewardVideoRate() {
        return rewardVideoRate;
    }

    public String getSplashCutCount() {
        return splashCutCount;
    }

    public String getSplashPlat() {
        return splashPlat;
    }

    public String getNoAdShowOther() {
        return noAdShowOther;
    }

    public static String setBannerAdStatusFor(H5GameActivity activity, String value) {
        activity.bannerAdStatus = value;
        return value;
    }

    /**
     * Ready flags for listener classes to set when their ads finish loading or are used.
     */
    public static boolean setGdtRewardVideoReadyFor(H5GameActivity activity, boolean ready) {
        activity.gdtRewardVideoReady = ready;
        return ready;
    }

    public static boolean setAdShownFor(H5GameActivity activity, boolean loaded) {
        activity.adShown = loaded;
        return loaded;
    }

    public static boolean setInterstitialAdReadyFor(H5GameActivity activity, boolean ready) {
        activity.interstitialAdReady = ready;
        return ready;
    }

    public static boolean setConfigLoadedFor(H5GameActivity activity, boolean loaded) {
        activity.configLoaded = loaded;
        return loaded;
    }

    public static boolean setInteractionAdLoadedFor(H5GameActivity activity, boolean loaded) {
        activity.interactionAdLoaded = loaded;
        return loaded;
    }

    public static boolean setGameEndAdReadyFor(H5GameActivity activity, boolean ready) {
        activity.gameEndAdReady = ready;
        return ready;
    }

    public static boolean setGdtInterstitialAdReadyFor(H5GameActivity activity, boolean finished) {
        activity.gdtInterstitialAdReady = finished;
        return finished;
    }

    public static boolean setApiJsReadyFor(H5GameActivity activity, boolean local) {
        activity.apiJsReady = local;
        return local;
    }

    /**
     * 获取用户游戏数据所有Key
     */
    public final void loadUserGameData() {
        // Clearing the flag makes loadGameUrl wait until setConfigLoadedFor sets it again. The
        // fourth argument is passed empty.
        configLoaded = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserGameDataAllKey");
        params.put("gid", gid);
        GameApiClient.postForm(this, API_URL, params, "", new GameConfigCallback(this));
    }

    public UnifiedInterstitialAD getGdtInterstitialAd() {
        return gdtInterstitialAd;
    }

    public HashMap getAppLocalData() {
        return appLocalData;
    }

    public int getInterstitialPlayCount() {
        return interstitialPlayCount;
    }

    public int getFullVideoPlayCount() {
        return fullVideoPlayCount;
    }

    public int getRewardVideoPlayCount() {
        return rewardVideoPlayCount;
    }

    public int getSplashPlayCount() {
        return splashPlayCount;
    }

    public int getRoundStartSeconds() {
        return roundStartSeconds;
    }

    public int getPlayTimeSeconds() {
        return playTimeSeconds;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getInterstitialCutCount() {
        return interstitialCutCount;
    }

    public String getInterstitialPlat() {
        return interstitialPlat;
    }

    public String getRewardVideoCutCount() {
        return rewardVideoCutCount;
    }

    public String getFullVideoPlat() {
        return fullVideoPlat;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getGid() {
        return gid;
    }

    /**
     * This is the value finish() sends to the play-time callback.
     */
    public static int setPlayTimeSecondsFor(H5GameActivity activity, int value) {
        activity.playTimeSeconds = value;
        return value;
    }

    public static TTNativeExpressAd setInteractionExpressAdFor(H5GameActivity activity, TTNativeExpressAd interactionExpressAd) {
        activity.interactionExpressAd = interactionExpressAd;
        return interactionExpressAd;
    }

    public String getTtFullVideoVCode() {
        return ttFullVideoVCode;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public void setForceExit(boolean forceExit) {
        this.forceExit = forceExit;
    }

    public void setSplashPlat(String splashPlat) {
        this.splashPlat = splashPlat;
    }

    /**
     * Requests the game's settings by gid. GameSettingsCallback handles the response,
     * independently of loadUserGameData's request.
     */
    public final void loadGameInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getGameInfo");
        params.put("gid", gid);
        GameApiClient.postForm(this, API_URL, params, "", new GameSettingsCallback(this));
    }

    public TTFullScreenVideoAd getFullScreenVideoAd() {
        return ttFullScreenVideoAd;
    }

    public TTRewardVideoAd getRewardVideoAd() {
        return mttRewardVideoAd;
    }

    public static boolean setPageStartedFor(H5GameActivity activity, boolean value) {
        activity.pageStarted = value;
        return value;
    }

    public String getTtFullVideoHCode() {
        return ttFullVideoHCode;
    }

    public void setInterstitialPlat(String interstitialPlat) {
        this.interstitialPlat = interstitialPlat;
    }

    public String getTtRewardVideoHCode() {
        return ttRewardVideoHCode;
    }

    public String getTtRewardVideoVCode() {
        return ttRewardVideoVCode;
    }

    public String getGdtRewardVideoCode() {
        return GdtRewardvideo_Code;
    }

    public static GameBridge setGameBridgeFor(H5GameActivity activity, GameBridge bridge) {
        activity.gameBridge = bridge;
        return bridge;
    }

    public void setFullVideoPlayCount(int fullVideoPlayCount) {
        this.fullVideoPlayCount = fullVideoPlayCount;
    }

    public void setRewardVideoPlayCount(int rewardVideoPlayCount) {
        this.rewardVideoPlayCount = rewardVideoPlayCount;
    }

    public void setFullVideoPlat(String fullVideoPlat) {
        this.fullVideoPlat = fullVideoPlat;
    }

    public void setRewardVideoPlat(String rewardVideoPlat) {
        this.rewardVideoPlat = rewardVideoPlat;
    }

    public static TTNativeExpressAd setNativeExpressAdFor(H5GameActivity activity, TTNativeExpressAd nativeExpressAd) {
        activity.nativeExpressAd = nativeExpressAd;
        return nativeExpressAd;
    }

    /**
     * Binds every view, configures the WebView and then runs the page load, title bar, countdown
     * ad and all ad preloads in that order. It needs the layout to be set already, since every
     * view comes from findViewById. A vNetFlg of "0" turns off caching.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupWebView(String vNetFlg) {
        ll_h5game_title_whole = (LinearLayout) findViewById(ID_LL_TITLE_WHOLE);
        rl_h5game_refresh = (RelativeLayout) findViewById(ID_RL_REFRESH);
        rl_h5game_refresh.setOnClickListener(this);
        rl_h5game_close = (RelativeLayout) findViewById(ID_RL_CLOSE);
        rl_h5game_close.setOnClickListener(this);
        fl_loading = (FrameLayout) findViewById(ID_FL_LOADING);
        rl_loading_out = (RelativeLayout) findViewById(ID_RL_LOADING);
        bannerContainer = (FrameLayout) findViewById(ID_FL_BANNER);
        screenHeight = ScreenUtil.getScreenHeight(this);
        screenWidth = ScreenUtil.getScreenWidth(this);
        webView = (ResWebView) findViewById(ID_WEBVIEW);
        // Play time is counted from WebView setup, not from onCreate.
        startTime = System.currentTimeMillis();
        webView.setOnTouchListener(new GameTouchListener(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Turns off saved passwords and file access, and removes the framework's built-in
        // JavaScript interfaces, so the only bridge page scripts get from this method is "android"
        // below.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDatabaseEnabled(true);
        // Web databases go under the app-private "cache" directory.
        webSettings.setDatabasePath(getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSaveFormData(true);
        // "0" clears any cached page and stops both HTTP and app caching; any other value uses
        // default caching.
        if ("0".equals(vNetFlg)) {
            webView.clearCache(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setAppCacheEnabled(true);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setTextZoom(100);
        try {
            // Mixed-content modes exist only from Lollipop onward, so the call is guarded by SDK
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.requestFocus();
        webView.setWebChromeClient(new GameChromeClient(this));
        webView.setWebViewClient(new GameWebViewClient(this));
        // Built only once, even if setupWebView runs again.
        if (pluginConfig == null) {
            pluginConfig = new PluginConfigLoader(webView, this, PLUGIN_CONFIG_FILE);
        }
        // The bridge is registered before the first navigation, so page scripts can reach it from
        // the first load.
        webView.addJavascriptInterface(new JavaScriptInterface(this, webView), "android");
        // The flag is set before loadGameUrl so that, if the other gates already hold, this call
        // starts the page.
        webReady = true;
        loadGameUrl();
        updateTitleLayout(false);
        // Must follow the view binding above, because it uses fl_loading and rl_loading_out.
        showCountdownAd();
        // Each preload returns early when its codes are missing, so the chain always reaches the
        // end except where a preload can throw.
        loadTtRewardVideoAd();
        loadFullScreenVideo();
        loadInteractionAd();
        loadNativeAd();
        loadBannerAd();
        loadInterstitialAd();
        loadGdtRewardVideo();
        loadGdtInterstitialVideo();
    }

    public void setGameEndAdReady(boolean gameEndAdReady) {
        this.gameEndAdReady = gameEndAdReady;
    }

    public void setSplashPlayCount(int splashPlayCount) {
        this.splashPlayCount = splashPlayCount;
    }

    public void setRoundStartSeconds(int roundStartSeconds) {
        this.roundStartSeconds = roundStartSeconds;
    }

    public static View setGameEndAdViewFor(H5GameActivity activity, View gameEndAdView) {
        activity.gameEndAdView = gameEndAdView;
        return gameEndAdView;
    }

    public static TTFullScreenVideoAd setFullScreenVideoAdFor(H5GameActivity activity, TTFullScreenVideoAd fullScreenVideoAd) {
        activity.ttFullScreenVideoAd = fullScreenVideoAd;
        return fullScreenVideoAd;
    }

    public static TTRewardVideoAd setRewardVideoAdFor(H5GameActivity activity, TTRewardVideoAd rewardVideoAd) {
        activity.mttRewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public void setGameBridge(GameBridge bridge) {
        this.gameBridge = bridge;
    }

    public void setInterstitialPlayCount(int interstitialPlayCount) {
        this.interstitialPlayCount = interstitialPlayCount;
    }

    /**
     * 下载游戏的 API 脚本，URL 为空时直接载入游戏页面
     */
    public final void downloadApiJs(String url) {
        if (TextUtils.isEmpty(url)) {
            apiJsReady = true;
            loadGameUrl();
            return;
        }
        // A non-empty URL clears apiJsReady, which blocks loadGameUrl, and DownloadRunnable
        // handles the URL on a new background thread.
        apiJsReady = false;
        new Thread(new DownloadRunnable(this, url)).start();
    }

    /**
     * 按相对位置显示 banner，x、y 为 0~1 的比例，y 从底部计算
     */
    public void showBanner(float x, float y) {
        try {
            // Refuses when the container or banner is missing, a banner is already shown, or
            // banners are off. The page is then notified through AdTimeoutTask if a bridge and
            // WebView exist.
            if (bannerContainer == null || bannerView == null || hasShown || "0".equals(bannerAdStatus)) {
                if (gameBridge != null && webView != null) {
                    webView.post(new AdTimeoutTask(this));
                }
                return;
            }
            // hasShown blocks a second showBanner until hideBanner resets it.
            bannerView.setRefresh(0);
            hasShown = true;
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.removeAllViews();
            int height = ScreenUtil.getScreenHeight(this);
            int width = ScreenUtil.getScreenWidth(this);
            int bannerWidth;
            if (width > height) {
                bannerWidth = height;
            } else {
                bannerWidth = width;
            }
            // Banner width is the shorter screen side and height is width / 6.4. For example,
            // 1080x1920 gives 1080 x 168.75, rounded to 169.
            float bannerHeight = bannerWidth / 6.4F;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, Math.round(bannerHeight));
            bannerContainer.addView(bannerView, params);
            int xRange;
            int yRange;
            // In landscape x runs along the longer side and y along the shorter; in portrait the
            // reverse.
            if (THEME_LANDSCAPE.equals(orientation)) {
                xRange = width > height ? width : height;
                yRange = width > height ? height : width;
            } else {
                xRange = width > height ? height : width;
                yRange = width <= height ? height : width;
            }
            float yRangeF = yRange;
            // y is measured from the bottom, and the centre is clamped so the banner stays on
            // screen. For example, 1080x1920 portrait with y = 0 gives centerY 1920, clamped to
            // 1920 - 84 = 1836 (169 / 2 = 84 in integer division). With x = 0.5, centerX is 540.
            float centerY = (1.0F - y) * yRangeF;
            float xRangeF = xRange;
            float centerX = x * xRangeF;
            int roundedHeight = Math.round(bannerHeight);
            if (centerY <= roundedHeight / 2) {
                centerY = roundedHeight / 2;
            } else if (roundedHeight / 2 + centerY >= yRangeF) {
                centerY = yRange - roundedHeight / 2;
            }
            if (centerX <= bannerWidth / 2) {
                centerX = bannerWidth / 2;
            } else if (bannerWidth / 2 + centerX >= xRangeF) {
                centerX = xRange - bannerWidth / 2;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
            // Margins are the clamped centre minus half the size: the example gives leftMargin 0
            // and topMargin 1752.
            layoutParams.leftMargin = (int) (centerX - bannerWidth / 2);
            layoutParams.topMargin = (int) (centerY - roundedHeight / 2);
            bannerContainer.setLayoutParams(layoutParams);
            // The ad is loaded only after the view is placed.
            bannerView.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideBanner(boolean reload) {
        try {
            // Destroying and clearing bannerView lets loadBannerAd build a new one, and reload
            // does that at once. Calling this before setupWebView bound bannerContainer throws,
            // and the exception is only printed.
            hasShown = false;
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            if (reload) {
                loadBannerAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInteractionExpressAd(TTNativeExpressAd ad) {
        interactionExpressAd = ad;
    }

    // 自动播放策略 0 时是否自动播放取决于 WiFi 是否连接
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        // Mapping: 1 returns 1, 2 returns 2, 0 returns 1 on connected WiFi and 2 otherwise, and
        // any other value returns 0.
        if (autoPlayPolicy == 1) {
            return 1;
        }
        if (autoPlayPolicy == 0) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo == null || !networkInfo.isConnected() ? 2 : 1;
        }
        if (autoPlayPolicy == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * 发送广告点击统计报告
     *
     * @param gid 游戏ID
     * @param plat 平台标识
     * @param codeId 广告位ID
     * @param adtype 广告类型
     */
    public void reportAdClick(String gid, String plat, String codeId, String adtype) {
        // Sends addAdClick and returns nothing; the response goes to H5GameNoOpCallback.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addAdClick");
        params.put("gid", gid);
        params.put("plat", plat);
        params.put("codeid", codeId);
        params.put("adtype", adtype);
        GameApiClient.postForm(this, API_URL, params, "", new H5GameNoOpCallback(this));
    }

    /**
     * 更新浮标的显示和位置
     *
     * @param forceHide 强制隐藏标志
     */
    public final void updateTitleLayout(boolean forceHide) {
        try {
            // Shown unless titleVisible is "0" or forceHide is true. The position is recomputed
            // only in portrait; in landscape the current margins stay until onConfigurationChanged
            // moves the bar.
            if (!"0".equals(titleVisible) && !forceHide) {
                ll_h5game_title_whole.setVisibility(View.VISIBLE);
                if (!THEME_LANDSCAPE.equals(orientation)) {
                    int left = (int) (screenWidth * Float.parseFloat(titleXRatio));
                    int top = (int) (screenHeight * Float.parseFloat(titleYRatio));
                    // Same clamp as onConfigurationChanged: 1080 wide with fraction "0.95" and
                    // dip2px(84) = 252 gives leftMargin 798.
                    int leftMargin = ScreenUtil.dip2px(this, 84.0F) + left > screenWidth
                            ? screenWidth - ScreenUtil.dip2px(this, 84.0F) - ScreenUtil.dip2px(this, 10.0F) : left;
                    int topMargin = ScreenUtil.dip2px(this, 29.0F) + top > screenHeight
                            ? screenHeight - ScreenUtil.dip2px(this, 29.0F) - ScreenUtil.dip2px(this, 10.0F) : top;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_h5game_title_whole.getLayoutParams();
                    params.leftMargin = leftMargin;
                    params.topMargin = topMargin;
                    ll_h5game_title_whole.setLayoutParams(params);
                }
            } else {
                ll_h5game_title_whole.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 发送广告显示统计报告
     *
     * @param gid 游戏ID
     * @param plat 平台标识
     * @param codeId 广告位ID
     * @param adtype 广告类型
     */
    public void reportAdShow(String gid, String plat, String codeId, String adtype) {
        // Sends addAdShow with the same fields as reportAdClick; the response goes to
        // H5GameNoOpCallback.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addAdShow");
        params.put("gid", gid);
        params.put("plat", plat);
        params.put("codeid", codeId);
        params.put("adtype", adtype);
        GameApiClient.postForm(this, API_URL, params, "", new H5GameNoOpCallback(this));
    }

    /**
     * Returns the activity itself, unlike getContext, which returns the application context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
