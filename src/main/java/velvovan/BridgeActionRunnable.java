/*
 * Carries out one action sent by the H5 game, chosen by the action string, either on the
 * activity's ad state or through the H5GameBridge data and log calls, most of which reply through
 * the GameBridge callback. The ad actions compare two ad sources per ad kind. A platform value of
 * "0" or anything else picks which source is tried first; the other is the fallback, and a reload
 * is asked for whichever source was not shown. After each play, a per-kind counter is checked
 * against a cut count, and the primary platform flips when the counter reaches it. An action that
 * matches no branch does nothing.
 */
package velvovan;

import static com.lz.aiwan.littlegame.activity.H5GameActivity.TAG;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.H5GameBridge;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.HashMap;

/**
 * 处理 H5 游戏桥接动作的 Runnable，按动作名分发
 */
public class BridgeActionRunnable implements Runnable {
    public final H5GameBridge bridge;
    public final String action;
    public final PluginArgs args;
    public final H5GameActivity activity;
    public final GameBridge callback;

    public BridgeActionRunnable(H5GameBridge bridge, String action,
                                 PluginArgs args, H5GameActivity activity,
                                 GameBridge callback) {
        this.bridge = bridge;
        this.action = action;
        this.args = args;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Each comparison puts the literal first, so a null action matches no branch and the run
        // ends quietly.
        if ("checkAd".equals(action)) {
            handleCheckAd();
        } else if ("playAd".equals(action)) {
            handlePlayAd();
        } else if ("showBannerAd".equals(action)) {
            handleShowBanner();
        } else if ("hideBannerAd".equals(action)) {
            handleHideBanner();
        } else if ("submitRanking".equals(action)) {
            handleSubmitRanking();
        } else if ("showRanking".equals(action)) {
            handleShowRanking();
        } else if ("getHighScore".equals(action)) {
            // The score read goes straight to the bridge, which gets the callback to reply with.
            bridge.getUserScore(activity, callback);
        } else if ("submitUserAction".equals(action)) {
            handleSubmitUserAction();
        } else if ("submitLog".equals(action)) {
            handleSubmitLog();
        } else if ("palyCoinSound".equals(action)) {
            // Only SoundPlayer's loadSound is called, with the activity; this action has no
            // callback reply here.
            SoundPlayer.getInstance().loadSound(activity);
        } else if ("saveLocalData".equals(action)) {
            // The first argument is passed unchanged as the game data to store.
            String jsonGameData = args.getString(0);
            bridge.setUserGameData(activity, jsonGameData, callback);
        } else if ("getLocalData".equals(action)) {
            bridge.getUserGameData(activity, callback);
        } else if ("setAppLocalData".equals(action)) {
            // Argument 0 is the key and argument 1 the value, in that order.
            String key = args.getString(0);
            String info = args.getString(1);
            bridge.setUserGameDataWithKey(key, info, activity, callback);
        } else if ("getAppLocalData".equals(action)) {
            // getAppLocalData 在此不做处理
        } else if ("removeAppLocalData".equals(action)) {
            handleRemoveAppLocalData();
        } else if ("clearAppLocalData".equals(action)) {
            // The map is cleared in place rather than replaced, so every holder of this map
            // reference sees it empty; a null map is skipped and the server data is still cleared.
            HashMap<String, String> paramMap = activity.getAppLocalData();
            if (paramMap != null) {
                paramMap.clear();
            }
            bridge.clearUserGameData(activity, callback);
        }
    }

    // ── checkAd 广告检测 ──────────────────────────────────────

