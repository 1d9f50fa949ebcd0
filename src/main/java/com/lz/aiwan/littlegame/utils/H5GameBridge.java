/*
 * Plugin that carries out the web game's bridge actions. When the host activity is the H5 game
 * screen, each action goes to a BridgeActionRunnable on the UI thread. Otherwise a few actions are
 * handled inline: opening the game screen, opening a web page, and loading the coin sound. The
 * public helpers each build a form that carries the game id from the H5GameActivity and post it to
 * one game API endpoint through GameApiClient, with a callback object that gets this bridge and
 * the GameBridge. showAd chooses one ad from those the activity has ready, in a fixed order.
 */
package com.lz.aiwan.littlegame.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;

import velvovan.BridgeActionRunnable;
import velvovan.BridgeStatusCallback;
import velvovan.BridgeStatusReporter;
import velvovan.GameApiClient;
import velvovan.GameBridge;
import velvovan.GameRequestCallback;
import velvovan.JsonDataCallback;
import velvovan.Plugin;
import velvovan.PluginArgs;
import velvovan.ResponseHandler;
import velvovan.ScoreQueryCallback;
import velvovan.ScoreStatusCallback;
import velvovan.SoundPlayer;
import velvovan.StatusCallback;
import velvovan.ToastMessageCallback;

public class H5GameBridge extends Plugin {

