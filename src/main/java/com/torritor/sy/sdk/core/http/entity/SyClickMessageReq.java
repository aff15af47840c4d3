/*
 * Builds a request that reports one click event, pairing app, device, OS and user fields with a
 * FloatClickType value. In the nested enum, each constant's type string is identical to its own
 * name, and toString returns that string, so printing or concatenating an event gives the enum
 * name. Setters assign and return this for chaining.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SyClickMessageReq {

    @SerializedName("appkey")
    private String appKey;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * Stored as the enum rather than a String, so only the seven listed constants can be set. The
     * field can also be null if setEvent is never called.
     */
    @SerializedName("event")
    private FloatClickType event;
    @SerializedName("os")
    private String os;
    @SerializedName("user_id")
    private Integer userId;

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public FloatClickType getEvent() {
        return event;
    }

    public String getOs() {
        return os;
    }

    public Integer getUserId() {
        return userId;
    }

    public SyClickMessageReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyClickMessageReq setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public SyClickMessageReq setEvent(FloatClickType event) {
        this.event = event;
        return this;
    }

    public SyClickMessageReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyClickMessageReq setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 浮窗点击事件枚举
     */
    public enum FloatClickType {

        /**
         * 带强提醒点击事件
         */
        BALL_WITH_STRONG_REMIND("BALL_WITH_STRONG_REMIND"),
        /**
         * 不带强提醒点击事件
         */
        BALL_WITHOUT_STRONG_REMIND("BALL_WITHOUT_STRONG_REMIND"),
        /**
         * 菜单栏官方公众号点击事件
         */
        MENU_BAR_OFFICIAL_ACCOUNT("MENU_BAR_OFFICIAL_ACCOUNT"),
        /**
         * 首页banner点击事件
         */
        HOME_PAGE_BANNER("HOME_PAGE_BANNER"),
        /**
         * 礼包 - 点击复制事件
         */
        GIFT_CLICK_COPY("GIFT_CLICK_COPY"),
        /**
         * 攻略 - 点击复制事件
         */
        STRATEGY_CLICK_COPY("STRATEGY_CLICK_COPY"),
        /**
         * 公告 - 点击复制事件
         */
        MESSAGE_CLICK_COPY("MESSAGE_CLICK_COPY");

        private final String type;

        FloatClickType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns type rather than name(). Each constant passes its own name as type, so
         * HOME_PAGE_BANNER yields HOME_PAGE_BANNER and the result is the same either way; a new
         * constant keeps this only if it passes its own name.
         */
        @Override
        public String toString() {
            return type;
        }
    }
}
