/*
 * Applies the game-settings reply to H5GameActivity state. It copies each optional field, fills in
 * ad platform and cut-count defaults, sets the screen orientation, inflates the game layout, loads
 * the ad config and sets up the WebView with the cache flag. Loading is gated by two things: the
 * game URL and API-script readiness. An empty URL finishes the activity, and an apijsurl starts a
 * download that sets readiness later. A non-zero status or unparseable reply loads a fixed error
 * page instead, an empty reply finishes the activity, and a failed request does nothing.
 */
package velvovan;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 功    能：加载H5游戏配置信息<br/>
 */
public class GameSettingsCallback implements GameApiClient.HttpCallback {
    public final H5GameActivity activity;

    public GameSettingsCallback(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        Log.e(H5GameActivity.TAG, "requestSuccess: " +result);
        // An empty body finishes the game activity before any layout is set.
        if (TextUtils.isEmpty(result)) {
            activity.finish();
            return;
        }
        JSONObject jsonObject = JsonParser.parseObject(result);
        // status must be the string "0"; org.json getString throws JSONException for a missing
        // key, and that exception leaves onSuccess.
        if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
            // Optional fields are stored as raw strings, so an absent key leaves any earlier value
            // in place.
            if (jsonObject.has("jl_qp_byrate")) {
                H5GameActivity.setVideoByRateFor(activity, jsonObject.getString("jl_qp_byrate"));
            }

            if (jsonObject.has("jl_qp_rate")) {
                H5GameActivity.setRewardVideoRateFor(activity, jsonObject.getString("jl_qp_rate"));
            }

            // 退出提示
            if (jsonObject.has("exit_tips")) {
                H5GameActivity.setExitTipsFor(activity, jsonObject.getString("exit_tips"));
            }

            if (jsonObject.has("ad_status_bn")) {
                H5GameActivity.setBannerAdStatusFor(activity, jsonObject.getString("ad_status_bn"));
            }
            if (jsonObject.has("ad_status_kp")) {
                H5GameActivity.setCountdownEnabledFor(activity, jsonObject.getString("ad_status_kp"));
            }
            if (jsonObject.has("ad_status_exit")) {
                H5GameActivity.setExitAdStatusFor(activity, jsonObject.getString("ad_status_exit"));
            }

            // 奖励类型
            if (jsonObject.has("awardtype")) {
                H5GameActivity.setAwardTypeFor(activity, jsonObject.getString("awardtype"));
            }

            if (jsonObject.has("gname")) {
                H5GameActivity.setEncodedGameNameFor(activity, jsonObject.getString("gname"));
                // Stores the value just read again, so a null or empty name becomes "" and later
                // decoding gets a non-null string.
                H5GameActivity.setEncodedGameNameFor(activity, TextUtils.isEmpty(H5GameActivity.getEncodedGameNameFor(activity)) ? "" : H5GameActivity.getEncodedGameNameFor(activity));
            }

            // When a play callback is registered, it gets the gid and the URL-decoded game name,
            // whether or not this reply carried gname.
            if (LzLittleGame.getInstance().getGamePlayCallback() != null) {
                LzLittleGame.getInstance().getGamePlayCallback().gameClickCallback(H5GameActivity.getGidFor(activity), URLDecoder.decode(H5GameActivity.getEncodedGameNameFor(activity)));
            }

            // 游戏页面方向
            if (jsonObject.has("direction")) {
                H5GameActivity.setOrientationFor(activity, jsonObject.getString("direction"));
            }
            if (jsonObject.has("gurl")) {
                H5GameActivity.setGameUrlFor(activity, jsonObject.getString("gurl"));
            }

            // If there is no game URL, either from gurl or one held already, the activity finishes
            // and no layout is set.
            if (TextUtils.isEmpty(H5GameActivity.getGameUrlFor(activity))) {
                activity.finish();
                return;
            }
            // The URL is decoded once here, so later loads use the plain form.
            H5GameActivity.setGameUrlFor(activity, URLDecoder.decode(H5GameActivity.getGameUrlFor(activity)));
            // With apijsurl the API-script flag is set when the download finishes; without it the
            // flag is set right away.
            if (jsonObject.has("apijsurl")) {
                Log.e(H5GameActivity.TAG, "requestSuccess: .......................");
                H5GameActivity.downloadApiJsFor(activity, jsonObject.getString("apijsurl"));
            } else {
                H5GameActivity.setApiJsReadyFor(activity, true);
            }
            if (jsonObject.has("noad_showother")) {
                H5GameActivity.setNoAdShowOtherFor(activity, jsonObject.getString("noad_showother"));
            }
            if (jsonObject.has("forbidback")) {
                H5GameActivity.setKeyBlockFlagFor(activity, jsonObject.getString("forbidback"));
            }
            if (jsonObject.has("tlx")) {
                H5GameActivity.setTitleXRatioFor(activity, jsonObject.getString("tlx"));
            }
            if (jsonObject.has("tly")) {
                H5GameActivity.setTitleYRatioFor(activity, jsonObject.getString("tly"));
            }
            if (jsonObject.has("tlstatus")) {
                H5GameActivity.setTitleVisibleFor(activity, jsonObject.getString("tlstatus"));
            }

            // Each platform defaults to "0" and each cut count to "5" when its key is missing, so
            // all eight are always set after a success reply.
            if (jsonObject.has("aw_yx_plat")) {
                H5GameActivity.setRewardVideoPlatFor(activity, jsonObject.getString("aw_yx_plat"));
            } else {
                H5GameActivity.setRewardVideoPlatFor(activity, "0");
            }
            if (jsonObject.has("aw_cut_cnt")) {
                H5GameActivity.setRewardVideoCutCountFor(activity, jsonObject.getString("aw_cut_cnt"));
            } else {
                H5GameActivity.setRewardVideoCutCountFor(activity, "5");
            }
            if (jsonObject.has("fs_yx_plat")) {
                H5GameActivity.setFullVideoPlatFor(activity, jsonObject.getString("fs_yx_plat"));
            } else {
                H5GameActivity.setFullVideoPlatFor(activity, "0");
            }
            if (jsonObject.has("fs_cut_cnt")) {
                H5GameActivity.setFullVideoCutCountFor(activity, jsonObject.getString("fs_cut_cnt"));
            } else {
                H5GameActivity.setFullVideoCutCountFor(activity, "5");
            }
            if (jsonObject.has("cp_yx_plat")) {
                H5GameActivity.setInterstitialPlatFor(activity, jsonObject.getString("cp_yx_plat"));
            } else {
                H5GameActivity.setInterstitialPlatFor(activity, "0");
            }
            if (jsonObject.has("cp_cut_cnt")) {
                H5GameActivity.setInterstitialCutCountFor(activity, jsonObject.getString("cp_cut_cnt"));
            } else {
                H5GameActivity.setInterstitialCutCountFor(activity, "5");
            }
            if (jsonObject.has("kp_yx_plat")) {
                H5GameActivity.setSplashPlatFor(activity, jsonObject.getString("kp_yx_plat"));
            } else {
                H5GameActivity.setSplashPlatFor(activity, "0");
            }
            if (jsonObject.has("kp_cut_cnt")) {
                H5GameActivity.setSplashCutCountFor(activity, jsonObject.getString("kp_cut_cnt"));
            } else {
                H5GameActivity.setSplashCutCountFor(activity, "5");
            }


            // Only the exact value horizontal gives landscape; any other or missing direction
            // gives portrait.
            if ("horizontal".equals(H5GameActivity.getOrientationFor(activity))) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // open_cache defaults to "0" and is passed to setupWebViewFor as the cache flag.
            String isCache = "0";
            if (jsonObject.has("open_cache")) {
                isCache = jsonObject.getString("open_cache");
            }
            // The layout is set before loadAdConfigFor and setupWebViewFor run.
            activity.setContentView(R.layout.activity_aiwan_h5game);
            H5GameActivity.loadAdConfigFor(activity);
            H5GameActivity.setupWebViewFor(activity, isCache);
        } else {
            // An unparseable reply or a non-zero status shows the error page in portrait with the
            // title bar at fixed fractions (0.85 across, 0.05 down), shown, and cache off; the page
            // needs no API script, so it may load.
            H5GameActivity.setGameUrlFor(activity, "https://games.example//page/game_error.aspx");
            // The error URL goes through the same buildUrl step as the index URL in
            // AddGameViewCallback.
            H5GameActivity.setGameUrlFor(activity, GameApiClient.buildUrl(activity, H5GameActivity.getGameUrlFor(activity), "", null));
            H5GameActivity.setApiJsReadyFor(activity, true);
            H5GameActivity.setTitleXRatioFor(activity, "0.85");
            H5GameActivity.setTitleYRatioFor(activity, "0.05");
            H5GameActivity.setOrientationFor(activity, "vertical");
            H5GameActivity.setTitleVisibleFor(activity, "1");
            activity.setContentView(R.layout.activity_aiwan_h5game);
            // This path passes cache flag "0" and skips loadAdConfigFor.
            H5GameActivity.setupWebViewFor(activity, "0");
        }
    }

    /**
     * A failed request changes nothing: no layout is set and the activity is not finished.
     */
    @Override
    public void onFailure(Request request, IOException e) {

    }
}
