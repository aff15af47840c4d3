/*
 * Holds the account reply of a third-party login, read by Gson from the keys a_n, v_n and
 * is_register.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdLoginMessage implements Serializable {

    @SerializedName("a_n")
    private String accountId;
    @SerializedName("v_n")
    private String password;
    @SerializedName("is_register")
    private Boolean isRegister;

    public String getAccountId() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The Boolean is boxed, so a reply without is_register gives null here, and unboxing it for a
     * check would throw. Unlike the other entities, these setters return void and cannot be
     * chained.
     */
    public Boolean getRegister() {
        return isRegister;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegister(Boolean register) {
        isRegister = register;
    }
}
