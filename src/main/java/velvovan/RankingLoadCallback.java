package velvovan;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the dialog's ranking list from the server reply; a failed request changes nothing.
 */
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
        JSONObject jsonObjectTemp;
        JSONArray jsonArray1;
        int i;
        String str;
        Log.e(RankingDialog.getTag(), "onFinish..: " + result);
        try {
            jsonObjectTemp = JsonParser.parseObject(result);
            // Only status "0" replaces the rows; any other status leaves the previous list on
            // screen.
            if ("0".equals(jsonObjectTemp.getString("status"))) {
                jsonArray1 = JsonParser.parseArray(jsonObjectTemp.getString("items"));
                // Cleared first so a repeated load does not add duplicate rows; each item stays a
                // raw JSON string that the adapter parses per row.
                RankingDialog.getRankItems(this.dialog).clear();

                for(i = 0; i < jsonArray1.length(); ++i) {
                    str = jsonArray1.getString(i);
                    RankingDialog.getRankItems(this.dialog).add(str);
                }

                RankingDialog.getAdapter(this.dialog).notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
