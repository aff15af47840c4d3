/*
 * Client configuration parsed from a JSON reply by Gson: app identity, platform and status flags,
 * login and captcha modes, screen handling, ysdk flags, and a nested AirBubble under float_bubble.
 * Twelve flags are Integer and one is Boolean, so an absent key reads as null and callers must
 * check before unboxing. Setter styles are mixed: some return this for chaining, others return
 * void.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

public class SdkConfig {
    @SerializedName("appname")
    private String appName;
    @SerializedName("os")
    private String os;
    @SerializedName("ios_lead")
    private Integer iosLead;
    @SerializedName("app_status")
    private Integer appStatus;
    @SerializedName("notice_status")
    private Integer noticeStatus;
    @SerializedName("pid")
    private Integer pid;
    /**
     * The accessors are spelled getpName and setpName, not getPName, and any code that looks them
     * up by name must use that spelling.
     */
    @SerializedName("p_name")
    private String pName;
    /*游戏主页地址*/
    @SerializedName("game_page")
    private String gamePage;
    @SerializedName("auto_login")
    private Integer autoLogin;
    /*是否适配刘海屏*/
    @SerializedName("screen_bangs")
    private Integer screenBangs;
    /*登录模式*/
    @SerializedName("login_type")
    private Integer loginType;
    @SerializedName("captcha_status")
    private Integer captchaStatus;
    /*屏幕方向*/
    @SerializedName("screen_orientation")
    private Integer screenOrientation;
    /**
     * ysdk_day_status is read as a JSON number, while use_ysdk_day_status below is read as a JSON
     * boolean.
     */
    @SerializedName("ysdk_day_status")
    private Integer ySdkDayStatus;
    @SerializedName("use_ysdk_day_status")
    private Boolean useYSdkDayStatus;
    /*气泡*/
    @SerializedName("float_bubble")
    private AirBubble airBubble;

    @SerializedName("ysdk_status")
    private Integer ySdkStatus;

    @SerializedName("box_status")
    private Integer boxStatus;

    /**
     * Gson fills fields directly by reflection, not through the setters. Logic added to a setter
     * therefore does not run during parsing.
     */
    public SdkConfig() {
    }

    /**
     * Returns the bubble parsed from float_bubble using AirBubble's own key mappings, or null when
     * that key is absent.
     */
    public AirBubble getAirBubble() {
        return airBubble;
    }

    public String getAppName() {
        return appName;
    }

    public Integer getAppStatus() {
        return appStatus;
    }

    public Integer getAutoLogin() {
        return autoLogin;
    }

    public Integer getBoxStatus() {
        return boxStatus;
    }

    public Integer getCaptchaStatus() {
        return captchaStatus;
    }

    public String getGamePage() {
        return gamePage;
    }

    public Integer getIosLead() {
        return iosLead;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public Integer getNoticeStatus() {
        return noticeStatus;
    }

    public String getOs() {
        return os;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getScreenBangs() {
        return screenBangs;
    }

    public Integer getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Returns Boolean, not boolean, so it is null when the key is absent. Boolean.TRUE.equals
     * avoids a NullPointerException from unboxing.
     */
    public Boolean getUseYSdkDayStatus() {
        return useYSdkDayStatus;
    }

    public String getpName() {
        return pName;
    }

    /**
     * Like getpName, these accessors keep the lower-case y of the field name: getySdkDayStatus and
     * getySdkStatus.
     */
    public Integer getySdkDayStatus() {
        return ySdkDayStatus;
    }

    public Integer getySdkStatus() {
        return ySdkStatus;
    }

    /**
     * The only chaining setters are setAirBubble, setBoxStatus and setLoginType; every other
     * setter returns void.
     */
    public SdkConfig setAirBubble(AirBubble airBubble) {
        this.airBubble = airBubble;
        return this;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppStatus(Integer appStatus) {
        this.appStatus = appStatus;
    }

    public void setAutoLogin(Integer autoLogin) {
        this.autoLogin = autoLogin;
    }

    public SdkConfig setBoxStatus(Integer boxStatus) {
        this.boxStatus = boxStatus;
        return this;
    }

    public void setCaptchaStatus(Integer captchaStatus) {
        this.captchaStatus = captchaStatus;
    }

    public void setGamePage(String gamePage) {
        this.gamePage = gamePage;
    }

    public void setIosLead(Integer iosLead) {
        this.iosLead = iosLead;
    }

    public SdkConfig setLoginType(Integer loginType) {
        this.loginType = loginType;
        return this;
    }

    public void setNoticeStatus(Integer noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setScreenBangs(Integer screenBangs) {
        this.screenBangs = screenBangs;
    }

    public void setScreenOrientation(Integer screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setUseYSdkDayStatus(Boolean useYSdkDayStatus) {
        this.useYSdkDayStatus = useYSdkDayStatus;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public void setySdkDayStatus(Integer ySdkDayStatus) {
        this.ySdkDayStatus = ySdkDayStatus;
    }

    public void setySdkStatus(Integer ySdkStatus) {
        this.ySdkStatus = ySdkStatus;
    }
}