    private void handleCheckAd() {
        // Type "0" is checked as rewarded video, "1" as full-screen video and "2" as interstitial.
        // Any other type skips every check and replies "0".
        String type = args.getString(0);
        String flag = "0";
        if ("0".equals(type)) {
            String rewardVideoPlat = activity.getRewardVideoPlat();
            RewardVideoAD gdtRewardVideoAd = activity.getGdtRewardVideoAd();
            boolean readyToShowAd = activity.isGdtRewardVideoReady();

            // The platform value picks which network to try first; the other is a fallback, and the
            // load call refills whichever source was not used as primary.
            if ("0".equals(rewardVideoPlat)) {
                if (activity.getRewardVideoAd() != null) {
                    flag = "1";
                } else {
                    // The second source's rewarded ad counts as usable only if its ready flag is
                    // set, it has not been shown, and now is more than 1000 ms before its expiry.
                    // For example, with expiry 60000 and elapsedRealtime 59500, 59500 < 59000
                    // fails, so the ad is treated as unusable.
                    if (readyToShowAd && gdtRewardVideoAd != null
                            && !gdtRewardVideoAd.hasShown()
                            && SystemClock.elapsedRealtime() < (gdtRewardVideoAd.getExpireTimestamp() - 1000)) {
                        flag = "1";
                        // The fallback can answer "1", but the primary source is still empty, so
                        // its reload is started now.
                        activity.loadTtRewardVideoAd();
                    } else {
                        flag = "0";
                        activity.loadTtRewardVideoAd();
                    }
                }
            } else {
                if (readyToShowAd && gdtRewardVideoAd != null
                        && !gdtRewardVideoAd.hasShown()
                        && SystemClock.elapsedRealtime() < (gdtRewardVideoAd.getExpireTimestamp() - 1000)) {
                    flag = "1";
                } else {
                    if (activity.getRewardVideoAd() != null) {
                        flag = "1";
                        activity.loadGdtRewardVideo();
                    } else {
                        flag = "0";
                        activity.loadGdtRewardVideo();
                    }
                }
            }
        } else if ("1".equals(type)) {
            // Full-screen video is checked against one source only; an empty slot replies "0" and
            // starts a load.
            if (activity.getFullScreenVideoAd() == null) {
                flag = "0";
                activity.loadFullScreenVideo();
            } else {
                flag = "1";
            }
        } else if ("2".equals(type)) {
            String interstitialPlat = activity.getInterstitialPlat();
            TTNativeExpressAd mTTAd = activity.getInteractionExpressAd();
            boolean mFlag = activity.isInteractionAdLoaded();
            UnifiedInterstitialAD interstitialAD = activity.getInterstitialAd();

            if ("0".equals(interstitialPlat)) {
                // The express ad object alone is not enough; the loaded flag must also be true.
                if (mTTAd != null && mFlag) {
                    flag = "1";
                } else {
                    if (interstitialAD != null && activity.isInterstitialAdReady()) {
                        flag = "1";
                        activity.loadInteractionAd();
                    } else {
                        flag = "0";
                        activity.loadInteractionAd();
                    }
                }
            } else {
                if (interstitialAD != null && activity.isInterstitialAdReady()) {
                    flag = "1";
                } else {
                    if (mTTAd != null && mFlag) {
                        flag = "1";
                        activity.loadInterstitialAd();
                    } else {
                        flag = "0";
                        activity.loadInterstitialAd();
                    }
                }
            }
        }
        Log.e(TAG, "检测插屏广告 " + activity.getInterstitialPlat() + "     " + flag);
        // Exactly one reply is sent per check: "1" if any source can show now, otherwise "0".
        callback.onResult(flag);
    }

    // ── playAd 播放广告 ──────────────────────────────────────────

