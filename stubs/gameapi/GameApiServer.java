/*
 * Stand-in for the game platform's API server (a game's server is not rebuilt here). It answers
 * the form posts of /api/h5game.ashx on 127.0.0.1 by their "action", with the fields the SDK's
 * callers read, keyed by the userid and gid the SDK sends, and serves the plain pages and API
 * scripts that its URLs name. Its games come from games.json beside this file. Point the SDK at
 * it with the system property lzgame.api.base = base().
 */
package gameapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves canned replies for tests from memory only, so everything posted is lost when the object
 * is discarded. The constructor indexes the games by gid and binds to an ephemeral loopback port,
 * so base() is valid before start() while requests are served only after it. Each request merges
 * its query and form fields, with form fields overriding, then goes to the synchronized api, which
 * counts actions and keeps keyed data, saved blobs and only each user's highest score per gid.
 * Rankings sort those scores descending, and most string fields in replies are URL-encoded.
 */
public class GameApiServer {
    public static final String DATA_FILE = "stubs/gameapi/games.json";

    private final HttpServer server;
    private final Map<String, JSONObject> games = new LinkedHashMap<>();
    /** userid|gid → key → value, for the *WithKey actions. */
    private final Map<String, Map<String, String>> keyedData = new HashMap<>();
    /** userid|gid → the single saved blob of setUserGameData. */
    private final Map<String, String> savedData = new HashMap<>();
    /** gid → userid → best score entry. */
    private final Map<String, Map<String, JSONObject>> scores = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();

