/*
 * Holds the account a web page sends after a third-party login; Gson maps the keys user_name, pass
 * and origncv onto it, and the setters return this for chaining.
 */
package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

/**
 * 网页用于发送第三方自行登录成功后用于传递第三方账号数据得对象
 */
public class SyWebThirdLoginMsg {
    @SerializedName("user_name")
    private String userName;//账号
    /**
     * The JSON key is pass, not password, so a payload that sends password leaves this field null.
     */
    @SerializedName("pass")
    private String password;//密码
    @SerializedName("origncv")
    private String origncv;

    public String getOrigncv() {
        return origncv;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public SyWebThirdLoginMsg setOrigncv(String origncv) {
        this.origncv = origncv;
        return this;
    }

    public SyWebThirdLoginMsg setPassword(String password) {
        this.password = password;
        return this;
    }

    public SyWebThirdLoginMsg setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
