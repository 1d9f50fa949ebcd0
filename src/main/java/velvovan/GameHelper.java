/*
 * Static entry points for the little-game SDK: image loader setup, starting the game activities by
 * gid, fetching the game list, building the game entry view, and calling JavaScript in a
 * ResWebView. The two network methods post a form with an action parameter to the same endpoint.
 * They hand the reply to GameListCallback or AddGameViewCallback, which finish the work
 * asynchronously.
 */
package velvovan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.bean.IAddGameListCallBack;
import com.lz.aiwan.littlegame.bean.IGameListCallback;
import com.lz.aiwan.littlegame.utils.ResWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

public class GameHelper {

    /**
     * 初始化图片加载器
     */
    public static void initImageLoader(Application application) {
        // A null application is ignored and ImageLoader stays uninitialised.
        if (application == null) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 打开通用网页游戏页面
     *
     * @param gid 游戏ID
     */
    public static void openCommonWebView(Context context, String gid) {
        // A null context or empty gid returns without starting anything.
        if (context == null || TextUtils.isEmpty(gid)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    /**
     * 打开H5游戏
     *
     * @param gid 游戏ID
     */
    public static void openH5Game(Context context, String gid) {
        if (context == null || TextUtils.isEmpty(gid)) {
            return;
        }

        // Below Android 6.0 (API 23) only a toast is shown and no activity starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(context, "手机系统版本过低，暂无法体验", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, H5GameActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    /**
     * 获取游戏列表。
     *
     * @param gameType     小游戏类型
     * @param gameListResp 请求回调返回结果
     */
    public static void fetchGameList(Context context, String gameType, final IGameListCallback gameListResp) {
        try {
            // Empty input reports -101 with a null list through the callback; any other exception
            // is only printed.
            if (context == null || TextUtils.isEmpty(gameType)) {
                if (gameListResp != null) {
                    gameListResp.onGameListCallBack(-101, null, "传入参数为空");
                }
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("action", "getGameList");
            params.put("gametype", gameType);
            // GameListCallback wraps the caller's callback and handles the reply.
            GameApiClient.postForm(context, "https://games.example//api/h5game.ashx", params, "", new GameListCallback(gameListResp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 载入游戏入口资源。
     *
     * @return 返回游戏入口view
     */
    public static WebView createGameView(ViewGroup viewGroup, Activity context, IAddGameListCallBack callback) {
        if (viewGroup == null || context == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("action", "getAppConfig");
        // The WebView is returned at once, before the config reply arrives; AddGameViewCallback
        // later configures it, loads the page and adds it to viewGroup itself.
        ResWebView webView = new ResWebView(context);
        GameApiClient.postForm(context, "https://games.example//api/h5game.ashx", params, "", new AddGameViewCallback(viewGroup, webView, context, callback));
        return webView;
    }


    /**
     * android 调用JS 方法
     */
    public static void callJs(final ResWebView webView, final String functionName, final Object... args) {
        if (webView == null || TextUtils.isEmpty(functionName)) {
            return;
        }
        // Strings are wrapped in single quotes with backslash, quote and line breaks escaped, null
        // becomes an empty string, other values use toString. Example: args "4" and 10 build
        // f('4',10).
        if (args != null && args.length > 0) {
            // The typeof check and try/catch turn a missing or throwing function into a no-op in
            // the page.
            String runJs = "javascript:try {"
                    + "if (typeof (" + functionName + ") == 'function') {"
                    + functionName + "(";
            for (Object arg : args) {
                if (arg == null) {
                    arg = "";
                }
                if (arg instanceof String) {
                    runJs += ("'" + ((String) arg).replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r") + "',");
                } else {
                    runJs += (arg + ",");
                }
            }
            // Drops the comma after the last argument; for example f('4',10, becomes f('4',10
            // before the closing parenthesis is added.
            if (runJs.endsWith(",")) {
                runJs = runJs.substring(0, runJs.length() - 1);
            }
            runJs += ")  "
                    + "}                 "
                    + "} catch (e) {                "
                    + "}";
            // Posting to the view's queue runs loadUrl on the UI thread even when callJs is called
            // from another thread.
            webView.post(new LoadUrlRunnable(webView, runJs));
        } else {
            // With no arguments, JsFunctionCallRunnable builds the same wrapper with an empty
            // argument list.
            webView.post(new JsFunctionCallRunnable(functionName, webView));
        }
    }
}
