/*
 * Checks CommonWebViewActivity in both of its modes: opened with a url extra, or with only a gid.
 * For the url mode, the test checks the signed load, the stoprefresh setting, the mixed-content
 * setting, the deferred pageViewDidAppear call, and the title copied from the page. It also checks
 * that refresh reloads the same URL and that the back button finishes the screen. For the gid
 * mode, it checks the rank page that is loaded. An intent with neither extra makes the activity
 * finish at once.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestHost.loaded;
import static org.cocos2dx.javascript.TestHost.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

/** The common page: a URL or a game's detail page, back, refresh, resume and its title. */
@RunWith(RobolectricTestRunner.class)
public class CommonPageJobsTest {

    @Test
    public void urlPageLoadsSignedRefreshesAndFollowsTitle() throws Exception {
        TestHost.launch();
        // The URL already has a query, so the parameters the activity adds start with "&". Its
        // stoprefresh=1 is read into page.stopRefresh.
        String url = TestHost.server.base() + "/page/rank.html?gid=1&stoprefresh=1";
        ActivityController<CommonWebViewActivity> controller = Robolectric.buildActivity(
                CommonWebViewActivity.class, new Intent().putExtra("url", url)).setup();
        CommonWebViewActivity page = controller.get();
        String signed = loaded("http");
        // The activity loads the given URL with t=2 and v=114 appended, followed by more
        // parameters and a keycode.
        assertTrue(signed, signed.startsWith(url + "&t=2&v=114&") && signed.contains("&keycode="));
        assertEquals("1", page.stopRefresh);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.wv_webview.getSettings().getMixedContentMode());
        // pageViewDidAppear is posted rather than loaded at once, so it is seen only after the
        // main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:pageViewDidAppear()", loaded("javascript:pageViewDidAppear"));

        ((RecordingWebView) Shadow.extract(page.wv_webview)).title = "排行榜";
        TestHost.pageLoaded(page.wv_webview);
        assertEquals("排行榜", page.tv_title.getText().toString());
        assertNotNull(loaded("javascript:(function(){if(window.LDJSBridge)"));

        // Clearing the recorded loads makes the next http load the one caused by onRefresh.
        RecordingWebView.LOADED.clear();
        page.refresh.setRefreshing(true);
        page.onRefresh();
        assertEquals(signed, loaded("http"));
        // After 3000 ms of main-looper time, the refresh spinner has been turned off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(page.refresh.isRefreshing());

        page.findViewById(R.id.rl_aiwan_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void gidPageLoadsDetailAndNoTargetCloses() throws Exception {
        TestHost.launch();
        Robolectric.buildActivity(CommonWebViewActivity.class, new Intent().putExtra("gid", "1")).setup();
        // With only a gid, the rank page for that gid is loaded from the server after setup. That
        // is why the test waits for the load.
        assertTrue(runUntil(() -> loaded(TestHost.server.base() + "/page/rank.html?gid=1&t=2") != null));

        assertTrue(Robolectric.buildActivity(CommonWebViewActivity.class, new Intent()).setup().get().isFinishing());
    }
}
