/*
 * Entry point of the little-game SDK, kept as a lazily created singleton. Hosts call init with the
 * Application to set up image loading, then LaunchLGSDK to store the app id, key and AdConfig,
 * initialise the API client and start loading ads. Other classes read AdConfig through
 * getInstance, for example the nickname and head URL sent with score uploads. addGameView creates
 * the game-list WebView, which onGameListActive later notifies through JavaScript, and
 * onSdkDestory drops the callbacks and the singleton and releases the shared managers.
 */
package com.lz.aiwan.littlegame.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lz.aiwan.littlegame.bean.AdConfig;
import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;
import com.lz.aiwan.littlegame.bean.IGameAdCallBack;
import com.lz.aiwan.littlegame.bean.IGameListCallback;
import com.lz.aiwan.littlegame.bean.IGamePlayCallback;

import velvovan.FinishDialogManager;
import velvovan.GameApiClient;
import velvovan.GameHelper;
import velvovan.PluginConfigLoader;
import velvovan.NativeAdManager;
import velvovan.SoundPlayer;

/**
 * 此类用于SDK启动 和 调用相关功能.
 */
public class LzLittleGame {

    public static final String TAG = LzLittleGame.class.getSimpleName();

    /**
     * Null until LaunchLGSDK succeeds. Score uploads check for null and then send an empty
     * nickname and head URL.
     */
    public AdConfig adConfig;
    //应用id
    public String appid;
    //应用密钥
    public String appkey;
    //请求手机状态权限编码
    public static final int REQUEST_PHONE_STATE_CODE = 101;

    /**
     * Set by addGameView; onGameListActive does nothing while it is null.
     */
    public WebView gameWebView;
    /**
     * onSdkDestory sets this to null, so the next getInstance builds a fresh object with no app
     * id, key or AdConfig until LaunchLGSDK is called again.
     */
    public static LzLittleGame instance;

    public IGamePlayCallback gamePlayCallback;

    //广告回调接口
    public IGameAdCallBack gameAdCallback;

    //游戏刷新
    public static final int GAME_LIST_ONREFRESH = 0;
    //游戏切换回主界面
    public static final int GAME_LIST_ONRESUME = 1;

    //活动时长
    public static final String TYPE_TIME = "0";
    //排行榜
    public static final String TYPE_RANK = "1";
    //奖励广告
    public static final String TYPE_REWARD = "2";
    //激励广告
    public static final int TYPE_REWARD_VIDEO = 100;
    //全屏插屏广告
    public static final int TYPE_FULLSCREEN_VIDEO = 101;

    //展示视频广告
    public static final int ACTION_SHOW = 1;
    //点击视频广告
    public static final int ACTION_CLICK = 2;
    //广告关闭
    public static final int ACTION_CLOSE = 5;
    //广告播放完成
    public static final int ACTION_COMPLETE = 4;
    //广告跳过
    public static final int ACTION_SKIP = 3;

    public PluginConfigLoader jsBridgeService;

    public boolean isWebviewStarted = false;

