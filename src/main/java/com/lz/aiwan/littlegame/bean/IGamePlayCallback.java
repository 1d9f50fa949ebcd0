package com.lz.aiwan.littlegame.bean;

public interface IGamePlayCallback {

    void gamePlayTimeCallback(String userid, String gid, String playTime,int gameLevel);

    void gameClickCallback(String userid,String gid);
}
