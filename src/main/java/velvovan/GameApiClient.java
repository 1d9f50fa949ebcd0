/*
 * Builds signed POST requests to a mini-game API and hands their results back on the main thread.
 * postForm first checks the phone-state permission below Android 10. collectDeviceInfo then fills
 * the device fields, and sendRequest appends common parameters and a keycode signature to the URL.
 * It sends the form body through the shared OkHttp client, and HttpResponseCallback routes the
 * outcome to deliverSuccess or deliverFailure. The keycode is an MD5 of the sorted body, common
 * and query parameters, the last path segment and the app key. getInstance creates one instance
 * lazily, and its device fields are read by every request.
 */
package velvovan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lz.aiwan.littlegame.utils.LzLittleGame;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GameApiClient {
    /**
     * Static and shared; each constructor call replaces it with a fresh default client.
     */
    public static OkHttpClient httpClient;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static GameApiClient instance;
    public Handler mainHandler;
    /**
     * Cached WebView user agent. It stays empty until getUserAgent succeeds and is sent as the
     * start of each request's User-Agent header.
     */
    public String userAgent = "";
    /**
     * These defaults go into buildCommonParams until collectDeviceInfo overwrites them.
     */
    public String userId = "0";
    public String version = "114";
    public String packageName = "";
    public String model = "";
    public String osVersion = "";
    public String deviceId = "";
    public String manufacturer = "";
    public String imei = "";
    public String simOperator = "";
    public String imsi = "";
    public String androidId = "";
    public String macAddress = "";
    /**
     * rootFlag, simulatorFlag and hardware are filled only through the static setters below.
     * collectDeviceInfo starts a DeviceInfoTask while rootFlag or simulatorFlag is still empty.
     */
    public String rootFlag = "";
    public String simulatorFlag = "";
    public String hardware = "";
    public String appId = "-1";

    /**
     * Static accessors let other classes in the package set these fields; each setter returns the
     * value it stored.
     */
    public static String setRootFlag(GameApiClient gameApiClient, String str) {
        gameApiClient.rootFlag = str;
        return str;
    }

    public static String setSimulatorFlag(GameApiClient gameApiClient, String str) {
        gameApiClient.simulatorFlag = str;
        return str;
    }

    public static String setHardware(GameApiClient gameApiClient, String str) {
        gameApiClient.hardware = str;
        return str;
    }

    public static String getHardware(GameApiClient gameApiClient) {
        return gameApiClient.hardware;
    }

    /**
     * A client with OkHttp's default settings.
     */
    public static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder().build();
    }

    /**
     * The context is not kept; only the shared client and a main-looper handler are set up.
     */
    public GameApiClient(Context context) {
        httpClient = createHttpClient();
        httpClient.newBuilder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit.SECONDS);
        // Results are posted through this handler so HttpCallback methods run on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Creates a throwaway WebView only while the cache is empty and keeps its default user agent.
     * A null context or any exception returns "" and leaves the cache empty, so the next call
     * tries again.
     */
    public final String getUserAgent(Context context) {
        if (context == null) {
            return "";
        }
        try {
            if (TextUtils.isEmpty(this.userAgent)) {
                WebView webView = new WebView(context);
                this.userAgent = webView.getSettings().getUserAgentString();
                // The WebView was only needed for its settings, so it is destroyed at once.
                webView.destroy();
            }
            return this.userAgent;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Refreshes the fields read by buildCommonParams and runs before every postForm request.
     * Package, model and IDs are re-read each time, but the user agent is fetched only while
     * empty.
     */
    public final void collectDeviceInfo(Context context) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(this.userAgent)) {
            this.userAgent = getUserAgent(context);
        }
        // Without an ad config, userId keeps its previous value, "0" at first.
        if (LzLittleGame.getInstance().getAdConfig() != null) {
            this.userId = LzLittleGame.getInstance().getAdConfig().getUserid();
        }
        try {
            // An exception here skips the rest of this block but not the telephony step below.
            this.packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).packageName;
            this.model = Build.MODEL;
            this.osVersion = Build.VERSION.RELEASE;
            this.manufacturer = Build.MANUFACTURER;
            this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            this.macAddress = getMacAddress(context);
            this.appId = LzLittleGame.getInstance().getAppid();
            // The flags are gathered on a separate thread, so a request sent meanwhile carries
            // whatever values the fields hold when buildCommonParams runs.
            if (TextUtils.isEmpty(this.rootFlag) || TextUtils.isEmpty(this.simulatorFlag)) {
                new Thread(new DeviceInfoTask(this, context)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Telephony IDs are read only below Android 10 with READ_PHONE_STATE granted; on any
            // exception the earlier values stay.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                this.deviceId = telephonyManager.getDeviceId();
                this.simOperator = telephonyManager.getNetworkOperatorName();
                this.imsi = telephonyManager.getSubscriberId();
                // getDeviceId(int) needs API 23; slot 1 goes into imei, and null becomes "".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.imei = telephonyManager.getDeviceId(1);
                    if (this.imei == null) {
                        this.imei = "";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // From Android 10 the telephony block is skipped, so an empty deviceId falls back to the
        // Android ID.
        if (TextUtils.isEmpty(this.deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static GameApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new GameApiClient(context);
        }
        return instance;
    }

    /**
     * Below Android 10 without READ_PHONE_STATE, nothing is sent and the callback gets an
     * IOException on the main thread. Otherwise device info is refreshed and the request is
     * queued.
     */
    public static void postForm(Context context, String url, Map<String, String> map, String extra, HttpCallback httpCallback) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // This Request is built only to carry the URL to onFailure and is never executed.
                getInstance(context).deliverFailure(new Request.Builder().url(url).build(), new IOException("READ_PHONE_STATE not granted"), httpCallback);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getInstance(context).collectDeviceInfo(context);
        getInstance(context).sendRequest(url, map, extra, httpCallback);
    }

    /**
     * Returns the signed URL without sending anything.
     */
    public static String buildUrl(Context context, String url, String extra, Map<String, String> map) {
        return getInstance(context).buildSignedUrl(url, extra, map);
    }

    public final String buildSignedUrl(String url, String extra, Map<String, String> map) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://api.minigame.example/" + url;
        }
        // The lzgame.api.base setting, when set, takes the place of the scheme and host.
        String apiBase = System.getProperty("lzgame.api.base");
        if (!TextUtils.isEmpty(apiBase)) {
            // quoteReplacement stops a "$" or "\" in the property from being read as a group
            // reference.
            url = url.replaceFirst("^https?://[^/]*", Matcher.quoteReplacement(apiBase));
        }
        // The timestamp is taken once, so the same parameter string is both signed and sent.
        String commonParams = buildCommonParams(System.currentTimeMillis());
        String keycode = computeKeycode(url, extra, commonParams, map);
        if (url.contains("?")) {
            return url + "&" + commonParams + "&keycode=" + keycode;
        }
        return url + "?" + commonParams + "&keycode=" + keycode;
    }

    /**
     * The same map feeds both the keycode and the form body, so the signature covers exactly the
     * fields posted. A null map becomes an empty form, and null values become empty fields.
     */
    public final void sendRequest(String url, Map<String, String> map, String extra, HttpCallback httpCallback) {
        if (map == null) {
            map = new HashMap<>();
        }
        // The suffix carries its own seconds timestamp and MD5, separate from the URL keycode.
        String agentSuffix = buildAgentSuffix();
        String signedUrl = buildSignedUrl(url, extra, map);
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        FormBody body = builder.build();
        // Any User-Agent already on the builder is removed first, then the cached WebView agent
        // plus signed suffix is added.
        Request request = new Request.Builder().url(signedUrl).removeHeader("User-Agent").addHeader("User-Agent", this.userAgent + agentSuffix).post(body).build();
        // enqueue runs the call on OkHttp's threads; HttpResponseCallback posts the outcome back
        // through mainHandler.
        httpClient.newCall(request).enqueue(new HttpResponseCallback(this, request, httpCallback));
    }

    public final void deliverFailure(Request request, IOException iOException, HttpCallback httpCallback) {
        this.mainHandler.post(new FailureRunnable(this, httpCallback, request, iOException));
    }

    public final void deliverSuccess(String str, HttpCallback httpCallback) {
        this.mainHandler.post(new SuccessRunnable(this, httpCallback, str));
    }

    /**
     * Builds the query in a fixed order, passing most device fields through Uri.encode. Because of
     * the "" + prefix, a null field appears as the text "null" instead of throwing. version and
     * appId are appended as they are, and timestamp is in milliseconds.
     */
    public final String buildCommonParams(long timestamp) {
        StringBuilder sb = new StringBuilder();
        sb.append("t=2&v=");
        sb.append(this.version);
        sb.append("&deviceid=");
        sb.append(Uri.encode("" + this.deviceId, "UTF-8"));
        sb.append("&phonemodel=");
        sb.append(Uri.encode("" + this.model, "UTF-8"));
        sb.append("&osversion=");
        sb.append(Uri.encode("" + this.osVersion, "UTF-8"));
        sb.append("&simtype=");
        sb.append(Uri.encode("" + this.simOperator, "UTF-8"));
        sb.append("&simid=");
        sb.append(Uri.encode("" + this.imsi, "UTF-8"));
        sb.append("&package=");
        sb.append(Uri.encode("" + this.packageName, "UTF-8"));
        sb.append("&unixt=");
        sb.append(timestamp);
        sb.append("&appid=");
        sb.append(this.appId);
        sb.append("&manufacture=");
        sb.append(Uri.encode("" + this.manufacturer, "UTF-8"));
        sb.append("&imei1=");
        sb.append(Uri.encode("" + this.imei, "UTF-8"));
        sb.append("&androidid=");
        sb.append(Uri.encode("" + this.androidId, "UTF-8"));
        sb.append("&macaddress=");
        sb.append(Uri.encode("" + this.macAddress, "UTF-8"));
        sb.append("&userid=");
        sb.append(Uri.encode("" + this.userId, "UTF-8"));
        sb.append("&rt=");
        sb.append(Uri.encode("" + this.rootFlag, "UTF-8"));
        sb.append("&issimulator=");
        sb.append(Uri.encode("" + this.simulatorFlag, "UTF-8"));
        sb.append("&hardware=");
        sb.append(Uri.encode("" + this.hardware, "UTF-8"));
        return sb.toString();
    }

    // Signs the sorted parameters plus the last path segment with the app key.
    public final String computeKeycode(String url, String extra, String commonParams, Map<String, String> map) {
        // Example: url ".../play/Start?x=1", map {b=2} and common "t=2&v=114&..." merge by sorted
        // key into "b=2&deviceid=...&t=2&unixt=...&v=114&x=1". Then "start" is appended, and the
        // text is decoded, re-encoded, lowercased and hashed with the app key appended.
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            fileName = getFileName(url);
        }
        String joined = "";
        Map<String, String> mergeParams = mergeParams(url, commonParams, map);
        if (mergeParams != null && mergeParams.size() > 0) {
            for (String key : mergeParams.keySet()) {
                // Values from the common string and URL query are still encoded here, while map
                // values are raw; the decode below evens this out.
                joined = joined + "&" + key + "=" + mergeParams.get(key);
            }
        }
        if (joined.length() > 0) {
            joined = joined.substring(1);
        }
        // If re-encoding throws, the decoded text is lowercased and signed instead.
        String decode = URLDecoder.decode(joined + fileName);
        try {
            decode = URLEncoder.encode(decode, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Md5Util.md5(decode.toLowerCase() + LzLittleGame.getInstance().getAppkey());
    }

    /**
     * Merges three sources into one key-sorted map. Later sources win on a duplicate key, so
     * common parameters override the form map and the URL query overrides both. A pair such as
     * "a=b=c" keeps "b", and "a" or "a=" maps to "".
     */
    public final Map<String, String> mergeParams(String url, String commonParams, Map map) {
        // Sorts by String.compareTo, so keys come out in plain lexicographic order.
        TreeMap treeMap = new TreeMap(new StringComparator(this));
        if (map != null && map.size() > 0) {
            treeMap.putAll(map);
        }
        if (TextUtils.isEmpty(commonParams)) {
            return treeMap;
        }
        String[] pairs = commonParams.split("&");
        if (pairs == null) {
            return treeMap;
        }
        for (String pair : pairs) {
            String[] keyValue = pair.split("=");
            if (keyValue != null && keyValue.length > 0) {
                String key = keyValue[0];
                String value = "";
                if (keyValue.length > 1) {
                    value = keyValue[1];
                }
                treeMap.put(key, value);
            }
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return treeMap;
            }
            // Only the text after the first "?" is parsed as query pairs; a URL without "?" adds
            // nothing.
            if (url.indexOf("?") > -1) {
                url = url.substring(url.indexOf("?") + 1);
                if (TextUtils.isEmpty(url)) {
                    return treeMap;
                }
                String[] queryPairs = url.split("&");
                if (queryPairs == null) {
                    return treeMap;
                }
                for (String queryPair : queryPairs) {
                    String[] queryKeyValue = queryPair.split("=");
                    if (queryKeyValue != null && queryKeyValue.length > 0) {
                        String queryKey = queryKeyValue[0];
                        String queryValue = "";
                        if (queryKeyValue.length > 1) {
                            queryValue = queryKeyValue[1];
                        }
                        treeMap.put(queryKey, queryValue);
                    }
                }
            }
            return treeMap;
        } catch (Exception e) {
            e.printStackTrace();
            return treeMap;
        }
    }

    /**
     * Both methods are called on the main thread; SuccessRunnable catches and prints anything
     * onSuccess throws.
     */
    public interface HttpCallback {
        void onSuccess(String str) throws Exception;

        void onFailure(Request request, IOException iOException);
    }

    public String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = "";
        try {
            if (url.indexOf("?") > -1) {
                url = url.substring(0, url.indexOf("?"));
            }
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length()).toLowerCase();
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            return fileName;
        }
    }

    /**
     * Returns the IPv4 address of the active network, or null when nothing is connected or the
     * type is not mobile, Wi-Fi or Ethernet.
     */
    public String getLocalIp(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return null;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                // On mobile, the first non-loopback IPv4 address found on any interface is
                // returned.
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                            return address.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return intToIpString(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress());
        } else {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return getLocalIpv4();
            }
        }
        return null;
    }

    /**
     * Looks up the interface for the local IP and writes its hardware address as upper-case hex
     * pairs joined by ":". Any exception, such as no interface or no hardware address, returns "".
     */
    public String getMacAddress(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIp(context))).getHardwareAddress();
            for (byte b : hardwareAddress) {
                sb.append(String.format("%02X:", b));
            }
            if (sb.length() > 0) {
                // Drops the trailing ":" so "AA:...:FF:" becomes "AA:...:FF".
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final String intToIpString(int ip) {
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }

    public final String getLocalIpv4() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "0.0.0.0";
    }

    /**
     * Static bridges that let HttpResponseCallback reach the posting methods.
     */
    public static void notifySuccess(GameApiClient gameApiClient, String str, HttpCallback httpCallback) {
        gameApiClient.deliverSuccess(str, httpCallback);
    }

    public static void notifyFailure(GameApiClient gameApiClient, Request request, IOException iOException, HttpCallback httpCallback) {
        gameApiClient.deliverFailure(request, iOException, httpCallback);
    }

    /**
     * Null context or view is ignored; otherwise the shared instance updates the view's agent.
     */
    public static void appendUserAgent(Context context, WebView webView) {
        if (context == null || webView == null) {
            return;
        }
        getInstance(context).appendAgentSuffix(webView);
    }

    /**
     * The signed part that both the API requests and the web views add to the user agent.
     */
    public final String buildAgentSuffix() {
        // Seconds since the epoch. The same number is both hashed with the app key and written in
        // clear inside UX(...), so the suffix reads " LZ(<md5 of seconds+appkey>)LZ
        // UX(<seconds>)UX".
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        return " LZ(" + Md5Util.md5(currentTimeMillis + LzLittleGame.getInstance().getAppkey()) + ")LZ UX(" + currentTimeMillis + ")UX";
    }

    public final void appendAgentSuffix(WebView webView) {
        try {
            String suffix = buildAgentSuffix();
            WebSettings settings = webView.getSettings();
            String userAgentString = settings.getUserAgentString();
            // Cuts a suffix from an earlier call, from " LZ(" through ")UX", so repeated calls
            // keep a single current suffix.
            if (userAgentString.indexOf(" LZ(") > -1) {
                userAgentString = userAgentString.replace(userAgentString.substring(userAgentString.indexOf(" LZ("), userAgentString.indexOf(")UX") + 3), "");
            }
            settings.setUserAgentString(userAgentString + suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
