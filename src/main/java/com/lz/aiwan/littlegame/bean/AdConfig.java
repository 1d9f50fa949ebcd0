/*
 * Serializable holder of placement codes named with tt_ and gdt_ prefixes, the _h and _v variants
 * among them, plus user profile fields (nickName, headUrl, userid) and a flag for hiding the
 * end-of-game dialog. Each of the eighteen fields is public and has one getter and one setter, and
 * the accessor names do not always match the field names. No validation is done, and unset fields
 * keep Java's defaults of null or false.
 */
package com.lz.aiwan.littlegame.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape; adding, removing
 * or renaming members changes it and stops older serialized instances from deserializing. Field
 * names also form the serialized form, so renaming a field loses its stored value.
 */
public class AdConfig implements Serializable{

    public String  tt_splash_code ;
    public String gdt_banner_code ;
    public String tt_rewardVideo_h_code ;
    public String tt_fullVideo_h_code ;
    public String tt_native_code ;
    public String tt_rewardVideo_v_code ;
    public String nickName ;
    public String gdt_rewardVideo_code ;
    public String gdt_native_code ;
    public String tt_fullVideo_v_code ;
    public String gdt_fullVideo_code ;
    public String gdt_appid ;
    public String gdt_splash_code ;
    public String headUrl;
    public String userid ;
    /**
     * Camel-cased, unlike the underscore-named code fields, and its accessors keep this exact
     * name.
     */
    public String ttGameEndFeedAdId ;//游戏结束广告id
    /**
     * Defaults to false, so the dialog is shown unless a caller sets this to true.
     */
    public boolean hideFinishGameDialog ;//是否隐藏结束游戏弹窗,true：隐藏，false：不隐藏
    public String ttLoadingNativeCode ;//loading页面原生广告id





    /**
     * The accessors rename the fields, for example gdt_appid becomes getGdtAppid, so a search by
     * one name will not find the other.
     */
    public String getGdtAppid() {
        return gdt_appid;
    }

    public String getGdtBannerCode() {
        return gdt_banner_code;
    }

    public String getGdtFullVideo_code() {
        return gdt_fullVideo_code;
    }

    public String getGdtNativeCode() {
        return gdt_native_code;
    }

    public String getGdtRewardVideo_code() {
        return gdt_rewardVideo_code;
    }

    public String getGdtSplashCode() {
        return gdt_splash_code;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTtFullVideo_h_code() {
        return tt_fullVideo_h_code;
    }

    public String getTtFullVideo_v_code() {
        return tt_fullVideo_v_code;
    }

    public String getTtGameEndFeedAdId() {
        return ttGameEndFeedAdId;
    }

    public String getTtLoadingNativeCode() {
        return ttLoadingNativeCode;
    }

    public String getTtNativeCode() {
        return tt_native_code;
    }

    public String getTtRewardVideo_h_code() {
        return tt_rewardVideo_h_code;
    }

    public String getTtRewardVideo_v_code() {
        return tt_rewardVideo_v_code;
    }

    public String getTtSplashCode() {
        return tt_splash_code;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Accessor pair for hideFinishGameDialog; JavaBeans introspection derives the property name
     * booleanhideFnishGameDialog from these method names, not the field name, which matters for
     * tools that map by property.
     */
    public boolean isBooleanhideFnishGameDialog() {
        return hideFinishGameDialog;
    }

    public void setBooleanhideFnishGameDialog(boolean hideFinishGameDialog) {
        this.hideFinishGameDialog = hideFinishGameDialog;
    }

    public void setGdtAppid(String gdt_appid) {
        this.gdt_appid = gdt_appid;
    }

    public void setGdtBannerCode(String gdt_banner_code) {
        this.gdt_banner_code = gdt_banner_code;
    }

    public void setGdtFullVideo_code(String gdt_fullVideo_code) {
        this.gdt_fullVideo_code = gdt_fullVideo_code;
    }

    public void setGdtNativeCode(String gdt_native_code) {
        this.gdt_native_code = gdt_native_code;
    }

    public void setGdtRewardVideo_code(String gdt_rewardVideo_code) {
        this.gdt_rewardVideo_code = gdt_rewardVideo_code;
    }

    public void setGdtSplashCode(String gdt_splash_code) {
        this.gdt_splash_code = gdt_splash_code;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTtFullVideo_h_code(String tt_fullVideo_h_code) {
        this.tt_fullVideo_h_code = tt_fullVideo_h_code;
    }

    public void setTtFullVideo_v_code(String tt_fullVideo_v_code) {
        this.tt_fullVideo_v_code = tt_fullVideo_v_code;
    }

    public void setTtGameEndFeedAdId(String ttGameEndFeedAdId) {
        this.ttGameEndFeedAdId = ttGameEndFeedAdId;
    }

    public void setTtLoadingNativeCode(String ttLoadingNativeCode) {
        this.ttLoadingNativeCode = ttLoadingNativeCode;
    }

    public void setTtNativeCode(String tt_native_code) {
        this.tt_native_code = tt_native_code;
    }

    public void setTtRewardVideo_h_code(String tt_rewardVideo_h_code) {
        this.tt_rewardVideo_h_code = tt_rewardVideo_h_code;
    }

    public void setTtRewardVideo_v_code(String tt_rewardVideo_v_code) {
        this.tt_rewardVideo_v_code = tt_rewardVideo_v_code;
    }

    public void setTtSplashCode(String tt_splash_code) {
        this.tt_splash_code = tt_splash_code;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
