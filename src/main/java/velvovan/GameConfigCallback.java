package velvovan;

import android.text.TextUtils;
import android.util.Log;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功    能：加载游戏附加参数，完成后载入游戏地址<br/>
 */
public class GameConfigCallback implements GameApiClient.HttpCallback {
    public final H5GameActivity activity;

    public GameConfigCallback(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) throws Exception {
        Log.e("h5game", "requestSuccess: " + result);
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JsonParser.parseObject(result);
            if (jsonObject != null && "0".equals(jsonObject.getString("status"))) {
                JSONArray items = JsonParser.parseArray(jsonObject.getString("items"));
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);

                    Iterator<String> it = item.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object objValue = item.get(key);
                        // Every key of every item is copied into the app local data as a trimmed
                        // string; a later item overwrites an earlier one with the same key.
                        H5GameActivity.getAppLocalDataFor(activity).put(key, objValue.toString().trim());
                    }
                }
            }
        }
        // Marked loaded and the game URL is loaded on every path, so the game starts even without
        // app local data.
        H5GameActivity.setConfigLoadedFor(activity, true);
        activity.loadGameUrl();
    }

    @Override
    public void onFailure(Request request, IOException e) {
        H5GameActivity.setConfigLoadedFor(activity, true);
        // A failed config request still starts the game, just without app local data.
        activity.loadGameUrl();
    }
}
