/*
 * Drives the game screen activity under Robolectric through the TestHost helpers. Each test resets
 * the SDK against the local API server, opens a game by its gid, and then acts as the page would:
 * it navigates to bridge URLs with call(), calls the registered javascript interface directly, or
 * clicks the title bar views. Results are read back from what the recording web view loaded, from
 * the dialog the finish-dialog manager holds, and from the per-action counts the API server keeps.
 * The events list collects output from SDK callbacks a test installs, so the order of its entries
 * is part of what is checked.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestHost.answer;
import static org.cocos2dx.javascript.TestHost.call;
import static org.cocos2dx.javascript.TestHost.jsCalled;
import static org.cocos2dx.javascript.TestHost.loaded;
import static org.cocos2dx.javascript.TestHost.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.IGameAdCallBack;
import com.lz.aiwan.littlegame.bean.IGamePlayCallback;
import com.lz.aiwan.littlegame.utils.JavaScriptInterface;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import velvovan.AdInteractionListener;
import velvovan.FinishDialogManager;
import velvovan.SoundPlayer;
import velvovan.TtFullScreenListener;

/** The game screen: its start, title bar, exit, play time, page interfaces and ads. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenJobsTest {
    /**
     * Filled only by the play and ad callbacks some tests install; JUnit makes a new test instance
     * for each test method, so every test starts with it empty.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Returns the object the game screen registered on its web view under the name "android",
     * which is the object page scripts reach; the cast fails if something of another type was
     * registered under that name.
     */
    static JavaScriptInterface android(H5GameActivity game) {
        return (JavaScriptInterface) shadowOf(game.webView).getJavascriptInterface("android");
    }

    /** Lets time pass second by second, as the clock does on a device. */
    static void idleFor(long millis) {
        // Rounds up to whole seconds, so 5000 runs five steps and 1500 runs two; within each step,
        // tasks due in that second run before the next second is idled, which lets a once-a-second
        // timer repost and tick in turn.
        for (long t = 0; t < millis; t += 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
    }

    @Test
    public void gameLoadsAfterSettingsAndStoredDataKeys() throws Exception {
        // The first screen stores a key through the bridge, and the page's answer is the quoted
        // string "0".
        H5GameActivity first = TestHost.game("1");
        call(first.webView, "setAppLocalData", "[\"level\",\"7\"]");
        assertEquals("\"0\"", answer("setAppLocalData"));

        // Finishing and reopening the same gid shows that the stored key outlives one activity; it
        // is read back through the javascript interface, not the bridge.
        first.finish();
        H5GameActivity game = TestHost.openGame(new Intent().putExtra("gid", "1"));
        // The page URL is the API base followed by /page/game/<gid>.html.
        assertEquals(TestHost.server.base() + "/page/game/1.html", shadowOf(game.webView).getLastLoadedUrl());
        assertEquals("7", android(game).getAppLocalData("level"));
        // gid 1 is expected to open landscape, while gid 2 opens portrait in the next test, so the
        // orientation follows the game's settings.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        // encodedGameName holds the title URL-encoded; decoding it gives the name the server
        // returned.
        assertEquals("方块消除", URLDecoder.decode(game.encodedGameName));
    }

    @Test
    public void apiScriptRunsWhenGamePageFinishes() throws Exception {
        H5GameActivity game = TestHost.game("2");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        // pageLoaded only fires onPageStarted and onPageFinished on the client, and the scripts
        // checked below must be loaded in reaction to that; loaded() matches by prefix, so only
        // the start of each script is checked.
        TestHost.pageLoaded(game.webView);
        assertNotNull(loaded("javascript:window.gameApiReady = true;"));
        assertNotNull(loaded("javascript:(function(){if(window.LDJSBridge)"));
    }

    @Test
    public void unknownGameOrBadReplyShowsErrorPageAndNoGidCloses() throws Exception {
        // The server does not know gid 99, and the screen then loads the error page under the API
        // base instead of a game.
        H5GameActivity game = TestHost.game("99");
        assertTrue(shadowOf(game.webView).getLastLoadedUrl(),
                shadowOf(game.webView).getLastLoadedUrl().startsWith(TestHost.server.base() + "//page/game_error.aspx?"));
        // Without a gid extra the screen finishes itself, so openGame returns as soon as
        // isFinishing holds.
        assertTrue(TestHost.openGame(new Intent()).isFinishing());

        // The game's requests are answered with a page instead of JSON.
        System.setProperty("lzgame.api.base", TestHost.server.base() + "/page/list.html?to=");
        // Built directly instead of through openGame, because openGame waits for the game page to
        // be loaded, while here only gameUrl being set is awaited.
        H5GameActivity busy = Robolectric.buildActivity(H5GameActivity.class, new Intent().putExtra("gid", "1")).setup().get();
        // Points the API base back at the server so the later steps in this run get JSON replies
        // again.
        TestHost.server();
        // runUntil idles the main looper every 10 ms for at most ten seconds and reports false if
        // gameUrl is still null by then.
        assertTrue(runUntil(() -> busy.gameUrl != null));
        assertTrue(busy.gameUrl, busy.gameUrl.contains("//page/game_error.aspx"));
        busy.finish();
    }

    @Test
    public void refreshReloadsAndCloseAsksBeforeLeaving() throws Exception {
        H5GameActivity game = TestHost.game("1");
        // A user action is reported first, and the notice checked below is expected with that
        // action on record.
        call(game.webView, "submitUserAction", "[\"1\"]");
        // The refresh must add exactly one load, and the newest http load must be the game page
        // itself.
        int loads = RecordingWebView.LOADED.size();
        game.findViewById(R.id.rl_h5game_refresh).performClick();
        assertEquals(loads + 1, RecordingWebView.LOADED.size());
        assertEquals(TestHost.server.base() + "/page/game/1.html", loaded("http"));

        game.findViewById(R.id.rl_h5game_close).performClick();
        // The dialog is read from the FinishDialogManager singleton, which is where the close
        // button puts it.
        Dialog dialog = FinishDialogManager.getInstance().mDialog;
        assertTrue(dialog.isShowing());
        TextView notice = dialog.getWindow().findViewById(R.id.tv_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("再玩一局可领取金币", notice.getText().toString());
        // Cancel hides the dialog only after the looper runs, and the screen stays open.
        dialog.getWindow().findViewById(R.id.tv_alert_game_finish_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Read again after the back key, because the manager holds whichever dialog it showed
        // last.
        dialog = FinishDialogManager.getInstance().mDialog;
        assertTrue(dialog.isShowing());
        // Confirm is the path that finishes the screen.
        dialog.getWindow().findViewById(R.id.tv_alert_game_finish_confirm).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void closeLeavesAtOnceWhenDialogHiddenAndForbidbackBlocksBack() throws Exception {
        H5GameActivity portrait = TestHost.game("2");
        // For gid 2 the back key is consumed (dispatch returns true), yet it neither shows the
        // dialog nor finishes the screen.
        assertTrue(portrait.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(FinishDialogManager.getInstance().mDialog);
        assertFalse(portrait.isFinishing());

        portrait.finish();
        H5GameActivity game = TestHost.openGame(new Intent().putExtra("gid", "1"));
        // With the hide flag set on the ad config, close skips the dialog and finishes at once.
        LzLittleGame.getInstance().getAdConfig().setBooleanhideFnishGameDialog(true);
        game.findViewById(R.id.rl_h5game_close).performClick();
        assertNull(FinishDialogManager.getInstance().mDialog);
        assertTrue(game.isFinishing());
    }

    @Test
    public void playTimeIsCountedAndReportedOnClose() throws Exception {
        // launch() calls onSdkDestory, so it must run before the callback is set, or that reset
        // could drop the callback.
        TestHost.launch();
        LzLittleGame.getInstance().setGamePlayCallback(new IGamePlayCallback() {
            public void gamePlayTimeCallback(String gid, String name, String type, int seconds) {
                events.add("play " + gid + " " + name + " " + type + " " + seconds);
            }

            public void gameClickCallback(String gid, String name) {
                events.add("click " + gid + " " + name);
            }
        });
        H5GameActivity game = TestHost.openGame(new Intent().putExtra("gid", "2"));
        // Opening the screen reports a click with the gid and the game name before any play.
        assertEquals("[click 2 疯狂跳跳]", events.toString());
        long now = SystemClock.uptimeMillis();
        // A touch on the web view comes before time passes, and play time is expected to count
        // after it.
        game.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(5000);
        assertTrue(game.playTimeSeconds > 0);
        game.finish();
        // Finishing reports the time as the second event, with type "1" and exactly the seconds
        // counted so far, so finish itself adds no further second.
        assertEquals("play 2 疯狂跳跳 1 " + game.playTimeSeconds, events.get(1));
    }

    @Test
    public void androidInterfaceAnswersThePage() throws Exception {
        H5GameActivity game = TestHost.game("1");
        JavaScriptInterface page = android(game);
        // The check answer depends on a loaded reward ad, so the test waits for one first.
        assertTrue(runUntil(() -> game.getRewardVideoAd() != null));
        page.h5GameCheckVideoAd("0");
        // Kind 0 with a reward ad loaded answers the delegate with '0','1'.
        assertTrue(jsCalled("CheckVideoAdDelegate", "'0','1'"));

        page.h5GameUploadUserStage("120");
        // A stage of 120 is uploaded, and the current-stage answer then carries that score with
        // rank 1, as a single-quoted JSON string.
        assertTrue(jsCalled("h5GameUploadUserStageCallBack", "'0'"));
        page.h5GameGetCurrentUserStage();
        assertTrue(jsCalled("h5GameGetCurrentUserStageCallBack",
                "'{\"status\":200,\"userscore\":\"120\",\"userrank\":\"1\",\"msg\":\"\"}'"));
        page.h5GameGetUserStage();
        // The answer is a JSON array embedded in the script, so its inner quotes arrive
        // backslash-escaped.
        assertTrue(runUntil(() -> loaded("javascript:h5GameGetUserStageCallBack(\"[{\\\"NICKNAME\\\":") != null));

        page.h5GameShowUserStage();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ranking = ShadowDialog.getLatestDialog();
        final ListView rows = ranking.findViewById(R.id.list_h5_game_paihangbang);
        // The ranking list fills after its own request, so the test waits until the adapter holds
        // exactly the one row with score 120.
        assertTrue(runUntil(() -> rows.getAdapter().getCount() == 1));
        assertTrue(rows.getAdapter().getItem(0).toString().contains("\"SCORE\":\"120\""));

        page.h5GameStartVideoAd("0");
        // Starting kind 0 yields a start callback and a completion callback for that kind.
        assertTrue(jsCalled("h5GameStartVideoAdCallBack", "'0','10000'"));
        assertTrue(jsCalled("h5GameShowAdComplete", "'0'"));
    }

    @Test
    public void gamePageBridgeActions() throws Exception {
        H5GameActivity game = TestHost.game("1");
        // Both the reward video and the interaction ad must be loaded before the ad actions are
        // checked.
        assertTrue(runUntil(() -> game.getRewardVideoAd() != null && game.isInteractionAdLoaded()));
        call(game.webView, "checkAd", "[\"0\"]");
        assertEquals("\"1\"", answer("checkAd"));
        call(game.webView, "playAd", "[\"0\"]");
        assertEquals("\"1000\"", answer("playAd"));

        // Banner arguments come as a named JSON object rather than an array; the answer is "1000",
        // and the container becomes visible.
        call(game.webView, "showBannerAd", "{\"x\":0.5,\"y\":0}");
        assertEquals("\"1000\"", answer("showBannerAd"));
        assertEquals(View.VISIBLE, game.bannerContainer.getVisibility());
        // Hiding is posted to the main thread, so the looper must run before the visibility is
        // checked.
        call(game.webView, "hideBannerAd", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, game.bannerContainer.getVisibility());
        // With y left out, the banner still shows.
        call(game.webView, "showBannerAd", "{\"x\":0.5}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.bannerContainer.getVisibility());

        call(game.webView, "submitRanking", "[\"150\"]");
        assertEquals("\"0\"", answer("submitRanking"));
        call(game.webView, "getHighScore", null);
        // Unlike the quoted string answers, getHighScore answers with a bare JSON object holding
        // the submitted score 150.
        assertEquals("{\"status\":200,\"userscore\":\"150\",\"userrank\":\"1\",\"msg\":\"\"}", answer("getHighScore"));
        call(game.webView, "showRanking", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FinishDialogManager.getInstance().adWindow.isShowing());
        android.view.WindowManager.LayoutParams size = FinishDialogManager.getInstance().adWindow.getWindow().getAttributes();
        // The window is 0.8 of the screen high, and its width is 0.8 of the screen width
        // truncated, then divided by 1.3 and truncated again: a width of 320 gives 256, then 196.
        assertEquals((int) ((int) (0.8 * game.getScreenWidth()) / 1.3), size.width);
        assertEquals((int) (0.8 * game.getScreenHeight()), size.height);

        int logs = TestHost.server.count("addLog");
        call(game.webView, "submitLog", "[\"info\",\"hello\"]");
        assertEquals("\"0\"", answer("submitLog"));
        // Each submitted log becomes one addLog request on the server.
        assertEquals(logs + 1, TestHost.server.count("addLog"));
        // A server that refuses the request answers the page with the failure code.
        System.setProperty("lzgame.api.base", TestHost.server.base() + "/gone");
        // Cleared so that answer() waits for this call's reply instead of returning the earlier
        // "0" at once.
        RecordingWebView.LOADED.clear();
        call(game.webView, "submitLog", "[\"info\",\"lost\"]");
        assertEquals("\"-1\"", answer("submitLog"));
        // Restores the API base before the next request.
        TestHost.server();
        call(game.webView, "submitUserAction", "[\"1\"]");
        assertEquals("\"0\"", answer("submitUserAction"));

        call(game.webView, "palyCoinSound", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow pool plays nothing until the sound is marked loaded, so the load is completed
        // here and the play is checked after it.
        shadowOf(SoundPlayer.getInstance().soundPool).notifyResourceLoaded(R.raw.velvovan_coni, true);
        assertTrue(shadowOf(SoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.velvovan_coni));

        call(game.webView, "saveLocalData", "[\"{\\\"coins\\\":3}\"]");
        assertEquals("\"0\"", answer("saveLocalData"));
        call(game.webView, "getLocalData", null);
        // The stored JSON comes back URL-encoded inside a quoted string, so the quotes it contains
        // are backslash-escaped.
        assertEquals("\"" + URLEncoder.encode("{\"coins\":3}", "UTF-8").replace("\"", "\\\"") + "\"", answer("getLocalData"));
    }

    @Test
    public void appLocalDataIsSetRemovedAndCleared() throws Exception {
        H5GameActivity game = TestHost.game("1");
        call(game.webView, "setAppLocalData", "[\"a\",\"1\"]");
        call(game.webView, "setAppLocalData", "[\"b\",\"2\"]");
        // The two writes go through the main looper, which must run before the reads.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", android(game).getAppLocalData("a"));
        call(game.webView, "removeAppLocalData", "[\"a\"]");
        assertEquals("\"0\"", answer("removeAppLocalData"));
        // Removing one key leaves the other, and clearing then drops every key.
        assertNull(android(game).getAppLocalData("a"));
        assertEquals("2", android(game).getAppLocalData("b"));
        call(game.webView, "clearAppLocalData", null);
        assertEquals("\"0\"", answer("clearAppLocalData"));
        assertNull(android(game).getAppLocalData("b"));

        game.finish();
        H5GameActivity again = TestHost.openGame(new Intent().putExtra("gid", "1"));
        // The cleared map stays empty for a new screen of the same game.
        assertTrue(again.getAppLocalData().isEmpty());
    }

    @Test
    public void shownAdReachesPageBridgeHostAndReports() throws Exception {
        H5GameActivity game = TestHost.game("1");
        LzLittleGame.getInstance().gameAdCallback = new IGameAdCallBack() {
            public void onGameAdStatusChanged(String code, int type, int status) {
                events.add(type + ":" + status);
            }
        };
        // The full-screen video ad has to be loaded before kind 1 can play it.
        assertTrue(runUntil(() -> game.getFullScreenVideoAd() != null));
        int shows = TestHost.server.count("addAdShow");
        call(game.webView, "playAd", "[\"1\"]");
        assertEquals("\"1000\"", answer("playAd"));
        // Playing kind 1 reports type 101 three times, with statuses 1, 4 and 5 in that order, and
        // sends the page two start callbacks for that kind.
        assertEquals("[101:1, 101:4, 101:5]", events.toString());
        assertTrue(jsCalled("h5GameStartVideoAdCallBack", "'1','10000'"));
        assertTrue(jsCalled("h5GameStartVideoAdCallBack", "'1','10003'"));
        assertTrue(runUntil(() -> TestHost.server.count("addAdShow") == shows + 1));

        int clicks = TestHost.server.count("addAdClick");
        // The listener is built by hand around the full-screen listener, and one show followed by
        // two bar clicks is sent to it; the wait ends when the server's click count reaches one
        // more than before.
        AdInteractionListener clicked = new AdInteractionListener(new TtFullScreenListener(game, "945001003"));
        clicked.onAdShow();
        clicked.onAdVideoBarClick();
        clicked.onAdVideoBarClick();
        assertTrue(runUntil(() -> TestHost.server.count("addAdClick") == clicks + 1));

        // With the splash code emptied, kind 3 answers "1001", and the page gets a start callback
        // with '5','10004'.
        game.ttSplashCode = "";
        RecordingWebView.LOADED.clear();
        call(game.webView, "playAd", "[\"3\"]");
        assertEquals("\"1001\"", answer("playAd"));
        assertTrue(jsCalled("h5GameStartVideoAdCallBack", "'5','10004'"));
    }

    @Test
    public void loadingAdCountsDownAndGameEndAdShowsInFinishDialog() throws Exception {
        TestHost.launch();
        // Counted before the screen opens, so the loading ad's show is the first new one.
        int shows = TestHost.server.count("addAdShow");
        H5GameActivity game = TestHost.openGame(new Intent().putExtra("gid", "1"));
        assertEquals(View.VISIBLE, game.rl_loading_out.getVisibility());
        // The loading overlay is visible and holds a shown ad view inside fl_loading.
        assertTrue(((ViewGroup) game.findViewById(R.id.fl_loading)).getChildAt(0).isShown());
        assertTrue(runUntil(() -> TestHost.server.count("addAdShow") == shows + 1));
        assertEquals("5秒后广告自动关闭", game.countdownView.getText().toString());
        idleFor(2000);
        // Each one-second tick lowers the countdown by one: 5 becomes 3 after two seconds, and
        // after three more the overlay is gone.
        assertEquals("3秒后广告自动关闭", game.countdownView.getText().toString());
        idleFor(3000);
        assertEquals(View.GONE, game.rl_loading_out.getVisibility());

        assertTrue(runUntil(() -> game.getGameEndAdView() != null));
        call(game.webView, "submitUserAction", "[\"1\"]");
        game.findViewById(R.id.rl_h5game_close).performClick();
        View decor = FinishDialogManager.getInstance().mDialog.getWindow().getDecorView();
        ViewGroup ads = decor.findViewById(R.id.rl_ad_container);
        assertEquals(View.VISIBLE, decor.findViewById(R.id.ll_ad_whole).getVisibility());
        // The finish dialog's ad container holds the very view instance the screen loaded for the
        // game's end, and showing it adds a second show on the server.
        assertSame(game.getGameEndAdView(), ads.getChildAt(0));
        assertTrue(runUntil(() -> TestHost.server.count("addAdShow") == shows + 2));
        // The notice, the ad and both buttons lie inside the dialog on the default 320x470 screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Reused for each view's window position; each view must be shown, have a height, and have
        // its bottom and right edges within the decor view.
        int[] at = new int[2];
        for (View v : new View[] {decor.findViewById(R.id.tv_notice), ads.getChildAt(0),
                decor.findViewById(R.id.tv_alert_game_finish_cancle), decor.findViewById(R.id.tv_alert_game_finish_confirm)}) {
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && v.getHeight() > 0 && at[1] + v.getHeight() <= decor.getHeight()
                    && at[0] + v.getWidth() <= decor.getWidth());
        }
    }
}
