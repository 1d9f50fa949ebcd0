/*
 * Covers the SDK launch from AppActivity and the host's game list screen. It checks stored config
 * and refused launches, the signed list-page URL, and page-finished reporting with bridge
 * injection. It also covers refresh and resume calls that wait for the page load, game-list data
 * parsing and its failure codes, opening games and rank pages directly or through list-page bridge
 * actions, the host's buttons and play-time script, and SDK teardown. Several tests point
 * lzgame.api.base at an unreachable address to force request failures.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestHost.call;
import static org.cocos2dx.javascript.TestHost.loaded;
import static org.cocos2dx.javascript.TestHost.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lxhy.lxzq.R;
import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.AdConfig;
import com.lz.aiwan.littlegame.bean.GameModel;
import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.lz.aiwan.littlegame.utils.ResWebView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import velvovan.NativeAdManager;
import velvovan.SoundPlayer;

/** The SDK's start, the host's game list screen and what its list page can do. */
@RunWith(RobolectricTestRunner.class)
public class GameListJobsTest {
    /**
     * The recorder adds "success" or the failure code as text, so each test can compare the exact
     * sequence of callbacks.
     */
    final List<String> results = new ArrayList<>();

    /**
     * Runs after each test. Some tests here set lzgame.api.base to an unreachable address.
     */
    @After
    public void restoreApiBase() throws Exception {
        TestHost.server();
    }

    IAddGameListCallBack recorder() {
        return new IAddGameListCallBack() {
            public void onSuccess() { results.add("success"); }
            public void onFailure(int code, String msg) { results.add(code + ""); }
        };
    }

    @Test
    public void launchStoresConfigAndPreloadsLoadingAd() throws Exception {
        TestHost.launch();
        LzLittleGame sdk = LzLittleGame.getInstance();
        assertEquals(AppActivity.LG_APP_ID, sdk.getAppid());
        assertEquals(AppActivity.USER_ID, sdk.getAdConfig().getUserid());
        // The loading ad view is created after launch, so the test waits for it rather than
        // reading it at once.
        assertTrue(runUntil(() -> NativeAdManager.getInstance().getAdView() != null));
    }

    @Test
    public void launchRefusesEmptyIdsOrUser() throws Exception {
        AppActivity app = TestHost.launch();
        // The SDK is torn down first, so a null config afterwards shows that each of these
        // launches was refused.
        LzLittleGame.getInstance().onSdkDestory();
        AdConfig config = new AdConfig();
        config.setUserid("7");
        // Both an empty app id and an empty app key are refused.
        LzLittleGame.getInstance().LaunchLGSDK(app, "", "key", config);
        LzLittleGame.getInstance().LaunchLGSDK(app, "1", "", config);
        assertNull(LzLittleGame.getInstance().getAdConfig());
        // An AdConfig without a user id is also refused.
        LzLittleGame.getInstance().LaunchLGSDK(app, "1", "key", new AdConfig());
        assertNull(LzLittleGame.getInstance().getAdConfig());
    }

