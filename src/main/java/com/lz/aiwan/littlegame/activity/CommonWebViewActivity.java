/*
 * Hosts a single WebView page. onCreate inflates the layout, and initViews configures the WebView,
 * attaches chrome and view clients and a plugin loader built from a JSON config. It then loads
 * either the url extra or, failing that, the game detail fetched by gid; with neither extra the
 * activity finishes at once. Pull-to-refresh reloads the current URL and schedules a stop runnable
 * three seconds later, and resume posts another runnable onto the WebView. Static accessors that
 * take the activity as an argument expose its fields, and the activity passes itself to each
 * helper object it constructs.
 */
package com.lz.aiwan.littlegame.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.utils.ResWebView;
import com.lz.aiwan.littlegame.utils.VerticalSwipeRefreshLayout;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import velvovan.GameApiClient;
import velvovan.CommonWebChromeClient;
import velvovan.CommonWebViewClient;
import velvovan.UrlLoadCallback;
import velvovan.CommonPageAppearRunnable;
import velvovan.RefreshStopRunnable;
import velvovan.ActivityProvider;
import velvovan.PluginConfigLoader;

public class CommonWebViewActivity extends Activity implements View.OnClickListener,ActivityProvider, SwipeRefreshLayout.OnRefreshListener {
    public RelativeLayout rl_back;
    public TextView      tv_title;
    public ResWebView wv_webview;
    public VerticalSwipeRefreshLayout refresh;
    public PluginConfigLoader pluginLoader;
    public boolean pageStarted = false;
    /**
     * Set from the stoprefresh query parameter of the loaded URL in initViews, or through
     * setStopRefresh; stays null when neither happens.
     */
    public String stopRefresh;
    /**
     * Bound to the main looper so the delayed refresh-stop runnable runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These static accessors take the activity explicitly, so other classes can read or write its
     * fields; the two setters return the value they stored.
     */
    public static PluginConfigLoader getPluginLoader(CommonWebViewActivity activity) {
        return activity.pluginLoader;
    }

    public static boolean isPageStarted(CommonWebViewActivity activity) {
        return activity.pageStarted;
    }

    public static VerticalSwipeRefreshLayout getRefreshLayout(CommonWebViewActivity activity) {
        return activity.refresh;
    }

    public static TextView getTitleView(CommonWebViewActivity activity) {
        return activity.tv_title;
    }

    public static ResWebView getWebView(CommonWebViewActivity activity) {
        return activity.wv_webview;
    }

    public static boolean setPageStarted(CommonWebViewActivity activity, boolean started) {
        activity.pageStarted = started;
        return started;
    }

    public static String setStopRefresh(CommonWebViewActivity activity, String stopRefresh) {
        activity.stopRefresh = stopRefresh;
        return stopRefresh;
    }

    public static Map<String,String> parseQuery(CommonWebViewActivity activity, String url) {
        return activity.parseQuery(url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        initViews();
    }

    public final void initViews() {
        refresh = (VerticalSwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_aiwan_back);
        rl_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.top_title);
        wv_webview = (ResWebView)findViewById(R.id.mywebview);
        // The settings object is configured in full before any loadUrl below, so the first page
        // already loads with these options.
        final WebSettings settings = wv_webview.getSettings();

        // Runs before any page is loaded.
        GameApiClient.appendUserAgent(this, wv_webview);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Detaches these three named JavaScript interfaces from the WebView if present, so page
        // scripts cannot call them.
        wv_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        wv_webview.removeJavascriptInterface("accessibility");
        wv_webview.removeJavascriptInterface("accessibilityTraversal");

        settings.setDomStorageEnabled(true); // 开启本地DOM存储
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setBuiltInZoomControls(true); //设置内置的缩放控件,若为false，则该WebView不可缩放
        settings.setSaveFormData(true); //保存表单数据
        settings.setSupportZoom(false); //是否可以缩放，默认true
        // LOAD_NO_CACHE makes every load, including the pull-to-refresh path through reloadPage,
        // fetch from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
//        设置编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置webview里的字体大小，正常为100
        settings.setTextZoom(100);

        // setMixedContentMode exists only from API 21, hence the version check; the catch only
        // logs, so setup continues if the call throws.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wv_webview.setWebChromeClient(new CommonWebChromeClient(this));
        wv_webview.setWebViewClient(new CommonWebViewClient(this));
        // The loader is created at most once per activity instance, from the WebView, this
        // activity and the config file name.
        if(pluginLoader==null)
            pluginLoader = new PluginConfigLoader(wv_webview, this, "PluginConfig.json");

        String url = getIntent().getStringExtra("url");
        String gid = getIntent().getStringExtra("gid");
        // An intent with neither extra has nothing to show, so the activity closes before loading
        // anything.
        if(TextUtils.isEmpty(url)&&TextUtils.isEmpty(gid)){
            finish();
            return;
        }

        // url takes priority, and gid is used only when url is empty.
        if(!TextUtils.isEmpty(url)){
            // The extra is percent-decoded, then passed through GameApiClient.buildUrl;
            // stoprefresh is read from that result, so a parameter added by buildUrl counts as
            // well.
            String myurl = URLDecoder.decode(url);
            myurl = GameApiClient.buildUrl(this,myurl,"",null);
            Map<String,String> map = parseQuery(myurl);
            if(map!=null){
                if(!TextUtils.isEmpty(map.get("stoprefresh")))
                    this.stopRefresh = map.get("stoprefresh");
            }
            wv_webview.loadUrl(myurl);
        }else{
            loadGameDetail(gid);
        }

    }

