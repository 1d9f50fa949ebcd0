/*
 * Handles the reply to a score query. The bridge's loading flag is cleared first. Only when
 * "status" is "0" does the callback receive a reply with the user's score and rank. A different
 * status, a parse error or a network failure sends no reply and only resets the flag.
 */
package velvovan;

import com.lz.aiwan.littlegame.utils.H5GameBridge;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Builds the score and rank reply; this is the only callback here that answers with a
 * JSONObject.
 */
public class ScoreQueryCallback implements GameApiClient.HttpCallback {
    public final H5GameBridge bridge;
    public final GameBridge callback;

    public ScoreQueryCallback(H5GameBridge bridge, GameBridge callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        // The flag is cleared before parsing, so it is reset even when parsing throws.
        bridge.isScoreLoading = false;
        try {
            JSONObject jsonObject = JsonParser.parseObject(result);
            if ("0".equals(jsonObject.getString("status"))) {
                // Defaults apply to each missing field; for example,
                // {"status":"0","userscore":"120"} replies with userscore "120" and userrank
                // "999".
                String score = "0";
                String rank = "999";
                if (jsonObject.has("userscore")) {
                    score = jsonObject.getString("userscore");
                }
                if (jsonObject.has("userrank")) {
                    rank = jsonObject.getString("userrank");
                }
                JSONObject reply = new JSONObject();
                // The reply carries 200 as its success status, not the server's "0".
                reply.put("status",200);
                reply.put("userscore",score);
                reply.put("userrank",rank);
                reply.put("msg","");
                callback.onResult(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Request call, IOException e) {
        // On a network failure only the flag is reset, and the callback is not called.
        bridge.isScoreLoading = false;
    }
}
