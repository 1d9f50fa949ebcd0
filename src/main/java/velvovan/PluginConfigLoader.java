package velvovan;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lz.aiwan.littlegame.utils.ResWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The page-to-native bridge of one web view (also reached as JsBridgeService).
 *
 * The plugins come from an asset such as PluginConfig.json:
 * {"plugins":[{"name":"H5GameBridge","class":"com.lz.aiwan.littlegame.utils.H5GameBridge"}]}.
 * A page calls a native action by navigating to
 * ldjsbridge://PLUGIN/ACTION?callbackId=ID&amp;args=ARGS, where ARGS is a URL-encoded JSON array
 * (indexed args, read with PluginArgs.getString) or object (named args, read with getObject).
 * The script that init() injects does this for the page: LDJSBridge.call(plugin, action, args,
 * callback); results come back through LDJSBridge.callback(id, result).
 */
public class PluginConfigLoader {
    public static final String TAG = "PluginConfigLoader";
    public static final String BRIDGE_NAME = "LDJSBridge";
    public static final String BRIDGE_SCRIPT = "javascript:(function(){if(window." + BRIDGE_NAME + ")return;"
            + "var cbs={},n=0;window." + BRIDGE_NAME + "={"
            + "call:function(p,a,args,cb){var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='ldjsbridge://'+p+'/'+a+'?callbackId='+id+'&args='+encodeURIComponent(JSON.stringify(args||[]));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "callback:function(id,r){var cb=cbs[id];if(cb){delete cbs[id];cb(r);}}};})()";

    public final ResWebView webView;
    public final ActivityProvider provider;
    public final HashMap<String, Plugin> plugins = new HashMap<>();

    public PluginConfigLoader(ResWebView webView, ActivityProvider provider, String configFile) {
        this.webView = webView;
        this.provider = provider;
        try {
            JSONArray list = new JSONObject(readAsset(configFile)).getJSONArray("plugins");
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                Plugin plugin = (Plugin) Class.forName(entry.getString("class")).newInstance();
                plugin.privateInitialize(provider, webView);
                plugins.put(entry.getString("name"), plugin);
            }
        } catch (Exception e) {
            Log.e(TAG, "plugin config " + configFile + " not loaded", e);
        }
    }

    public final String readAsset(String name) throws Exception {
        InputStream in = provider.getContext().getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Runs the action that an ldjsbridge URL names; an unknown plugin or a malformed URL is logged
     * and dropped.
     */
    public void handleMessage(String url) {
        try {
            Uri uri = Uri.parse(url);
            Plugin plugin = plugins.get(uri.getHost());
            if (plugin == null) {
                Log.e(TAG, "no plugin for " + url);
                return;
            }
            String action = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
            List<String> indexedArgs = new ArrayList<>();
            HashMap<String, Object> namedArgs = new HashMap<>();
            String args = uri.getQueryParameter("args");
            Object parsed = TextUtils.isEmpty(args) ? null : new JSONTokener(args).nextValue();
            if (parsed instanceof JSONArray) {
                JSONArray array = (JSONArray) parsed;
                for (int i = 0; i < array.length(); i++) {
                    indexedArgs.add(array.isNull(i) ? null : String.valueOf(array.get(i)));
                }
            } else if (parsed instanceof JSONObject) {
                JSONObject object = (JSONObject) parsed;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    namedArgs.put(key, object.get(key));
                }
            }
            plugin.execute(action, new PluginArgs(indexedArgs, namedArgs), new GameBridge(webView, uri.getQueryParameter("callbackId")));
        } catch (Exception e) {
            Log.e(TAG, "bridge call failed: " + url, e);
        }
    }

    /**
     * Puts the bridge script into the loaded page.
     */
    public void init() {
        webView.loadUrl(BRIDGE_SCRIPT);
    }

    /**
     * Fires a DOM event of that name on the page's document.
     */
    public void dispatchEvent(String name) {
        webView.loadUrl("javascript:(function(){var e=document.createEvent('Events');e.initEvent("
                + JSONObject.quote(name) + ",false,false);document.dispatchEvent(e);})()");
    }
}