    public static final String TAG = "H5Game";
    public static String platform;
    public static String uuid;
    /**
     * Set to true just before getUserScore posts its request; while it is true, later getUserScore
     * calls return without sending anything. Nothing in this class resets it.
     */
    public boolean isScoreLoading;
    /**
     * Set to true just before updateUserScore posts its request; while it is true, later uploads
     * are dropped. Nothing in this class clears it.
     */
    public boolean isScoreUploading;
    public H5GameBridge() {
    }
    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
    }

    @Override
    public boolean execute(String actionStr, final PluginArgs args, final GameBridge gameBridge) throws JSONException {
        final Activity activity = activityInterface.getActivity();
        if (activity == null) {
            return false;
        }
        if (activity instanceof H5GameActivity) {
            final H5GameActivity h5GameActivity = (H5GameActivity) activity;
            // On the game screen every action, including openH5GameWebView, is posted to the UI
            // thread, so execute returns true before the action has run.
            h5GameActivity.runOnUiThread(new BridgeActionRunnable(this, actionStr, args, h5GameActivity, gameBridge));
        }else if ("openH5GameWebView".equals(actionStr)) {
            try {
                // Devices below API 23 get a toast and no game screen, and the call is still
                // reported as handled.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Toast.makeText(activity, "手机系统版本过低，暂无法体验", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // gid must arrive as an Integer: a missing value or another type throws, and the
                // catch below only prints it. Ids of zero or less open nothing. For example, gid
                // 12 starts H5GameActivity with the extra "gid" set to the string "12".
                int nId = (Integer) args.getObject("gid");
                if (nId > 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity, H5GameActivity.class);
                    intent.putExtra("gid", nId + "");
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("OpenWebView".equals(actionStr)) {
            // The first argument is URL-decoded before it becomes the "url" extra, so a%3Fb
            // reaches the web screen as a?b. An empty argument opens nothing.
            String uriStr = args.getString(0);
            if (!TextUtils.isEmpty(uriStr)) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("url", URLDecoder.decode(uriStr));
                activity.startActivity(intent);
            }
        }else if ("playCoinSound".equals(actionStr)) {
            SoundPlayer.getInstance().loadSound(activity);
        }
        return true;
    }

    /**
     * Shows one ad per call, and the gameBridge argument is not used. The order is: reward video,
     * then the RewardVideoAD, then full-screen video, then the getGdtInterstitialAd ad, then the
     * interaction/interstitial pair, and finally a splash ad when none of those qualify.
     */
    public final void showAd(H5GameActivity h5GameActivity, GameBridge gameBridge) {
        if (h5GameActivity == null) {
            return;
        }

        RewardVideoAD gdtRewardVideoAd = h5GameActivity.getGdtRewardVideoAd();
        // The RewardVideoAD qualifies only if it is reported ready, has not been shown yet, and
        // elapsedRealtime is below its expire timestamp minus 1000 ms. For example, with expiry
        // 50000 and now 49200 it is skipped, because 49200 is not below 49000.
        boolean interstitialVideoReady = h5GameActivity.isGdtRewardVideoReady();
        // The reward video has no readiness check: any non-null one wins over every other ad.
        if (h5GameActivity.getRewardVideoAd() != null) {
            //展示奖励激励广告
            h5GameActivity.getRewardVideoAd().showRewardVideoAd(h5GameActivity);
        } else if (interstitialVideoReady && gdtRewardVideoAd!=null && !gdtRewardVideoAd.hasShown()
                && SystemClock.elapsedRealtime() < (gdtRewardVideoAd.getExpireTimestamp() - 1000)) {
            //展示广点通激励视频广告
            gdtRewardVideoAd.showAD();
        } else if (h5GameActivity.getFullScreenVideoAd() != null) {
            //展示全屏广告
            h5GameActivity.getFullScreenVideoAd().showFullScreenVideoAd(h5GameActivity);
        } else if (h5GameActivity.getGdtInterstitialAd() != null && h5GameActivity.isGdtInterstitialAdReady()) {
            //展示广点通插屏广告
            h5GameActivity.getGdtInterstitialAd().show();
        } else if ((h5GameActivity.getInteractionExpressAd() != null && h5GameActivity.isInteractionAdLoaded())
                || (h5GameActivity.getInterstitialAd() != null && h5GameActivity.isInterstitialAdReady())) {
            //展示横幅广告和插屏广告 当其中一个不存在时，显示另一个广告
            TTNativeExpressAd interactionAd = h5GameActivity.getInteractionExpressAd();
            UnifiedInterstitialAD gdtInterstitial = h5GameActivity.getInterstitialAd();
            // The interstitial-platform flag only decides which of the two ads is tried first. The
            // outer condition already ensures at least one is ready, so if the preferred ad is
            // missing the other one is always shown.
            if ("0".equals(h5GameActivity.getInterstitialPlat())) {
                //展示横幅广告
                if (interactionAd != null && h5GameActivity.isInteractionAdLoaded()) {
                    interactionAd.showInteractionExpressAd(h5GameActivity);
                } else if (gdtInterstitial != null && h5GameActivity.isInterstitialAdReady()) {
                    gdtInterstitial.show();
                }
            } else {
                //展示插屏广告
                if (gdtInterstitial != null && h5GameActivity.isInterstitialAdReady()) {
                    gdtInterstitial.show();
                } else if (interactionAd != null && h5GameActivity.isInteractionAdLoaded()) {
                    interactionAd.showInteractionExpressAd(h5GameActivity);
                }
            }
        } else {
            // Reached only when no other ad qualifies. A splash-platform value of "0" picks
            // showSplashAd; any other value, null included, picks showGdtSplashAd.
            if ("0".equals(h5GameActivity.getSplashPlat())) {
                //展示开屏广告
                h5GameActivity.showSplashAd();
            } else {
                //展示广点通开屏广告
                h5GameActivity.showGdtSplashAd();
            }
        }
    }

    /**
     * Posts getUserGameData for the current game id, with JsonDataCallback handling the reply. It
     * does not check gameBridge for null, and any exception is discarded.
     */
    public final void getUserGameData(H5GameActivity h5GameActivity, GameBridge gameBridge) {
        if (h5GameActivity == null) {
            return;
        }
        String gid = h5GameActivity.getGid();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "getUserGameData");
            params.put("gid", gid);

            GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new JsonDataCallback(this, gameBridge));
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty type or message becomes an empty string before the null checks. The message
     * is URL-encoded, so "a b" is sent as "a+b".
     */
    public final void addLog(String type, String message, H5GameActivity h5GameActivity, GameBridge gameBridge) {
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        if (gameBridge == null || h5GameActivity == null) {
            return;
        }
        String gid = h5GameActivity.getGid();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addLog");
        params.put("gid", gid);
        params.put("type", type);
        params.put("msg", URLEncoder.encode(message));

        GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new BridgeStatusCallback(this, gameBridge));
    }

    public final void clearUserGameData(H5GameActivity h5GameActivity, GameBridge gameBridge) {
        if (gameBridge == null || h5GameActivity == null) {
            return;
        }
        String gid = h5GameActivity.getGid();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "clearUserGameData");
        params.put("gid", gid);

        // Only the action and gid are sent; ResponseHandler gets the reply together with this
        // bridge and the GameBridge.
        GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new ResponseHandler(this, gameBridge));
    }

    public final void addUserActionLog(String atype, H5GameActivity h5GameActivity, GameBridge gameBridge) {
        // An empty atype sends nothing at all.
        if (TextUtils.isEmpty(atype)) {
            return;
        }
        if (h5GameActivity == null || gameBridge == null) {
            return;
        }
        String gid = h5GameActivity.getGid();

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "addUserActionLog");
        params.put("gid", gid);
        params.put("atype", atype);

        // Type "1" marks the start of a round. The current play time is saved as the round start
        // and force exit is cleared before posting, so a later updateUserScore measures gtime from
        // this point.
        if ("1".equals(atype)) {
            h5GameActivity.setRoundStartSeconds(h5GameActivity.getPlayTimeSeconds());
            h5GameActivity.setForceExit(false);
        }

        GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new GameRequestCallback(this, gameBridge, h5GameActivity));
    }

    public final void removeUserGameDataByKey(String key, H5GameActivity h5GameActivity, GameBridge gameBridge) {
        // An empty key is sent as an empty string rather than rejected.
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        if (gameBridge == null || h5GameActivity == null) {
            return;
        }
        String gid = h5GameActivity.getGid();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "removeUserGameDataByKey");
        params.put("gid", gid);
        params.put("key", key);
        GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new BridgeStatusReporter(this, gameBridge));
    }

    public final void getUserScore(H5GameActivity h5GameActivity, GameBridge gameBridge) {
        if (gameBridge == null || h5GameActivity == null) {
            return;
        }
        String gid = h5GameActivity.getGid();
        // The flag is checked and set before posting, so a call made while a fetch is pending gets
        // no reply at all.
        if (isScoreLoading) {
            return;
        }
        isScoreLoading = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserScore");
        params.put("gid", gid);
        GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new ScoreQueryCallback(this, gameBridge));
    }

    public final void setUserGameDataWithKey(String key, String data, H5GameActivity h5GameActivity, GameBridge gameBridge) {
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        if (gameBridge == null || h5GameActivity == null) {
            return;
        }

        // The pair is written to the activity's local map before the request goes out.
        // JavaScriptInterface.getAppLocalData therefore returns the new value immediately,
        // whatever the server later replies. Unlike addLog, data is sent without URL encoding.
        HashMap<String, String> appLocalData = h5GameActivity.getAppLocalData();
        if (appLocalData != null) {
            appLocalData.put(key, data);
        }

        String gid = h5GameActivity.getGid();
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "setUserGameDataWithKey");
        params.put("gid", gid);
        params.put("key", key);
        params.put("data", data);
        GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new ScoreStatusCallback(this, gameBridge));
    }

    /**
     * An empty score or a null argument sends nothing, and calls made while an upload is pending
     * are dropped. Before posting, this sets force exit and adds the URL-encoded head URL and
     * nickname from AdConfig (empty when there is no config) along with the round's play time.
     */
    public final void updateUserScore(String score, H5GameActivity h5GameActivity, GameBridge gameBridge) {
        if (TextUtils.isEmpty(score) || h5GameActivity == null || gameBridge == null) {
            return;
        }
        String gid = h5GameActivity.getGid();
        if (isScoreUploading) {
            return;
        }
        isScoreUploading = true;
        h5GameActivity.setForceExit(true);

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "updateUserScore");
        params.put("gid", gid);
        params.put("score", score);
        String headUrl = "";
        if (LzLittleGame.getInstance().getAdConfig() != null) {
            headUrl = LzLittleGame.getInstance().getAdConfig().getHeadUrl();
        }
        params.put("headurl", URLEncoder.encode(TextUtils.isEmpty(headUrl) ? "" : headUrl));

        String nickName = "";
        if (LzLittleGame.getInstance().getAdConfig() != null) {
            nickName = LzLittleGame.getInstance().getAdConfig().getNickName();
        }
        params.put("nickname", URLEncoder.encode(TextUtils.isEmpty(nickName) ? "" : nickName));

        // gtime is the play time minus the round start saved by addUserActionLog type "1", clamped
        // at zero; for example 95 minus 30 sends "65". The round start is then set to
        // Integer.MAX_VALUE. A second upload without a new round start therefore gives a negative
        // difference and sends "0".
        int timeSeconds = h5GameActivity.getPlayTimeSeconds() - h5GameActivity.getRoundStartSeconds();
        params.put("gtime", (timeSeconds <= 0 ? 0 : timeSeconds) + "");
        h5GameActivity.setRoundStartSeconds(Integer.MAX_VALUE);

        GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new ToastMessageCallback(this, gameBridge, h5GameActivity));
    }

    /**
     * The arguments are ordered activity, data, bridge. Null or empty data is sent empty, and
     * anything else is URL-encoded. gameBridge is not null-checked, and exceptions are discarded.
     */
    public final void setUserGameData(H5GameActivity h5GameActivity, String data, GameBridge gameBridge) {
        if (h5GameActivity == null) {
            return;
        }

        String gid = h5GameActivity.getGid();

        String dataStr = TextUtils.isEmpty(data) ? "" : URLEncoder.encode(data);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "setUserGameData");
            params.put("gid", gid);
            params.put("data", dataStr);
            GameApiClient.postForm(h5GameActivity , "https://gapi.h5host.example//api/h5game.ashx", params, "", new StatusCallback(this, gameBridge));
        } catch (Exception e) {
        }
    }
}