    /**
     * Splits the text after the first '?' on '&' and each piece on '='; only pieces with exactly
     * one '=' and a non-empty key and value are kept, with no URL decoding, and a later duplicate
     * key replaces an earlier one. Null, blank or '?'-less input gives an empty map. Example:
     * "p?x=1&y=&z=a=b&x=2" yields {x=2}, because "y=" splits to one part and "z=a=b" to three.
     */
    public final Map<String,String> parseQuery(String url){
        Map<String,String> map = new HashMap<>();
        if(url!=null&&!"".equals(url.trim())){
            String query = url.substring(url.indexOf("?")+1, url.length());
            // The substring is computed before this check: with no '?', indexOf gives -1, so the
            // substring is the whole URL, and it is discarded here.
            if(url.indexOf("?")==-1) return map;
            String[] params = query.split("&");//根据&分割参数
            for(int i=0;i<params.length;i++){
                String param = params[i];
                if(param!=null&&!"".equals(param.trim())){
                    if(param.indexOf("=")!=-1){
                        String[] map_param = param.split("=");//根据=把参数分割成键值对
                        if(map_param.length==2&&!TextUtils.isEmpty(map_param[0])&&!TextUtils.isEmpty(map_param[1]))
                            map.put(map_param[0], map_param[1]);
                    }
                }
            }
        }
        return map;
    }

    /**
     * An empty gid finishes the activity. Otherwise the gid is posted as a form with
     * action=getGameDetail to the fixed endpoint, and UrlLoadCallback, built with this activity,
     * handles the response.
     */
    public final void loadGameDetail(String gid){
        if(TextUtils.isEmpty(gid)){
            finish();
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("action","getGameDetail");
        params.put("gid",gid);
        String url = "https://api.minigames.example//api/h5game.ashx";
        GameApiClient.postForm(this, url, params,"", new UrlLoadCallback(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_aiwan_back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(wv_webview!=null){
            // Posted to the WebView's queue rather than run inline, so CommonPageAppearRunnable
            // runs on the UI thread after onResume returns.
            wv_webview.post(new CommonPageAppearRunnable(this));
        }
    }

    @Override
    public void onRefresh() {
        if (wv_webview != null) {
            reloadPage();
            // The stop runnable fires 3000 ms later whatever the load state, even when reloadPage
            // did nothing because the WebView had no URL yet.
            handler.postDelayed(new RefreshStopRunnable(this),3000);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not this activity; callers that need an Activity use
        // getActivity.
        return getApplicationContext();
    }

    /**
     * Reloads by loading the WebView's current URL again; when the WebView has no URL yet, nothing
     * happens.
     */
    public final void reloadPage() {
        if (wv_webview != null) {
            String currentUrl = wv_webview.getUrl();
            if (!TextUtils.isEmpty(currentUrl)) {
                wv_webview.loadUrl(currentUrl);
            }
        }
    }

}
