package com.lz.aiwan.littlegame.bean;

public interface IOnAdShowStatus {

    /**
     * @param status 广告展示状态
     */
    void onAdShowStatus(int status);

}
