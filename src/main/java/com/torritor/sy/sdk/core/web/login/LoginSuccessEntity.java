/*
 * Holds a login response that Gson fills from the JSON keys named in each SerializedName, plus two
 * nested beans for the menu list and the activity link. Every field is a boxed or reference type,
 * so a key absent from the JSON leaves null rather than 0 or false. Getters return the stored
 * value unchanged and setters return this so calls can be chained. No value is checked or
 * converted here.
 */
package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so every field type, including the nested beans and the list, must be
 * serializable too; Gson fills List fields with an ArrayList.
 */
public class LoginSuccessEntity implements Serializable {

    /**
     * user_id maps to an Integer, so getUserId() returns null when the key is absent, and unboxing
     * that to int would throw.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("password")
    private String password;
    /**
     * register_time is read into an Integer, so a JSON number beyond int range makes Gson parsing
     * fail rather than storing a value.
     */
    @SerializedName("register_time")
    private Integer registerTime;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("activity_url")
    private String activityUrl;
    /**
     * force_bind_tel, bind_status and bind_flag are numeric codes whose allowed values this class
     * does not check.
     */
    @SerializedName("force_bind_tel")
    private Integer forceBindTel;
    @SerializedName("bind_status")
    private Integer bindStatus;
    /**
     * The JSON key is is_silent_login and the field keeps the is prefix, while its getter and
     * setter drop it.
     */
    @SerializedName("is_silent_login")
    private Boolean isSilentLogin;
    @SerializedName("voucher_url")
    private String voucherUrl;
    @SerializedName("float_url")
    private String floatUrl;
    @SerializedName("vip_push")
    private String vipPush;
    @SerializedName("bind_flag")
    private Integer bindFlag;
    /**
     * The key anti_addiction_real_url is shortened to antRealUrl here; renaming the field leaves
     * the JSON mapping unchanged because SerializedName fixes the key.
     */
    @SerializedName("anti_addiction_real_url")
    private String antRealUrl;
    @SerializedName("update_gift_url")
    private String updateGiftUrl;
    @SerializedName("id_card_status")
    private Boolean idCardStatus;
    /**
     * Unlike most keys, activityLink is camelCase in the JSON, and it maps to a nested object
     * rather than a string.
     */
    @SerializedName("activityLink")
    private ActivityLinkBean activityLink;
    /**
     * menu_list is an array of objects, each parsed into a MenuListBean; an absent key leaves
     * null, not an empty list.
     */
    @SerializedName("menu_list")
    private List<MenuListBean> menuList;
    @SerializedName("is_vip")
    private Integer isVip;
    @SerializedName("vip_link")
    private String vipLink;
    @SerializedName("login_flag")
    private Integer loginFlag;
    @SerializedName("ios_password")
    private String iosPassword;
    /**
     * isSelectAutoLogin is also camelCase in the JSON; it and is_open_activity_url are Boolean, so
     * null means the key was absent.
     */
    @SerializedName("isSelectAutoLogin")
    private Boolean isSelectAutoLogin;
    @SerializedName("is_open_activity_url")
    private Boolean isOpenActivityUrl;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public Integer getRegisterTime() {
        return registerTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    /**
     * Returns the Boolean as stored, so null is possible and callers branching on it must handle
     * that case.
     */
    public Boolean getSilentLogin() {
        return isSilentLogin;
    }

    public String getVoucherUrl() {
        return voucherUrl;
    }

    public Integer getForceBindTel() {
        return forceBindTel;
    }

    public Integer getBindStatus() {
        return bindStatus;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public String getVipPush() {
        return vipPush;
    }

    public Integer getBindFlag() {
        return bindFlag;
    }

    public String getAntRealUrl() {
        return antRealUrl;
    }

    public String getUpdateGiftUrl() {
        return updateGiftUrl;
    }

    public Boolean getIdCardStatus() {
        return idCardStatus;
    }

    public ActivityLinkBean getActivityLink() {
        return activityLink;
    }

    public List<MenuListBean> getMenuList() {
        return menuList;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public String getVipLink() {
        return vipLink;
    }

    public Integer getLoginFlag() {
        return loginFlag;
    }

    public String getIosPassword() {
        return iosPassword;
    }

    public Boolean getSelectAutoLogin() {
        return isSelectAutoLogin;
    }

    public Boolean getOpenActivityUrl() {
        return isOpenActivityUrl;
    }

    /**
     * Each setter assigns one field and returns this, so values can be chained, as in new
     * LoginSuccessEntity().setUserId(1).setUserName(name).
     */
    public LoginSuccessEntity setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public LoginSuccessEntity setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public LoginSuccessEntity setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginSuccessEntity setRegisterTime(Integer registerTime) {
        this.registerTime = registerTime;
        return this;
    }

    public LoginSuccessEntity setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public LoginSuccessEntity setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public LoginSuccessEntity setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
        return this;
    }

    public LoginSuccessEntity setSilentLogin(Boolean silentLogin) {
        isSilentLogin = silentLogin;
        return this;
    }

    public LoginSuccessEntity setVoucherUrl(String voucherUrl) {
        this.voucherUrl = voucherUrl;
        return this;
    }

    public LoginSuccessEntity setForceBindTel(Integer forceBindTel) {
        this.forceBindTel = forceBindTel;
        return this;
    }

    public LoginSuccessEntity setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
        return this;
    }

    public LoginSuccessEntity setFloatUrl(String floatUrl) {
        this.floatUrl = floatUrl;
        return this;
    }

    public LoginSuccessEntity setVipPush(String vipPush) {
        this.vipPush = vipPush;
        return this;
    }

    public LoginSuccessEntity setBindFlag(Integer bindFlag) {
        this.bindFlag = bindFlag;
        return this;
    }

    public LoginSuccessEntity setAntRealUrl(String antRealUrl) {
        this.antRealUrl = antRealUrl;
        return this;
    }

    public LoginSuccessEntity setUpdateGiftUrl(String updateGiftUrl) {
        this.updateGiftUrl = updateGiftUrl;
        return this;
    }

    public LoginSuccessEntity setIdCardStatus(Boolean idCardStatus) {
        this.idCardStatus = idCardStatus;
        return this;
    }

    public LoginSuccessEntity setActivityLink(ActivityLinkBean activityLink) {
        this.activityLink = activityLink;
        return this;
    }

    public LoginSuccessEntity setMenuList(List<MenuListBean> menuList) {
        this.menuList = menuList;
        return this;
    }

    public LoginSuccessEntity setIsVip(Integer isVip) {
        this.isVip = isVip;
        return this;
    }

    public LoginSuccessEntity setVipLink(String vipLink) {
        this.vipLink = vipLink;
        return this;
    }

    public LoginSuccessEntity setLoginFlag(Integer loginFlag) {
        this.loginFlag = loginFlag;
        return this;
    }

    public LoginSuccessEntity setIosPassword(String iosPassword) {
        this.iosPassword = iosPassword;
        return this;
    }

    public LoginSuccessEntity setSelectAutoLogin(Boolean selectAutoLogin) {
        isSelectAutoLogin = selectAutoLogin;
        return this;
    }

    public LoginSuccessEntity setOpenActivityUrl(Boolean openActivityUrl) {
        isOpenActivityUrl = openActivityUrl;
        return this;
    }

    /**
     * One entry of menu_list; type and fullScreen are boxed like the outer fields, so absent keys
     * read as null.
     */
    public static class MenuListBean implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;
        @SerializedName("type")
        private Integer type;
        @SerializedName("icon_url")
        private String iconUrl;
        /**
         * fullScreen and hintUrl are camelCase JSON keys, while icon_url uses an underscore.
         */
        @SerializedName("fullScreen")
        private Boolean fullScreen;
        @SerializedName("hintUrl")
        private String hintUrl;
        @SerializedName("emit")
        private String emit;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public Integer getType() {
            return type;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public Boolean getFullScreen() {
            return fullScreen;
        }

        public String getHintUrl() {
            return hintUrl;
        }

        public String getEmit() {
            return emit;
        }

        public MenuListBean setName(String name) {
            this.name = name;
            return this;
        }

        public MenuListBean setUrl(String url) {
            this.url = url;
            return this;
        }

        public MenuListBean setType(Integer type) {
            this.type = type;
            return this;
        }

        public MenuListBean setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public MenuListBean setFullScreen(Boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public MenuListBean setHintUrl(String hintUrl) {
            this.hintUrl = hintUrl;
            return this;
        }

        public MenuListBean setEmit(String emit) {
            this.emit = emit;
            return this;
        }
    }

    /**
     * Maps the activityLink object, keeping only its flash and summary strings; Gson skips any
     * other keys in that object.
     */
    public static class ActivityLinkBean implements Serializable {
        @SerializedName("flash")
        private String flash;
        @SerializedName("summary")
        private String summary;

        public String getFlash() {
            return flash;
        }

        public String getSummary() {
            return summary;
        }

        public ActivityLinkBean setFlash(String flash) {
            this.flash = flash;
            return this;
        }

        public ActivityLinkBean setSummary(String summary) {
            this.summary = summary;
            return this;
        }
    }
}
