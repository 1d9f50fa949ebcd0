/*
 * Handles the ranking response for a RankingDialog. On status "0" it replaces the dialog's
 * rankItems with each string in the "items" array and refreshes the adapter. Any other status, a
 * parse error or a network failure leaves the list unchanged.
 */
package velvovan;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingLoadCallback implements GameApiClient.HttpCallback {
    public final RankingDialog dialog;

    public RankingLoadCallback(RankingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Request request, IOException e) {
    }

    @Override
    public void onSuccess(String result) throws Exception {
        Log.e(RankingDialog.getTag(), "onFinish..: " + result);
        try {
            JSONObject jsonObject = JsonParser.parseObject(result);
            if ("0".equals(jsonObject.getString("status"))) {
                JSONArray items = JsonParser.parseArray(jsonObject.getString("items"));
                // Clearing first makes each successful response replace the earlier entries rather
                // than add to them.
                RankingDialog.getRankItems(this.dialog).clear();

                for(int i = 0; i < items.length(); ++i) {
                    RankingDialog.getRankItems(this.dialog).add(items.getString(i));
                }

                RankingDialog.getAdapter(this.dialog).notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
