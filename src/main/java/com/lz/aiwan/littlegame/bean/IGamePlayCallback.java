/*
 * Callbacks reporting a game's integer play time and a click on a game, each keyed by game id and
 * name.
 */
package com.lz.aiwan.littlegame.bean;

public interface IGamePlayCallback {

    void gamePlayTimeCallback(String gameId, String gameName, String gameType,int playTime);

    void gameClickCallback(String gameId,String gameName);
}
