/*
 * Maps the JSON keys user_id, user_name and password onto boxed or reference fields with no
 * initial values. When Gson reads data that lacks one of those keys, that field stays null, so
 * callers must check before unboxing userId.
 */
package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

/**
 * The account the login page has just registered (registScreenShotingFunction).
 */
public class RegisterSuccessEntity {
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("password")
    private String password;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
