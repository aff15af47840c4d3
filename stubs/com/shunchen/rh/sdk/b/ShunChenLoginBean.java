// Stand-in for the ShunChen channel SDK (sign-in and billing stand-in): not the channel's code.
package com.shunchen.rh.sdk.b;

public class ShunChenLoginBean {
    private final boolean suc;
    private final String suid;
    private final String token;
    private final String username;

    public ShunChenLoginBean(boolean suc, String suid, String token, String username) {
        this.suc = suc;
        this.suid = suid;
        this.token = token;
        this.username = username;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getSuid() {
        return suid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
