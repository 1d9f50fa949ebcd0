package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lxhy.lxzq.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import java.net.URLDecoder;
import java.util.ArrayList;

import gameapi.GameApiServer;

/**
 * The host's part in a run: one stand-in API server on this machine, the setting that points the
 * SDK at it, the program's start, pages simulated through their bridge URLs, and the main looper
 * run until a state is reached.
 */
public class TestHost {
    public static GameApiServer server;

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static synchronized GameApiServer server() throws Exception {
        if (server == null) {
            server = new GameApiServer().start();
        }
        System.setProperty("lzgame.api.base", server.base());
        return server;
    }

    /** Runs the main looper until the condition holds; false when the deadline passes first. */
    public static boolean runUntil(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** A fresh SDK, started by the host's launcher activity. */
    public static AppActivity launch() throws Exception {
        server();
        LzLittleGame.getInstance().onSdkDestory();
        RecordingWebView.LOADED.clear();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The host's game list screen, once the SDK's list view is in its container. */
    public static GameListActivity gameList() throws Exception {
        AppActivity app = launch();
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final ViewGroup container = list.findViewById(R.id.rl_view_gamelist);
        runUntil(() -> container.getChildCount() > 0);
        return list;
    }

    /** A game screen for the gid, once its page is loaded or it closed. */
    public static H5GameActivity game(String gid) throws Exception {
        launch();
        return openGame(new Intent().putExtra("gid", gid));
    }

    public static H5GameActivity openGame(Intent intent) throws Exception {
        final H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        runUntil(() -> game.isFinishing() || game.webView != null && game.gameUrl != null
                && URLDecoder.decode(game.gameUrl).equals(shadowOf(game.webView).getLastLoadedUrl()));
        return game;
    }

    /** A page load in the host's web view: the client hears it started and finished. */
    public static void pageLoaded(WebView webView) {
        RecordingWebView page = (RecordingWebView) Shadow.extract(webView);
        String url = page.getLastLoadedUrl();
        page.progress = 100;
        page.getWebViewClient().onPageStarted(webView, url, null);
        page.getWebViewClient().onPageFinished(webView, url);
    }

    /** What a page does to call a native action: navigate to its ldjsbridge URL. */
    public static void call(WebView webView, String action, String args) {
        String url = "ldjsbridge://H5GameBridge/" + action + "?callbackId=" + action
                + (args == null ? "" : "&args=" + Uri.encode(args));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** The page's answer to a call made with call(). */
    public static String answer(String action) throws Exception {
        final String head = "javascript:LDJSBridge.callback(\"" + action + "\",";
        runUntil(() -> loaded(head) != null);
        String js = loaded(head);
        return js == null ? null : js.substring(head.length(), js.length() - 1);
    }

    /** The last URL or script loaded into any web view that starts with the prefix. */
    public static String loaded(String prefix) {
        ArrayList<String> all = new ArrayList<>(RecordingWebView.LOADED);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).startsWith(prefix)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Waits for a page script that calls the function with exactly these quoted arguments. */
    public static boolean jsCalled(String function, String args) throws Exception {
        final String call = function + "(" + args + ")";
        return runUntil(() -> {
            for (String js : new ArrayList<>(RecordingWebView.LOADED)) {
                if (js.startsWith("javascript:") && js.contains(call)) {
                    return true;
                }
            }
            return false;
        });
    }
}
