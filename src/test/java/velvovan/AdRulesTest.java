/*
 * Checks the ad choices of the game screen: a test sets the screen's fields (platform, cut count,
 * loaded ads, flags) directly, then acts through the bridge or the screen's own methods. Results
 * are read from the bridge answers, from page callback scripts, and from the banner container's
 * layout params. readyGame brings every ad source to a loaded state first, so each test changes
 * only what it means to test.
 */
package velvovan;

import static org.cocos2dx.javascript.TestHost.answer;
import static org.cocos2dx.javascript.TestHost.call;
import static org.cocos2dx.javascript.TestHost.jsCalled;
import static org.cocos2dx.javascript.TestHost.loaded;
import static org.cocos2dx.javascript.TestHost.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import org.cocos2dx.javascript.RecordingWebView;
import org.cocos2dx.javascript.TestHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules the ad jobs rest on: platform rotation, fallbacks, ad checks and placement. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Waits until the reward video, the full-screen video, the other reward source, the
     * interstitial and the interaction ad all report ready, or fails after runUntil's ten seconds.
     */
    static H5GameActivity readyGame() throws Exception {
        H5GameActivity game = TestHost.game("1");
        assertTrue(runUntil(() -> game.getRewardVideoAd() != null && game.getFullScreenVideoAd() != null
                && game.isGdtRewardVideoReady() && game.isInterstitialAdReady() && game.isInteractionAdLoaded()));
        return game;
    }

    /**
     * Clears the load record so that answer() waits for this play's reply rather than returning an
     * older one.
     */
    static void playRewardAd(H5GameActivity game) throws Exception {
        RecordingWebView.LOADED.clear();
        call(game.webView, "playAd", "[\"0\"]");
        assertEquals("\"1000\"", answer("playAd"));
    }

    @Test
    public void rewardPlatformRotatesAfterItsCount() throws Exception {
        H5GameActivity game = readyGame();
        // The screen starts on platform "0" with a cut count of "2".
        assertEquals("0", game.getRewardVideoPlat());
        assertEquals("2", game.getRewardVideoCutCount());
        playRewardAd(game);
        assertEquals("0", game.getRewardVideoPlat());
        // One play moves the count to 1 and keeps the platform.
        assertEquals(1, game.getRewardVideoPlayCount());
        // Waits for a new reward ad before the second play.
        assertTrue(runUntil(() -> game.getRewardVideoAd() != null));
        playRewardAd(game);
        // The second play reaches the count of 2, which moves the platform to "1" and resets the
        // count to 0.
        assertEquals("1", game.getRewardVideoPlat());
        assertEquals(0, game.getRewardVideoPlayCount());

        // A cut count that is not a number stops the rotation: two more plays count to 2 and stay
        // on "1".
        game.rewardVideoCutCount = "x";
        playRewardAd(game);
        playRewardAd(game);
        assertEquals("1", game.getRewardVideoPlat());
        assertEquals(2, game.getRewardVideoPlayCount());
    }

    @Test
    public void noAdOfTheKindShowsAnotherOnlyWhenAllowed() throws Exception {
        H5GameActivity game = readyGame();
        // With both sources on the reward platform empty, play still answers "1000", and the page
        // gets a start callback for kind '1' instead.
        game.mttRewardVideoAd = null;
        game.gdtRewardVideoReady = false;
        playRewardAd(game);
        assertTrue(jsCalled("h5GameStartVideoAdCallBack", "'1','10000'"));

        // With noAdShowOther set to "0", the same empty state sends no start callback; the looper
        // runs once because there is no reply to wait for.
        game.noAdShowOther = "0";
        game.mttRewardVideoAd = null;
        game.gdtRewardVideoReady = false;
        RecordingWebView.LOADED.clear();
        call(game.webView, "playAd", "[\"0\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loaded("javascript:try {if (typeof (h5GameStartVideoAdCallBack)"));
    }

    @Test
    public void checkAdPrefersThePrimaryPlatformAndFallsBack() throws Exception {
        H5GameActivity game = readyGame();
        // With the primary ad gone, the check still answers "1" while the other source is ready.
        game.mttRewardVideoAd = null;
        call(game.webView, "checkAd", "[\"0\"]");
        assertEquals("\"1\"", answer("checkAd"));
        // Waits for the primary ad to be reloaded before the next case.
        assertTrue(runUntil(() -> game.getRewardVideoAd() != null));

        RecordingWebView.LOADED.clear();
        // On platform "1" with both sources empty, the check answers "0".
        game.rewardVideoPlat = "1";
        game.gdtRewardVideoReady = false;
        game.mttRewardVideoAd = null;
        call(game.webView, "checkAd", "[\"0\"]");
        assertEquals("\"0\"", answer("checkAd"));

        RecordingWebView.LOADED.clear();
        game.interactionAdLoaded = false;
        // Kind 2 still answers "1" with the interaction ad unloaded, while kind 7 answers "0".
        call(game.webView, "checkAd", "[\"2\"]");
        assertEquals("\"1\"", answer("checkAd"));

        RecordingWebView.LOADED.clear();
        call(game.webView, "checkAd", "[\"7\"]");
        assertEquals("\"0\"", answer("checkAd"));
    }

    @Test
    public void bannerStaysOnScreenAndIsRefusedWhenOff() throws Exception {
        H5GameActivity game = readyGame();
        int w = ScreenUtil.getScreenWidth(game);
        int h = ScreenUtil.getScreenHeight(game);
        int width = Math.min(w, h);
        // The banner is as wide as the shorter screen side, with height width/6.4 rounded: a width
        // of 320 gives 50.
        int height = Math.round(width / 6.4F);
        game.showBanner(0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) game.bannerContainer.getLayoutParams();
        assertEquals(0, params.leftMargin);
        // At (0, 0) the banner sits flush left and its top is the shorter side minus its height,
        // so it ends at the bottom edge.
        assertEquals(Math.min(w, h) - height / 2 - height / 2, params.topMargin);

        game.hideBanner(true);
        game.showBanner(1, 1);
        params = (RelativeLayout.LayoutParams) game.bannerContainer.getLayoutParams();
        // At (1, 1) it sits flush right, at the longer side minus its width, and at the top.
        assertEquals(Math.max(w, h) - width / 2 - width / 2, params.leftMargin);
        assertEquals(0, params.topMargin);

        game.hideBanner(false);
        // With the banner status "0", the bridge call leaves the container hidden and empty.
        game.bannerAdStatus = "0";
        call(game.webView, "showBannerAd", "{\"x\":0.5,\"y\":0.5}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, game.bannerContainer.getVisibility());
        assertEquals(0, game.bannerContainer.getChildCount());
    }

    @Test
    public void videoPlayPolicyFollowsWifiOnlyForAutoPolicy() throws Exception {
        Context context = TestHost.launch();
        // Policies 1 and 2 pass through, an unknown value gives 0, and 0 depends on Wi-Fi.
        assertEquals(1, H5GameActivity.getVideoPlayPolicy(1, context));
        assertEquals(2, H5GameActivity.getVideoPlayPolicy(2, context));
        assertEquals(0, H5GameActivity.getVideoPlayPolicy(9, context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Connected Wi-Fi turns policy 0 into 1, and disconnected Wi-Fi turns it into 2.
        assertEquals(1, H5GameActivity.getVideoPlayPolicy(0, context));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(2, H5GameActivity.getVideoPlayPolicy(0, context));
    }
}