    //单例 创建对象
    public static synchronized LzLittleGame getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new LzLittleGame();
        }
        return instance;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public IGamePlayCallback getGamePlayCallback() {
        return gamePlayCallback;
    }

    public void setGamePlayCallback(IGamePlayCallback gamePlayCallback) {
        this.gamePlayCallback = gamePlayCallback;
    }

    public IGameAdCallBack getiGameAdCallBack() {
        return gameAdCallback;
    }

    public void init(Application context){
        if (context == null) return;
        GameHelper.initImageLoader(context);
    }

    /**
     * 启动SDK的入口方法.
     *
     * @param context
     * @param appId
     * @param appKey
     */
    public void LaunchLGSDK(Context context, String appId, String appKey, AdConfig adConfig){
        // All four arguments and the AdConfig user id must be present. On failure only a log line
        // is written and the earlier values are kept, so getAdConfig may still return null.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || adConfig == null) {
            Log.e(TAG, "LaunchLGSDK: 传入参数不能为空");
            return;
        }
        if (TextUtils.isEmpty(adConfig.getUserid())) {
            Log.e(TAG, "LaunchLGSDK: userid不能为空");
            return;
        }
        this.appkey = appKey;
        this.appid = appId;
        this.adConfig = adConfig;

        //初始化API的Http请求
        GameApiClient.getInstance(context);
        //加载广告
        NativeAdManager.getInstance().loadAd(context);
    }

    /**
     * 创建WebView 启动下拉列表.
     *
     * @param vGroup 向添加WebView的父级布局，即要将游戏列表添加到哪个父容器中.
     * @param activity
     * @param callBack 回调接口
     */
    public void addGameView(ViewGroup vGroup, Activity activity,IAddGameListCallBack callBack) {
        if (vGroup == null || activity == null) {
            return;
        }

        // Below API 29 the game list needs READ_PHONE_STATE. Without it, the permission is
        // requested, the callback receives -100 and no WebView is created. Nothing here retries
        // after a grant, so addGameView has to be called again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //判断是否有 读取手机信息 权限 PERMISSION_GRANTED为0 PERMISSION_DENIED为-1
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                //如果没有该权限 则请求权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_PHONE_STATE_CODE);
                if (callBack != null) {
                    callBack.onFailure(-100, "没有READ_PHONE_STATE权限");
                }
                return;
            }
        }
        // The new WebView replaces any earlier one held in gameWebView.
        gameWebView = GameHelper.createGameView(vGroup, activity, callBack);
    }

    /**
     * 游戏界面打开和切回APP时需要调用.
     *
     * @param type
     *              GAME_LIST_ONREFRESH ： 游戏刷新
     *              GAME_LIST_ONRESUME ： 游戏切换回主界面
     */
    public void onGameListActive(int type){
        if (gameWebView != null) {
            // Notifications go out only once the page reports progress 100, so calls made while it
            // is loading are lost. A type other than the two constants does nothing.
            if (gameWebView.getProgress() >= 100) {
                if (type == GAME_LIST_ONREFRESH) {

                    gameWebView.loadUrl("javascript:pageViewDidRefresh()");

                } else if (type == GAME_LIST_ONRESUME) {

                    gameWebView.loadUrl("javascript:pageViewDidAppear()");

                }
            }
        }
    }

    /**
     * 释放SDK持有的回调、单例和各管理器.
     */
    public void onSdkDestory(){
        // Clears the two callback fields and the singleton, then releases the ad, sound and
        // finish-dialog managers. An exception is printed, and any releases after it are skipped.
        try {
            if (gamePlayCallback != null) {
                gamePlayCallback = null;
            }
            if (gameAdCallback != null) {
                gameAdCallback = null;
            }
            if (instance != null) {
                instance = null;
            }

            NativeAdManager.getInstance().release();
            SoundPlayer.getInstance().release();
            FinishDialogManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 运营位跳转
     * @param context
     * @param gid 游戏编码
     */
    public void openGameByGid(Context context, String gid) {
        // A null context or an empty gid does nothing; otherwise the gid goes unchanged to
        // GameHelper.openH5Game.
        if (context == null || TextUtils.isEmpty(gid)) {
            return;
        }
        GameHelper.openH5Game(context, gid);
    }

    /**
     * 排行榜跳转
     * @param context
     * @param gid 游戏编码
     */
    public void openGameRankByGid(Context context, String gid) {
        if (context == null || TextUtils.isEmpty(gid)) {
            return;
        }
        // The ranking jump opens a common web view for the gid rather than the game screen.
        GameHelper.openCommonWebView(context, gid);
    }

    /**
     * 请求游戏数据列表的JSON结构数据.
     * @param context
     * @param sort
     * @param iGameListCallback
     */
    public void getGameListData(Context context, String sort, IGameListCallback iGameListCallback){
        // Unlike the open methods there are no null checks here; the arguments go straight to
        // GameHelper.fetchGameList.
        GameHelper.fetchGameList(context, sort, iGameListCallback);
    }
}
