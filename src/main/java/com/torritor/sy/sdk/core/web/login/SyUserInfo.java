/*
 * Carries a user's identity and credentials as a Serializable value with chained setters.
 * LoginRegisterActivity reads its authorize code, user id, user name and access token to build the
 * AuthInfo it passes to the login callback.
 */
package com.torritor.sy.sdk.core.web.login;

import java.io.Serializable;

/**
 * 用户信息
 *
 */
public class SyUserInfo implements Serializable {

    private String userName;//用户名
    /**
     * Boxed, so it stays null until setUserId is called.
     */
    private Integer userId;//用户ID
    private String accessToken;//应用Token
    private String authorizeCode;//授权code
    private String realUserName;
    private String password;//用户密码
    private String secondToken;

    public String getUserName() {
        return userName;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public String getPassword() {
        return password;
    }

    public String getSecondToken() {
        return secondToken;
    }

    /**
     * Each setter returns this, allowing chains such as new
     * SyUserInfo().setUserId(id).setUserName(name).
     */
    public SyUserInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public SyUserInfo setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public SyUserInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SyUserInfo setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
        return this;
    }

    public SyUserInfo setRealUserName(String realUserName) {
        this.realUserName = realUserName;
        return this;
    }

    public SyUserInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public SyUserInfo setSecondToken(String secondToken) {
        this.secondToken = secondToken;
        return this;
    }
}