    @Test
    public void gameListShowsSignedListPageAndReportsPageFinished() throws Exception {
        GameListActivity list = TestHost.gameList();
        ViewGroup container = list.findViewById(R.id.rl_view_gamelist);
        assertTrue(container.getChildAt(0) instanceof ResWebView);
        String url = shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestHost.server.base() + "/page/list.html?t=2&v=114&"));
        // The list URL carries the launch's user id 10086 and ends with a 32-character lowercase
        // hex keycode.
        assertTrue(url, url.contains("&userid=10086&") && url.matches(".*&keycode=[0-9a-f]{32}$"));

        // addGameView puts the SDK's gameWebView into the container after the call returns, so the
        // test waits for it.
        LzLittleGame.getInstance().addGameView(container, list, recorder());
        assertTrue(runUntil(() -> container.getChildAt(0) == LzLittleGame.getInstance().gameWebView));
        TestHost.pageLoaded(LzLittleGame.getInstance().gameWebView);
        // A single page finish gives exactly one onSuccess, then the injected bridge script and
        // the LDJSBridgeServiceReady event.
        assertEquals("[success]", results.toString());
        assertNotNull(loaded("javascript:(function(){if(window.LDJSBridge)"));
        assertNotNull(loaded("javascript:(function(){var e=document.createEvent('Events');e.initEvent(\"LDJSBridgeServiceReady\""));
    }

    @Test
    public void gameListRequestFailureIsReported() throws Exception {
        GameListActivity list = TestHost.gameList();
        // Port 1 on the loopback address is used as an unreachable API base, and addGameView
        // reports the failure as -101.
        System.setProperty("lzgame.api.base", "http://127.0.0.1:1");
        LzLittleGame.getInstance().addGameView(list.findViewById(R.id.rl_view_gamelist), list, recorder());
        assertTrue(runUntil(() -> results.contains("-101")));
    }

    @Test
    public void listActiveCallsPageOnlyAfterItLoaded() throws Exception {
        TestHost.gameList();
        WebView page = LzLittleGame.getInstance().gameWebView;
        // A refresh before the list page has loaded sends nothing to the page. After the load,
        // refresh and resume reach pageViewDidRefresh and pageViewDidAppear.
        LzLittleGame.getInstance().onGameListActive(LzLittleGame.GAME_LIST_ONREFRESH);
        assertNull(loaded("javascript:pageViewDidRefresh()"));
        TestHost.pageLoaded(page);
        LzLittleGame.getInstance().onGameListActive(LzLittleGame.GAME_LIST_ONREFRESH);
        assertNotNull(loaded("javascript:pageViewDidRefresh()"));
        LzLittleGame.getInstance().onGameListActive(LzLittleGame.GAME_LIST_ONRESUME);
        assertNotNull(loaded("javascript:pageViewDidAppear()"));
    }

    @Test
    public void gameListDataBecomesModels() throws Exception {
        AppActivity app = TestHost.launch();
        final List<Object> got = new ArrayList<>();
        LzLittleGame.getInstance().getGameListData(app, "1", (status, games, msg) -> {
            got.add(status);
            got.add(games);
        });
        assertTrue(runUntil(() -> got.size() == 2));
        assertEquals(200, got.get(0));
        @SuppressWarnings("unchecked") List<GameModel> games = (List<GameModel>) got.get(1);
        assertEquals(2, games.size());
        assertEquals("方块消除", games.get(0).getGname());
        // The icon path from the list data is returned prefixed with the server base.
        assertEquals(TestHost.server.base() + "/img/1.png", games.get(0).getIcon());
        assertEquals(2, games.get(0).getAwards().size());
        assertEquals("500", games.get(0).getAwards().get(1).name);

        got.clear();
        // An empty id fails with -101 during the call itself, with no wait. An unreachable server
        // fails later with -100.
        LzLittleGame.getInstance().getGameListData(app, "", (status, list, msg) -> got.add(status));
        assertEquals(-101, got.get(0));
        got.clear();
        System.setProperty("lzgame.api.base", "http://127.0.0.1:1");
        LzLittleGame.getInstance().getGameListData(app, "1", (status, list, msg) -> got.add(status));
        assertTrue(runUntil(() -> got.contains(-100)));
    }

    @Test
    public void openGameAndRankPage() throws Exception {
        GameListActivity list = TestHost.gameList();
        // openGameByGid starts H5GameActivity with the gid as a string extra.
        LzLittleGame.getInstance().openGameByGid(list, "1");
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("gid"));

        // A rank page for gid 2 opens CommonWebViewActivity, which then loads rank.html?gid=2.
        LzLittleGame.getInstance().openGameRankByGid(list, "2");
        Intent rank = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), rank.getComponent().getClassName());
        Robolectric.buildActivity(CommonWebViewActivity.class, rank).setup();
        assertTrue(runUntil(() -> loaded(TestHost.server.base() + "/page/rank.html?gid=2&t=2") != null));
    }

    @Test
    public void listPageBridgeActions() throws Exception {
        GameListActivity list = TestHost.gameList();
        WebView page = LzLittleGame.getInstance().gameWebView;
        // Bridge actions take either named arguments, where a numeric gid arrives as the string
        // "2", or indexed arguments, where the URL-encoded address arrives decoded in the url
        // extra.
        call(page, "openH5GameWebView", "{\"gid\":2}");
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("gid"));

        call(page, "OpenWebView", "[\"http%3A%2F%2F127.0.0.1%2Fpage%2Fnews.html\"]");
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/news.html", web.getStringExtra("url"));

        call(page, "playCoinSound", null);
        // The sound pool plays a sound only after it is marked loaded, so the test marks it before
        // checking that it played.
        shadowOf(SoundPlayer.getInstance().soundPool).notifyResourceLoaded(com.lz.aiwan.littlegame.R.raw.velvovan_coni, true);
        assertTrue(shadowOf(SoundPlayer.getInstance().soundPool).wasResourcePlayed(com.lz.aiwan.littlegame.R.raw.velvovan_coni));
    }

    @Test
    public void hostScreenButtonsAndPlayTime() throws Exception {
        GameListActivity list = TestHost.gameList();
        ShadowToast.reset();
        list.findViewById(R.id.btn_game_get).performClick();
        assertEquals("未到领奖时间", ShadowToast.getTextOfLatestToast());

        TestHost.pageLoaded(LzLittleGame.getInstance().gameWebView);
        // The host screen's refresh is forwarded to the page only because the page was marked
        // loaded just before.
        list.onRefresh();
        assertNotNull(loaded("javascript:pageViewDidRefresh()"));

        LzLittleGame.getInstance().getGamePlayCallback().gamePlayTimeCallback("1", "方块消除", "0", 30);
        // A play time of 30 reaches the game engine as the script GetReward.testFunction("30"),
        // seen as the first log line under the bridge's tag.
        assertEquals("GetReward.testFunction(\"30\")",
                ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).get(0).msg);

        list.findViewById(R.id.btn_game_close).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void sdkDestroyStartsFresh() throws Exception {
        TestHost.launch();
        LzLittleGame old = LzLittleGame.getInstance();
        NativeAdManager ads = NativeAdManager.getInstance();
        // Teardown replaces both the SDK and the native ad manager singletons, and the new SDK
        // starts with no config.
        old.onSdkDestory();
        assertNotSame(old, LzLittleGame.getInstance());
        assertNotSame(ads, NativeAdManager.getInstance());
        assertNull(LzLittleGame.getInstance().getAdConfig());
    }
}
