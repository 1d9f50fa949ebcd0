/*
 * Checks the rules of the SDK's helper classes, mostly without a game screen. These are the API
 * client's keycode signature and common query, how the API base setting rewrites request URLs, and
 * the signed user agent suffix. They also cover how bridge URLs become plugin arguments and
 * callback scripts, the game list reply parser, query parsing, quoting in page scripts, and
 * reading shell output. page() gives the tests that need a web view a plain web page activity
 * after a fresh launch.
 */
package velvovan;

import static org.cocos2dx.javascript.TestHost.loaded;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.bean.GameModel;
import com.lz.aiwan.littlegame.utils.H5GameBridge;
import com.lz.aiwan.littlegame.utils.ResWebView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestHost;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The rules of the request signature, the page bridge, the game list reply, page scripts and the shell. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

    /**
     * Encodes each character as one ISO-8859-1 byte and returns the digest as lower-case hex, two
     * digits per byte.
     */
    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("ISO-8859-1"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Opens the plain web page activity on a server page after launch() has reset the SDK.
     */
    static CommonWebViewActivity page() throws Exception {
        TestHost.launch();
        return Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent().putExtra("url", TestHost.server.base() + "/page/rank.html")).setup().get();
    }

    @Test
    public void keycodeSignsSortedParamsQueryAndFileName() throws Exception {
        AppActivity app = TestHost.launch();
        GameApiClient client = GameApiClient.getInstance(app);
        client.collectDeviceInfo(app);
        Map<String, String> form = new HashMap<>();
        form.put("c", "3");
        String keycode = client.computeKeycode("https://h.example/api/X.ashx?b=2", "", "t=2&a=1", form);
        // Parameters from the URL query (b=2), the extra query (t=2&a=1) and the form (c=3) are
        // merged and sorted by name, then joined and percent-encoded in lower case. The
        // lower-cased file name x.ashx and the app key follow, and the MD5 of that text is the
        // keycode.
        assertEquals(md5("a%3d1%26b%3d2%26c%3d3%26t%3d2x.ashx" + AppActivity.LG_APP_KEY), keycode);

        // A space in the model becomes %20, not "+", in the common parameters, and the unix time
        // passed in (42) is used as given.
        client.model = "a b";
        String common = client.buildCommonParams(42);
        assertTrue(common, common.startsWith("t=2&v=114&deviceid="));
        assertTrue(common, common.contains("&phonemodel=a%20b&") && common.contains("&unixt=42&appid=1001&"));
        assertTrue(common, common.contains("&userid=10086&"));
    }

    @Test
    public void apiBaseSettingReplacesOnlySchemeAndHost() throws Exception {
        GameApiClient client = GameApiClient.getInstance(TestHost.launch());
        String base = TestHost.server.base();
        // The setting replaces only the scheme and host and keeps the path, double slash included;
        // the common parameters follow the existing query after "&".
        assertTrue(client.buildSignedUrl("https://x.example//api/h5game.ashx?a=1", "", null)
                .startsWith(base + "//api/h5game.ashx?a=1&t=2&v=114&"));
        System.clearProperty("lzgame.api.base");
        // Without the setting, a full URL keeps its own host, and a relative path gets a fixed
        // default host.
        assertTrue(client.buildSignedUrl("https://x.example//api/h5game.ashx", "", null)
                .startsWith("https://x.example//api/h5game.ashx?t=2&"));
        assertTrue(client.buildSignedUrl("page/x.html", "", null)
                .startsWith("https://api.minigame.example/page/x.html?t=2&"));
        // Restores the setting for later tests.
        TestHost.server();
    }

    @Test
    public void agentSuffixIsSignedAndReplacedNotRepeated() throws Exception {
        CommonWebViewActivity page = page();
        GameApiClient.appendUserAgent(page, page.wv_webview);
        String agent = page.wv_webview.getSettings().getUserAgentString();
        // The suffix must end the agent as LZ(<32 hex digits>)LZ UX(<digits>)UX.
        Matcher m = Pattern.compile(" LZ\\(([0-9a-f]{32})\\)LZ UX\\((\\d+)\\)UX$").matcher(agent);
        assertTrue(agent, m.find());
        // The hash is the MD5 of the UX digits followed by the app key.
        assertEquals(md5(m.group(2) + AppActivity.LG_APP_KEY), m.group(1));
        // After this call the agent holds exactly one LZ(.
        assertEquals(agent.indexOf("LZ("), agent.lastIndexOf("LZ("));
    }

    @Test
    public void bridgeUrlBecomesPluginArgs() throws Exception {
        CommonWebViewActivity page = page();
        PluginConfigLoader loader = page.pluginLoader;
        // The loader maps plugin names to objects, and the probe is added to it so each dispatch
        // can be recorded.
        assertTrue(loader.plugins.get("H5GameBridge") instanceof H5GameBridge);
        final List<Object> calls = new ArrayList<>();
        loader.plugins.put("Probe", new Plugin() {
            @Override
            public boolean execute(String action, PluginArgs args, GameBridge bridge) {
                calls.add(action);
                calls.add(args);
                calls.add(bridge.callbackId);
                return true;
            }
        });
        // Indexed arguments come from a JSON array: null reads as "", "" gives the default, and 3
        // reads as "3".
        loader.handleMessage("ldjsbridge://Probe/act?callbackId=c1&args=" + Uri.encode("[\"a\",null,\"\",3]"));
        PluginArgs indexed = (PluginArgs) calls.get(1);
        assertEquals("act", calls.get(0));
        assertEquals("c1", calls.get(2));
        assertEquals("a", indexed.getString(0));
        assertEquals("", indexed.getString(1));
        assertEquals("d", indexed.getStringOrDefault(2, "d"));
        assertEquals("3", indexed.getString(3));

        // Named arguments come from a JSON object, where whole numbers are Integer, decimals are
        // Double, and a missing name gives the default.
        loader.handleMessage("ldjsbridge://Probe/named?args=" + Uri.encode("{\"gid\":12,\"x\":0.5}"));
        PluginArgs named = (PluginArgs) calls.get(4);
        assertEquals(Integer.valueOf(12), named.getObject("gid"));
        assertEquals(0.5, (Double) named.getObject("x"), 0);
        assertEquals("f", named.getObjectOrDefault("missing", "f"));

        // A URL without a query still reaches the plugin, with no named and no indexed arguments.
        loader.handleMessage("ldjsbridge://Probe/bare");
        assertNull(((PluginArgs) calls.get(7)).getObject("gid"));
        assertTrue(((PluginArgs) calls.get(7)).indexedArgs.isEmpty());

        loader.handleMessage("ldjsbridge://Nobody/act?args=[]");
        loader.handleMessage("ldjsbridge://Probe/act?args=" + Uri.encode("[oops"));
        // Each dispatch adds three entries, so 9 shows that an unknown plugin and an unparsable
        // array reach no plugin.
        assertEquals(9, calls.size());
    }

    @Test
    public void bridgeAnswersQuotedOnlyWithCallbackId() throws Exception {
        CommonWebViewActivity page = page();
        // A string result is double-quoted with its inner double quotes escaped, a JSON object
        // goes in bare, and an empty callback id sends nothing; the scripts load only after the
        // looper runs.
        new GameBridge(page.wv_webview, "c1").onResult("it's \"ok\"");
        new GameBridge(page.wv_webview, "c2").onResult(new JSONObject().put("status", 200));
        new GameBridge(page.wv_webview, "").onResult("lost");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:LDJSBridge.callback(\"c1\",\"it's \\\"ok\\\"\")", loaded("javascript:LDJSBridge.callback(\"c1\""));
        assertEquals("javascript:LDJSBridge.callback(\"c2\",{\"status\":200})", loaded("javascript:LDJSBridge.callback(\"c2\""));
        assertNull(loaded("javascript:LDJSBridge.callback(\"\""));
    }

    @Test
    public void gameListReplyRules() throws Exception {
        final List<Object> got = new ArrayList<>();
        // Each reply that reaches the listener adds three entries: status, games and message.
        GameListCallback callback = new GameListCallback((status, games, msg) -> {
            got.add(status);
            got.add(games);
            got.add(msg);
        });
        // A string status "3" is read as the number 3, with an empty list and the message left
        // undecoded.
        callback.onSuccess("{\"status\":\"3\",\"msg\":\"a%20b\"}");
        assertEquals(3, got.get(0));
        assertTrue(((List<?>) got.get(1)).isEmpty());
        assertEquals("a%20b", got.get(2));

        // A reply without a status gives -1.
        callback.onSuccess("{}");
        assertEquals(-1, got.get(3));

        // Status 0 with items is reported as 200; DLEVEL becomes an award's type and USERSTATUS
        // its description, and a game without AWARDS gets an empty list.
        callback.onSuccess("{\"status\":0,\"items\":[{\"GID\":\"7\",\"AWARDS\":[{\"DLEVEL\":\"1\",\"USERSTATUS\":\"1\"}]},{\"GID\":\"8\"}]}");
        assertEquals(200, got.get(6));
        @SuppressWarnings("unchecked") List<GameModel> games = (List<GameModel>) got.get(7);
        assertEquals("7", games.get(0).getGid());
        assertEquals("1", games.get(0).getAwards().get(0).type);
        assertEquals("1", games.get(0).getAwards().get(0).description);
        assertTrue(games.get(1).getAwards().isEmpty());

        // An item that is not an object, an empty reply and text that is not JSON reach no
        // listener, so the size stays at 9.
        callback.onSuccess("{\"status\":0,\"items\":[\"x\"]}");
        callback.onSuccess("");
        callback.onSuccess("not json");
        assertEquals(9, got.size());
    }

    @Test
    public void queryParsingDropsEmptyOrOddPairs() throws Exception {
        CommonWebViewActivity page = page();
        assertEquals("1", CommonWebViewActivity.parseQuery(page, "http://h/p?a=1").get("a"));
        // A URL without "?" has no query, so the map is empty.
        assertTrue(CommonWebViewActivity.parseQuery(page, "http://h/a=1").isEmpty());
        // Pairs with an empty value or a second "=" are dropped, which leaves a and d.
        Map<String, String> map = CommonWebViewActivity.parseQuery(page, "http://h/p?a=1&b=&c=x=y&d=4");
        assertEquals(2, map.size());
        assertEquals("1", map.get("a"));
        assertEquals("4", map.get("d"));
    }

    @Test
    public void pageCallsQuoteStringsAndKeepOtherValues() throws Exception {
        ResWebView webView = page().wv_webview;
        // Strings are single-quoted, numbers are kept as they are, and null becomes ''.
        GameHelper.callJs(webView, "f", "4", 10, null);
        GameHelper.callJs(webView, "g");
        // The backslash, the single quote and the newline are all escaped inside the quotes.
        GameHelper.callJs(webView, "h", "it's a\\b\nc");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded("javascript:try {if (typeof (f)").contains("f('4',10,'')"));
        assertTrue(loaded("javascript:try {if (typeof (h)").contains("h('it\\'s a\\\\b\\nc')"));
        // A call without arguments uses a script head spaced differently, "try { if", from the one
        // used for calls with arguments.
        assertTrue(loaded("javascript:try { if (typeof (g)").contains("g()"));
    }

    @Test(timeout = 30000)
    public void shellOutputIsReadWhole() {
        // seq 100000 prints 588895 characters (18+270+3600+45000+540000+7), once to stderr and
        // once to stdout, so the result holds both streams in full; the timeout fails the test
        // instead of letting it hang.
        assertEquals(2 * 588895, ShellUtils.getInstance().execShell("seq 100000 >&2; seq 100000").length());
    }
}
