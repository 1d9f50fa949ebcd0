/*
 * Runs the whole start-up under Robolectric and prints what appears on screen. AppActivity is
 * built first, and the intent it starts is replayed to build GameListActivity. The run then waits
 * for the list container to gain a child and prints each child, plus the last URL of any web view.
 * When the gid system property is set, it opens that game, waits until H5GameActivity either loads
 * a URL or closes, and prints the settings it read.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lxhy.lxzq.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start, with Robolectric as the Android host and the stand-in API server:
 * mvn -B -q test -Dtest=AppLauncher [-Dgid=N]. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        System.out.println("API server (stand-in): " + TestHost.server().base());
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        // AppActivity.onCreate starts GameListActivity, so the recorded intent is what builds the
        // list screen here.
        Intent next = shadowOf(app).getNextStartedActivity();
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, next).setup().get();
        final ViewGroup container = list.findViewById(R.id.rl_view_gamelist);
        // The list's view is added after setup returns, so the container is read only once it has
        // a child.
        TestHost.runUntil(() -> container.getChildCount() > 0);
        System.out.println("Screen: " + list.getClass().getSimpleName());
        for (int i = 0; i < container.getChildCount(); i++) {
            System.out.println("  container child: " + container.getChildAt(i).getClass().getSimpleName());
            if (container.getChildAt(i) instanceof WebView) {
                System.out.println("  URL loaded: " + shadowOf((WebView) container.getChildAt(i)).getLastLoadedUrl());
            }
        }
        String gid = System.getProperty("gid");
        if (gid == null || gid.isEmpty()) {
            return;
        }
        // Opening a game records an intent on the list activity, and the next line uses that
        // intent to build the game screen.
        LzLittleGame.getInstance().openGameByGid(list, gid);
        final H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The game screen may close itself instead of loading. Either outcome ends the wait, and
        // the printout then adds "(closed)".
        TestHost.runUntil(() -> game.isFinishing() || game.webView != null && shadowOf(game.webView).getLastLoadedUrl() != null);
        System.out.println("Screen: " + game.getClass().getSimpleName() + " gid=" + gid
                + (game.isFinishing() ? " (closed)" : ""));
        if (game.webView != null) {
            System.out.println("  game URL loaded: " + shadowOf(game.webView).getLastLoadedUrl());
        }
        // The game name is URL-decoded only for printing. For the api script, only whether it was
        // set is printed.
        System.out.println("  settings: name=" + java.net.URLDecoder.decode(game.encodedGameName)
                + " orientation=" + game.orientation + " exit_tips=" + game.exitTips
                + " forbidback=" + game.keyBlockFlag + " awardtype=" + game.awardType
                + " banner=" + game.bannerAdStatus + " apijs=" + (game.apiScript != null));
    }
}
