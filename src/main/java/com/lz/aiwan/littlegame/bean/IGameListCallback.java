/*
 * Single callback delivering a status code, a list of GameModel entries and an error message.
 */
package com.lz.aiwan.littlegame.bean;

import java.util.List;

public interface IGameListCallback {

    void onGameListCallBack(int status, List<GameModel> gameList, String errmsg);
}
