package com.lz.aiwan.littlegame.bean;

public interface IGameAdCallBack {

    /**
     * @param adType 广告源类型
     * @param status  广告行为状态
     */
    void  onGameAdStatusChanged(String codeId,int adType, int status);
}