    public GameApiServer() throws Exception {
        JSONArray list = new JSONObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), "UTF-8"))
                .getJSONArray("games");
        for (int i = 0; i < list.length(); i++) {
            games.put(list.getJSONObject(i).getString("gid"), list.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public GameApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many times an action was posted. */
    public synchronized int count(String action) {
        Integer n = counts.get(action);
        return n == null ? 0 : n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString().replaceFirst("[?#].*$", "").replaceAll("/+", "/");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String type = "text/html; charset=utf-8";
        String body;
        int code = 200;
        try {
            if (path.equals("/api/h5game.ashx")) {
                Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), "UTF-8"));
                query.putAll(form);
                body = api(query).toString();
                type = "application/json; charset=utf-8";
            } else if (path.equals("/page/list.html")) {
                body = page("游戏列表", "function pageViewDidRefresh(){} function pageViewDidAppear(){}");
            } else if (path.equals("/page/rank.html")) {
                body = page("排行榜 " + query.get("gid"), "");
            } else if (path.equals("/page/game_error.aspx")) {
                body = page("游戏不存在", "");
            } else if (path.startsWith("/page/game/") && games.containsKey(gidOf(path))) {
                body = page(games.get(gidOf(path)).getString("gname"), "");
            } else if (path.startsWith("/js/api_") && games.containsKey(gidOf(path))
                    && games.get(gidOf(path)).has("apijs")) {
                body = games.get(gidOf(path)).getString("apijs");
                type = "application/javascript; charset=utf-8";
            } else {
                code = 404;
                body = "not found";
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JSONObject api(Map<String, String> p) throws Exception {
        String action = p.get("action") == null ? "" : p.get("action");
        counts.put(action, count(action) + 1);
        String user = p.get("userid") == null ? "0" : p.get("userid");
        String gid = p.get("gid") == null ? "" : p.get("gid");
        String slot = user + "|" + gid;
        JSONObject game = games.get(gid);
        JSONObject r = new JSONObject().put("status", "0");
        switch (action) {
            case "getAppConfig":
                return r.put("indexurl", enc(base() + "/page/list.html"));
            case "getGameList":
                JSONArray items = new JSONArray();
                for (JSONObject g : games.values()) {
                    if (g.getString("gametype").equals(p.get("gametype"))) {
                        items.put(listItem(g, best(g.getString("gid"), user)));
                    }
                }
                return r.put("items", items).put("msg", "");
            case "getGameInfo":
                if (game == null) {
                    return new JSONObject().put("status", "1").put("msg", enc("游戏不存在"));
                }
                r = new JSONObject(game.getJSONObject("settings").toString()).put("status", "0");
                r.put("gname", enc(game.getString("gname")));
                r.put("gurl", enc(base() + "/page/game/" + gid + ".html"));
                if (game.has("apijs")) {
                    r.put("apijsurl", enc(base() + "/js/api_" + gid + ".js"));
                }
                return r;
            case "getGameDetail":
                if (game == null) {
                    return new JSONObject().put("status", "1");
                }
                return r.put("pageurl", enc(base() + "/page/rank.html?gid=" + gid));
            case "getUserGameDataAllKey":
                return r.put("items", new JSONArray().put(new JSONObject(keyed(slot))));
            case "setUserGameDataWithKey":
                keyed(slot).put(p.get("key"), p.get("data"));
                return r;
            case "removeUserGameDataByKey":
                keyed(slot).remove(p.get("key"));
                return r;
            case "clearUserGameData":
                keyed(slot).clear();
                savedData.remove(slot);
                return r;
            case "getUserGameData":
                return r.put("data", savedData.containsKey(slot) ? savedData.get(slot) : "");
            case "setUserGameData":
                savedData.put(slot, p.get("data"));
                return r;
            case "updateUserScore":
                double score;
                try {
                    score = Double.parseDouble(p.get("score"));
                } catch (Exception e) {
                    return new JSONObject().put("status", "2").put("msg", enc("成绩无效"));
                }
                JSONObject old = best(gid, user);
                if (old == null || score > old.getDouble("SCORE")) {
                    if (!scores.containsKey(gid)) {
                        scores.put(gid, new HashMap<String, JSONObject>());
                    }
                    scores.get(gid).put(user, new JSONObject().put("SCORE", score).put("USER", user)
                            .put("NICKNAME", dec(p.get("nickname"))).put("HEADURL", dec(p.get("headurl"))));
                    return r.put("msg", enc("新纪录 " + p.get("score")));
                }
                return r.put("msg", enc("成绩已提交"));
            case "getUserScore":
                List<JSONObject> ranked = ranking(gid);
                for (int i = 0; i < ranked.size(); i++) {
                    if (ranked.get(i).getString("USER").equals(user)) {
                        return r.put("userscore", num(ranked.get(i))).put("userrank", String.valueOf(i + 1));
                    }
                }
                return r.put("userscore", "0").put("userrank", "999");
            case "getRanking":
                JSONArray rows = new JSONArray();
                for (JSONObject s : ranking(gid)) {
                    rows.put(new JSONObject().put("NICKNAME", enc(s.getString("NICKNAME")))
                            .put("SCORE", enc(num(s))).put("HEADURL", enc(s.getString("HEADURL"))));
                }
                return r.put("items", rows);
            case "addLog":
            case "addUserActionLog":
            case "addAdShow":
            case "addAdClick":
                return r;
            default:
                return new JSONObject().put("status", "-1").put("msg", "unknown action");
        }
    }

    private JSONObject listItem(JSONObject g, JSONObject best) throws Exception {
        JSONArray awards = new JSONArray();
        JSONArray list = g.getJSONArray("awards");
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            boolean reached = best != null && best.getDouble("SCORE") >= a.getDouble("needscore");
            awards.put(new JSONObject().put("DLEVEL", enc(a.getString("dlevel")))
                    .put("NEEDSCORE", enc(a.getString("needscore"))).put("RWMONEY", enc(a.getString("rwmoney")))
                    .put("UNIT", enc(a.getString("unit"))).put("USERSTATUS", reached ? "1" : "0"));
        }
        return new JSONObject().put("GID", enc(g.getString("gid"))).put("GNAME", enc(g.getString("gname")))
                .put("ICON", enc(base() + g.getString("icon"))).put("BIGICON", enc(base() + g.getString("bigicon")))
                .put("PLAYCNT", enc(g.getString("playcnt"))).put("TAG", enc(g.getString("tag")))
                .put("PLAYEDTAG", best == null ? "0" : "1").put("TOTALAWARD", enc(g.getString("totalaward")))
                .put("UNIT", enc(g.getString("unit"))).put("AWARDS", awards);
    }

    private Map<String, String> keyed(String slot) {
        if (!keyedData.containsKey(slot)) {
            keyedData.put(slot, new LinkedHashMap<String, String>());
        }
        return keyedData.get(slot);
    }

    private JSONObject best(String gid, String user) {
        return scores.containsKey(gid) ? scores.get(gid).get(user) : null;
    }

    private List<JSONObject> ranking(String gid) {
        List<JSONObject> list = new ArrayList<>();
        if (scores.containsKey(gid)) {
            list.addAll(scores.get(gid).values());
        }
        Collections.sort(list, (a, b) -> Double.compare(b.optDouble("SCORE"), a.optDouble("SCORE")));
        return list;
    }

    private static String num(JSONObject score) throws Exception {
        double v = score.getDouble("SCORE");
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String gidOf(String path) {
        return path.replaceAll("^.*?(\\d+)\\.\\w+$", "$1");
    }

    private static String page(String title, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title><script>"
                + script + "</script></head><body><h1>" + title + "</h1></body></html>";
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String dec(String s) {
        try {
            return s == null ? "" : URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
