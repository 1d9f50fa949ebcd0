/*
 * Methods that the page's JavaScript calls through the WebView. Each one acts only when the
 * activity is an H5GameActivity, and all but h5GameStartVideoAd also need webView to be set. Local
 * data is returned directly, ad readiness is reported by calling a JavaScript function, the stage
 * banner and ad display run as tasks on the UI thread, and stage and ranking queries go to the
 * game API with callbacks that get this object. Three flags keep at most one upload, one ranking
 * fetch and one current-stage fetch in flight.
 */
package com.lz.aiwan.littlegame.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.net.URLEncoder;
import java.util.HashMap;

import velvovan.GameApiClient;
import velvovan.GameHelper;
import velvovan.UserStageItemsCallback;
import velvovan.ShowBannerTask;
import velvovan.UploadStageCallback;
import velvovan.CurrentStageCallback;
import velvovan.AdShowTask;

public class JavaScriptInterface {

    public Activity activity;

    public ResWebView webView;

    /**
     * Set before h5GameUploadUserStage posts; while it is true, further uploads are ignored. This
     * class never resets it.
     */
    public boolean isStageUploading;
    /**
     * Guards h5GameGetCurrentUserStage the same way; it is set before posting and never cleared
     * here.
     */
    public boolean isCurrentStageLoading;
    /**
     * Guards the ranking request made by h5GameGetUserStage; it is set before posting and never
     * cleared here.
     */
    public boolean isRankingLoading;

    public JavaScriptInterface(Activity activity, ResWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public String getAppLocalData(String keyStr){
        Log.e("h5game", "getAppLocalData   key:  " + keyStr);
        if (webView != null && activity != null && (activity instanceof H5GameActivity)) {
            HashMap<String, String> param = ((H5GameActivity) activity).getAppLocalData();
            if (!TextUtils.isEmpty(keyStr) && param != null) {
                return param.get(keyStr);
            }else {
                return "";
            }
        }
        return "";
    }

    @JavascriptInterface
    public void h5GameCheckVideoAd(String videoType) {
        Log.e("h5game", "h5GameCheckVideoAd: " + videoType);
        try {
            if (webView != null && activity != null && (activity instanceof H5GameActivity)) {
                H5GameActivity h5GameActivity = (H5GameActivity)activity;
                String callbackStatus = "0";
                if ("0".equals(videoType)) {
                    if (h5GameActivity.getRewardVideoAd() == null) {
                        callbackStatus = "0";
                    } else {
                        callbackStatus = "1";
                    }
                } else if ("1".equals(videoType)) {
                    if (h5GameActivity.getFullScreenVideoAd() == null) {
                        callbackStatus = "0";
                    } else {
                        callbackStatus = "1";
                    }
                } else if ("2".equals(videoType)) {
                    if (h5GameActivity.getInteractionExpressAd() == null
                            || !h5GameActivity.isInteractionAdLoaded()) {
                        callbackStatus = "0";
                    } else {
                        callbackStatus = "1";
                    }
                } else if ("3".equals(videoType)) {
                    if (h5GameActivity.getInterstitialAd() == null
                            || !h5GameActivity.isInterstitialAdReady()) {
                        callbackStatus = "0";
                    } else {
                        callbackStatus = "1";
                    }
                }
                GameHelper.callJs(webView, "CheckVideoAdDelegate", videoType, callbackStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void h5GameShowUserStage() {
        if (webView != null && activity != null && (activity instanceof H5GameActivity)) {
            // JavaScript interface calls arrive on a WebView background thread, so the banner work
            // is posted to the UI thread.
            activity.runOnUiThread(new ShowBannerTask(this));
        }
    }
    @JavascriptInterface
    public void h5GameUploadUserStage(String score) {
        if (webView != null && activity != null && (activity instanceof H5GameActivity)) {
            H5GameActivity h5GameActivity = (H5GameActivity) activity;
            String gid = h5GameActivity.getGid();
            if (isStageUploading) {
                return;
            }
            isStageUploading = true;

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

            GameApiClient.postForm(h5GameActivity, "https://gapi.h5host.example//api/h5game.ashx", params, "", new UploadStageCallback(this, h5GameActivity));
        }
    }
    @JavascriptInterface
    public void h5GameGetUserStage() {
        if (webView != null && activity != null && (activity instanceof H5GameActivity)) {
            H5GameActivity h5GameActivity = (H5GameActivity) activity;
            String gid = h5GameActivity.getGid();
            // This method fetches the ranking (action getRanking), and a call made while one is
            // pending is dropped.
            if (isRankingLoading) {
                return;
            }
            isRankingLoading = true;

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "getRanking");
            params.put("gid", gid);
            GameApiClient.postForm(h5GameActivity, "https://gapi.h5host.example//api/h5game.ashx", params, "", new UserStageItemsCallback(this));
        }
    }
    @JavascriptInterface
    public void h5GameGetCurrentUserStage() {
        if (webView != null && activity != null && (activity instanceof H5GameActivity)) {
            H5GameActivity h5GameActivity = (H5GameActivity) activity;
            String gid = h5GameActivity.getGid();
            // Sends the same getUserScore action as H5GameBridge.getUserScore but is guarded by
            // this object's own flag, so both requests can be pending at the same time.
            if (isCurrentStageLoading) {
                return;
            }
            isCurrentStageLoading = true;

            HashMap<String, String> params = new HashMap<>();
            params.put("action", "getUserScore");
            params.put("gid", gid);
            GameApiClient.postForm(h5GameActivity, "https://gapi.h5host.example//api/h5game.ashx", params, "", new CurrentStageCallback(this));
        }
    }

    @JavascriptInterface
    public void h5GameStartVideoAd(String videoType) {
        try {
            if (activity != null && (activity instanceof H5GameActivity)) {
                H5GameActivity h5GameActivity = (H5GameActivity)activity;
                // Unlike the other methods it does not require webView. AdShowTask runs the
                // requested type on the UI thread.
                activity.runOnUiThread(new AdShowTask(this, videoType, h5GameActivity));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
