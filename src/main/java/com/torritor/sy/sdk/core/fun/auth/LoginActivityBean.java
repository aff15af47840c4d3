/*
 * Mutable Serializable bean built with chained setters, each of which returns this. Unset flags
 * stay false and the mode stays NORMAL. LoginAuthImpl sets silentLogin for a plain login and
 * restartLogin for an account switch. For a channel's own login it sets NO_CONTAINER_LOGIN and
 * puts the channel's info in requestBean.
 */
package com.torritor.sy.sdk.core.fun.auth;

import com.torritor.sy.sdk.core.web.login.SyUserInfo;

import java.io.Serializable;

/**
 * What the login screen is opened with and what it hands back as its result.
 */
public class LoginActivityBean implements Serializable {

    /**
     * Enum constants serialize by name, so this field keeps the bean Serializable.
     */
    public enum LoginMode {
        /**
         * 普通登录
         */
        NORMAL,
        /**
         * 渠道已完成登录，页面只做三方登录校验
         */
        NO_CONTAINER_LOGIN,
        /**
         * 结果由渠道插件另行回调，本次不回调
         */
        NO_CALLBACK
    }

    /**
     * All three flags default to false when their setter is never called.
     */
    private boolean boxOneKeyLogin;
    private boolean silentLogin;
    private boolean restartLogin;
    /**
     * Stays NORMAL unless a caller picks another mode.
     */
    private LoginMode loginMode = LoginMode.NORMAL;
    /**
     * Typed Serializable so that the whole bean can be serialized; LoginAuthImpl puts the
     * channel's login info here.
     */
    private Serializable requestBean;
    private String message;
    /**
     * The account data the login screen hands back; null until it is set.
     */
    private SyUserInfo syUserInfo;

    public LoginActivityBean() {
    }

    public boolean getBoxOneKeyLogin() {
        return boxOneKeyLogin;
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public String getMessage() {
        return message;
    }

    public Serializable getRequestBean() {
        return requestBean;
    }

    public SyUserInfo getSyUserInfo() {
        return syUserInfo;
    }

    public boolean isRestartLogin() {
        return restartLogin;
    }

    public boolean isSilentLogin() {
        return silentLogin;
    }

    public LoginActivityBean setBoxOneKeyLogin(boolean boxOneKeyLogin) {
        this.boxOneKeyLogin = boxOneKeyLogin;
        return this;
    }

    public LoginActivityBean setLoginMode(LoginMode loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    public LoginActivityBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoginActivityBean setRequestBean(Serializable requestBean) {
        this.requestBean = requestBean;
        return this;
    }

    public LoginActivityBean setRestartLogin(boolean restartLogin) {
        this.restartLogin = restartLogin;
        return this;
    }

    public LoginActivityBean setSilentLogin(boolean silentLogin) {
        this.silentLogin = silentLogin;
        return this;
    }

    public LoginActivityBean setSyUserInfo(SyUserInfo syUserInfo) {
        this.syUserInfo = syUserInfo;
        return this;
    }
}
