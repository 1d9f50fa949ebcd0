/*
 * Two-outcome callback: onSuccess carries no data, and onFailure carries an integer error code and
 * a message.
 */
package com.lz.aiwan.littlegame.bean;

public interface IAddGameListCallBack {

    void onSuccess();

    void onFailure(int errCode, String errMsg);
}