    private void handlePlayAd() {
        // A value of "1" lets the bridge's own showAd stand in when neither source has an ad
        // ready.
        String noAdShowOther = activity.getNoAdShowOther();
        String type = args.getString(0);

        // 视频播放控制逻辑
        if ("1".equals(activity.getVideoByRate()) && !TextUtils.isEmpty(activity.getRewardVideoRate())) {
            // An unparsable rate throws before type is reassigned, so the caller's type is kept
            // and the play goes on below.
            try {
                if ("0".equals(type) || "1".equals(type)) {
                    float rate = Float.parseFloat(activity.getRewardVideoRate());
                    // random falls in 0..999 and is compared with 1000 × rate. With rate 0.3, 250
                    // < 300 gives type "0" and 700 gives "1". A rate of 1 or more always gives
                    // "0", and a rate of 0 or less always gives "1".
                    int random = (int) (Math.random() * 1000);
                    if (random < (1000 * rate)) {
                        type = "0";
                    } else {
                        type = "1";
                    }
                    String fullVideoAdTTSlotId = activity.getTtFullVideoHCode();
                    String fullVideoAdTxSlotId = activity.getTtFullVideoVCode();
                    // With no full-screen code at all, the play is forced to rewarded video.
                    if (TextUtils.isEmpty(fullVideoAdTTSlotId) && TextUtils.isEmpty(fullVideoAdTxSlotId)) {
                        type = "0";
                    }
                    String rewardVideoAdTTSlotId = activity.getTtRewardVideoHCode();
                    String rewardVideoAdGDTSlotId = activity.getGdtRewardVideoCode();
                    String rewardVideoAdTxSlotId = activity.getTtRewardVideoVCode();
                    // This override runs after the full-screen one, so when both groups of codes
                    // are empty the result is type "1".
                    if (TextUtils.isEmpty(rewardVideoAdTTSlotId) && TextUtils.isEmpty(rewardVideoAdGDTSlotId)
                            && TextUtils.isEmpty(rewardVideoAdTxSlotId)) {
                        type = "1";
                    }
                    Log.e("H5Game", "视频播放控制 random: " + random + "    rate: " + rate + "     type: " + type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if ("0".equals(type)) {
            // 激励视频
            String rewardVideoPlat = activity.getRewardVideoPlat();
            Log.e(TAG, "即将播放激励视频类型： " + rewardVideoPlat);
            RewardVideoAD gdtRewardVideoAd = activity.getGdtRewardVideoAd();
            boolean mGDTFlag = activity.isGdtRewardVideoReady();

            if ("0".equals(rewardVideoPlat)) {
                if (activity.getRewardVideoAd() != null) {
                    Log.e(TAG, "开始展示穿山甲激励视频： ");
                    try {
                        // Showing the primary source starts no reload here. A show exception is
                        // logged, and the counter below still advances.
                        activity.getRewardVideoAd().showRewardVideoAd(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "show穿山甲激励视频异常：" + e.getMessage());
                    }
                } else if (mGDTFlag && gdtRewardVideoAd != null && !gdtRewardVideoAd.hasShown()
                        && SystemClock.elapsedRealtime() < (gdtRewardVideoAd.getExpireTimestamp() - 1000)) {
                    // The secondary ad is shown, and the empty primary source is refilled so it is
                    // ready for the next play.
                    gdtRewardVideoAd.showAD();
                    activity.loadTtRewardVideoAd();
                } else if ("1".equals(noAdShowOther)) {
                    // When the bridge stands in, the callback goes with it. If noAdShowOther is
                    // not "1" and no ad is ready, nothing is shown, but the counter still
                    // advances.
                    bridge.showAd(activity, callback);
                    activity.loadTtRewardVideoAd();
                }
            } else {
                if (mGDTFlag && gdtRewardVideoAd != null && !gdtRewardVideoAd.hasShown()
                        && SystemClock.elapsedRealtime() < (gdtRewardVideoAd.getExpireTimestamp() - 1000)) {
                    gdtRewardVideoAd.showAD();
                } else if (activity.getRewardVideoAd() != null) {
                    Log.e(TAG, "开始展示穿山甲激励视频： ");
                    try {
                        activity.getRewardVideoAd().showRewardVideoAd(activity);
                        activity.loadGdtRewardVideo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "show穿山甲激励视频异常：" + e.getMessage());
                    }
                } else if ("1".equals(noAdShowOther)) {
                    bridge.showAd(activity, callback);
                    activity.loadGdtRewardVideo();
                }
            }

            // Rotation: with cutCount "3" and 2 earlier plays, playCount becomes 3, which is at
            // least 3, so the platform flips and the stored count resets to 0. A null or
            // non-numeric cutCount throws NumberFormatException, which is caught, so the
            // incremented count is stored and no flip happens.
            String cutCount = activity.getRewardVideoCutCount();
            int playCount = activity.getRewardVideoPlayCount() + 1;
            try {
                if (playCount >= Integer.parseInt(cutCount)) {
                    if ("0".equals(rewardVideoPlat)) {
                        activity.setRewardVideoPlat("1");
                    } else {
                        activity.setRewardVideoPlat("0");
                    }
                    playCount = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            activity.setRewardVideoPlayCount(playCount);
        } else if ("1".equals(type)) {
            // 全屏视频广告
            String fullVideoPlat = activity.getFullVideoPlat();
            TTFullScreenVideoAd ttFullScreenVideoAd = activity.getFullScreenVideoAd();
            UnifiedInterstitialAD gdtInterstitialFullAd = activity.getGdtInterstitialAd();
            // For full-screen plays the second source is an interstitial object, gated by the
            // game-end ready flag.
            boolean mFullFlag = activity.isGameEndAdReady();

            if ("0".equals(fullVideoPlat)) {
                if (ttFullScreenVideoAd != null) {
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                } else if (gdtInterstitialFullAd != null && mFullFlag) {
                    gdtInterstitialFullAd.show();
                    activity.loadFullScreenVideo();
                } else if ("1".equals(noAdShowOther)) {
                    bridge.showAd(activity, callback);
                    activity.loadFullScreenVideo();
                }
            } else {
                if (gdtInterstitialFullAd != null && mFullFlag) {
                    gdtInterstitialFullAd.show();
                } else if (ttFullScreenVideoAd != null) {
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                    // Here the reload goes to the second source's interstitial, the one that was
                    // not shown.
                    activity.loadGdtInterstitialVideo();
                } else if ("1".equals(noAdShowOther)) {
                    bridge.showAd(activity, callback);
                    activity.loadGdtInterstitialVideo();
                }
            }

            String cutCount = activity.getFullVideoCutCount();
            int playCount = activity.getFullVideoPlayCount() + 1;
            try {
                if (playCount >= Integer.parseInt(cutCount)) {
                    if ("0".equals(fullVideoPlat)) {
                        activity.setFullVideoPlat("1");
                    } else {
                        activity.setFullVideoPlat("0");
                    }
                    playCount = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            activity.setFullVideoPlayCount(playCount);
        } else if ("2".equals(type)) {
            // 插屏广告
            String interstitialPlat = activity.getInterstitialPlat();
            TTNativeExpressAd mTTAd = activity.getInteractionExpressAd();
            boolean mFlag = activity.isInteractionAdLoaded();
            UnifiedInterstitialAD interstitialAD = activity.getInterstitialAd();

            if ("0".equals(interstitialPlat)) {
                Log.e(TAG, "弹出穿山甲插屏广告 " + mTTAd + "     " + mFlag);
                // The primary express ad needs both the object and the loaded flag, the same rule
                // handleCheckAd uses.
                if (mTTAd != null && mFlag) {
                    mTTAd.showInteractionExpressAd(activity);
                    Log.e(TAG, "弹出穿山甲插屏广告 ");
                } else if (interstitialAD != null && activity.isInterstitialAdReady()) {
                    interstitialAD.show();
                    Log.e(TAG, "弹出广点通插屏广告 ");
                    activity.loadInteractionAd();
                } else if ("1".equals(noAdShowOther)) {
                    bridge.showAd(activity, callback);
                    activity.loadInteractionAd();
                }
            } else {
                Log.e(TAG, "弹出广点通插屏广告 " + interstitialAD + "      " + activity.isInterstitialAdReady());
                if (interstitialAD != null && activity.isInterstitialAdReady()) {
                    interstitialAD.show();
                    Log.e(TAG, "弹出广点通插屏广告 ");
                } else if (mTTAd != null && mFlag) {
                    mTTAd.showInteractionExpressAd(activity);
                    Log.e(TAG, "弹出穿山甲插屏广告 ");
                    activity.loadInterstitialAd();
                } else if ("1".equals(noAdShowOther)) {
                    bridge.showAd(activity, callback);
                    activity.loadInterstitialAd();
                }
            }

            // The same rotation rule as for rewarded video, kept in the separate interstitial plat
            // and count fields.
            String cutCount = activity.getInterstitialCutCount();
            int playCount = activity.getInterstitialPlayCount() + 1;
            try {
                if (playCount >= Integer.parseInt(cutCount)) {
                    if ("0".equals(interstitialPlat)) {
                        activity.setInterstitialPlat("1");
                    } else {
                        activity.setInterstitialPlat("0");
                    }
                    playCount = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            activity.setInterstitialPlayCount(playCount);
        } else if ("3".equals(type)) {
            // 闪屏
            String splashPlat = activity.getSplashPlat();
            // Splash has no fallback or readiness check; the platform value alone picks which show
            // method runs.
            if ("0".equals(splashPlat)) {
                activity.showSplashAd();
            } else {
                activity.showGdtSplashAd();
            }
            // The splash counter rotates splashPlat by the same rule as the other ad kinds.
            String splashCutCount = activity.getSplashCutCount();
            int playCount = activity.getSplashPlayCount() + 1;
            try {
                if (playCount >= Integer.parseInt(splashCutCount)) {
                    if ("0".equals(splashPlat)) {
                        activity.setSplashPlat("1");
                    } else {
                        activity.setSplashPlat("0");
                    }
                    playCount = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            activity.setSplashPlayCount(playCount);
        }
        // The callback is stored on the activity after every branch, including a type that matched
        // none.
        activity.setGameBridge(callback);
    }

    // ── showBannerAd ────────────────────────────────────────────

    private void handleShowBanner() {
        PluginArgs args = this.args;
        // Without args there is nothing to place, so no callback is stored. A missing "x" or "y"
        // counts as 0.
        if (args == null) return;

        Object x_obj = args.getObjectOrDefault("x", 0);
        Object y_obj = args.getObjectOrDefault("y", 0);
        // Going through String.valueOf lets the value be a number or numeric text. Anything else
        // makes parseFloat throw out of run before the banner is shown.
        float x = Float.parseFloat(String.valueOf(x_obj));
        float y = Float.parseFloat(String.valueOf(y_obj));

        activity.showBanner(x, y);
        activity.setGameBridge(callback);
    }

    // ── hideBannerAd ────────────────────────────────────────────

    private void handleHideBanner() {
        activity.hideBanner(true);
    }

    // ── submitRanking ───────────────────────────────────────────

    private void handleSubmitRanking() {
        String score = args.getString(0);
        bridge.updateUserScore(score, activity, callback);
    }

    // ── showRanking ─────────────────────────────────────────────

    private void handleShowRanking() {
        int height = activity.getScreenHeight();
        int width = activity.getScreenWidth();
        // Width is passed before height, the reverse of the order they are read in.
        FinishDialogManager.getInstance().showAdWindow(activity, width, height);
    }

    // ── submitUserAction ───────────────────────────────────────

    private void handleSubmitUserAction() {
        String msg = args.getString(0);
        bridge.addUserActionLog(msg, activity, callback);
    }

    // ── submitLog ───────────────────────────────────────────────

    private void handleSubmitLog() {
        String key = args.getString(0);
        String value = args.getString(1);
        bridge.addLog(key, value, activity, callback);
    }

    // ── removeAppLocalData ──────────────────────────────────────

    private void handleRemoveAppLocalData() {
        String key = args.getString(0);
        HashMap<String, String> paramMap = activity.getAppLocalData();
        // The key is removed from the map only when it is non-empty and the map exists, but the
        // server removal runs in every case, with the raw key.
        if (!TextUtils.isEmpty(key) && paramMap != null) {
            paramMap.remove(key);
        }
        // The server call receives the raw key, even when it is empty or null.
        bridge.removeUserGameDataByKey(key, activity, callback);
    }
}
