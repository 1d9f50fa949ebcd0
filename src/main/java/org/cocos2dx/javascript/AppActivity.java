/*
 * The host game's launcher activity. It starts the mini-game SDK the way the host game does: the
 * image loader, the ad SDK with the host's ad app id, then LaunchLGSDK with the host's app id, app
 * key and ad codes, and opens the game list. callGameFunc hands a script to the game engine.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lz.aiwan.littlegame.bean.AdConfig;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.lz.aiwan.littlegame.utils.TTAdManagerHolder;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Activity {
    public static final String TT_AD_APP_ID = "5034567";
    public static final String LG_APP_ID = "1001";
    public static final String LG_APP_KEY = "a8f5f167f44f4964e6c998dee827110c";
    public static final String USER_ID = "10086";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LzLittleGame.getInstance().init(getApplication());
        TTAdManagerHolder.init(getApplicationContext(), TT_AD_APP_ID);

        AdConfig adConfig = new AdConfig();
        adConfig.setUserid(USER_ID);
        adConfig.setNickName("玩家10086");
        adConfig.setHeadUrl("");
        adConfig.setTtSplashCode("887001001");
        adConfig.setTtRewardVideo_h_code("945001001");
        adConfig.setTtRewardVideo_v_code("945001002");
        adConfig.setTtFullVideo_h_code("945001003");
        adConfig.setTtFullVideo_v_code("945001004");
        adConfig.setTtNativeCode("945001005");
        adConfig.setTtGameEndFeedAdId("945001006");
        adConfig.setTtLoadingNativeCode("945001007");
        adConfig.setGdtAppid("1110001001");
        adConfig.setGdtBannerCode("6001001001");
        adConfig.setGdtNativeCode("6001001002");
        adConfig.setGdtRewardVideo_code("6001001003");
        adConfig.setGdtFullVideo_code("6001001004");
        adConfig.setGdtSplashCode("6001001005");
        LzLittleGame.getInstance().LaunchLGSDK(this, LG_APP_ID, LG_APP_KEY, adConfig);

        startActivity(new Intent(this, GameListActivity.class));
    }

    /**
     * Hands a script to the game engine, which runs it in the game.
     */
    public static void callGameFunc(String script) {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
