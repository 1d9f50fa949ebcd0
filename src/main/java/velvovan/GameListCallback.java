/*
 * Turns a game-list reply into GameModel objects and hands the status, the list and the msg to an
 * IGameListCallback. A network failure is reported as status -100 with a null list. Empty or
 * unparseable text returns without any callback, and so does an exception thrown while reading
 * items, which is printed instead.
 */
package velvovan;

import android.text.TextUtils;

import com.lz.aiwan.littlegame.bean.GameModel;
import com.lz.aiwan.littlegame.bean.IGameListCallback;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameListCallback implements GameApiClient.HttpCallback {
    public final IGameListCallback callback;

    public GameListCallback(IGameListCallback callback){
        this.callback = callback;
    }
    @Override
    public void onSuccess(String result) throws Exception {
        try {
            if(TextUtils.isEmpty(result)){
                return;
            }
            JSONObject object = JsonParser.parseObject(result);
            if(object == null){
                return;
            }
            // A missing status stays -1, and the server's 0 is rewritten to 200. For example,
            // {"status":0} gives 200, while {"status":3} is passed on as 3.
            int status = -1;
            if(object.has("status")){
                status = object.getInt("status");
            }
            if(status == 0){
                status = 200;
            }
            JSONArray array = null;
            if(object.has("items")){
                array = object.getJSONArray("items");
            }
            // The list is created even when there is no items array, so such a reply delivers an
            // empty list rather than null.
            List<GameModel> datas = new ArrayList<>();
            if(array != null){
                for (int i = 0; i < array.length(); i++) {
                    GameModel model = new GameModel();
                    // Each element is cast to JSONObject. An element of any other type throws
                    // ClassCastException, which the catch below prints, and no callback is made.
                    JSONObject item = (JSONObject) array.get(i);
                    if(item.has("GID")){
                        // Each field that is present is URL-decoded into its setter. Absent keys
                        // leave that model field unset.
                        model.setGid(URLDecoder.decode(item.getString("GID")));
                    }
                    if(item.has("GNAME")){
                        model.setGname(URLDecoder.decode(item.getString("GNAME")));
                    }
                    if(item.has("ICON")){
                        model.setIcon(URLDecoder.decode(item.getString("ICON")));
                    }
                    if(item.has("BIGICON")){
                        model.setBigicon(URLDecoder.decode(item.getString("BIGICON")));
                    }
                    if(item.has("PLAYCNT")){
                        model.setPlaycnt(URLDecoder.decode(item.getString("PLAYCNT")));
                    }
                    if(item.has("TAG")){
                        model.setTag(URLDecoder.decode(item.getString("TAG")));
                    }
                    if(item.has("PLAYEDTAG")){
                        model.setPlayedtag(URLDecoder.decode(item.getString("PLAYEDTAG")));
                    }
                    if(item.has("TOTALAWARD")){
                        model.setTotalaward(URLDecoder.decode(item.getString("TOTALAWARD")));
                    }
                    if(item.has("UNIT")){
                        model.setUnit(URLDecoder.decode(item.getString("UNIT")));
                    }
                    // Each model gets its own award list, which is empty when AWARDS is missing.
                    List<GameModel.Award> awards = new ArrayList<>();
                    if(item.has("AWARDS")){
                        JSONArray awardArray = item.getJSONArray("AWARDS");
                        if(awardArray != null){
                            for (int j = 0; j < awardArray.length(); j++) {
                                // Award is an inner class, so it is created through the model
                                // instance. DLEVEL, NEEDSCORE, RWMONEY, UNIT and USERSTATUS fill
                                // type, name, icon2, count and description, in that order.
                                GameModel.Award award = model.new Award();
                                JSONObject temp = (JSONObject) awardArray.get(j);
                                if(temp.has("DLEVEL")){
                                    award.setType(URLDecoder.decode(temp.getString("DLEVEL")));
                                }
                                if(temp.has("NEEDSCORE")){
                                    award.setName(URLDecoder.decode(temp.getString("NEEDSCORE")));
                                }
                                if(temp.has("RWMONEY")){
                                    award.setIcon2(URLDecoder.decode(temp.getString("RWMONEY")));
                                }
                                if(temp.has("UNIT")){
                                    award.setCount(URLDecoder.decode(temp.getString("UNIT")));
                                }
                                if(temp.has("USERSTATUS")){
                                    award.setDescription(URLDecoder.decode(temp.getString("USERSTATUS")));
                                }
                                awards.add(award);
                            }
                        }
                    }
                    model.setAwards(awards);
                    datas.add(model);
                }
            }
            // msg is passed on raw and is not URL-decoded like the item fields.
            String msg = "";
            if(object.has("msg")){
                msg = object.getString("msg");
            }
            // With a null callback the reply is still parsed, but nothing is reported.
            if(callback != null){
                callback.onGameListCallBack(status, datas, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        try {
            if(callback != null){
                // The message joins the request's text and the exception message around a fixed
                // separator.
                callback.onGameListCallBack(-100, null, "请求失败："+request.toString()+"======="+e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
