/*
 * Holds the privacy-policy and user-agreement URLs that a channel returns from getProtocol; each
 * setter returns this so both values can be set in one chain.
 */
package com.torritor.sy.sdk.core.plugin.am;

/**
 * @see AbstractAppMarketFactory
 */
public class SyAmProtocol {
    private String privateProtocol;
    private String userProtocol;

    public String getPrivateProtocol() {
        return privateProtocol;
    }

    public String getUserProtocol() {
        return userProtocol;
    }

    public SyAmProtocol setPrivateProtocol(String url) {
        this.privateProtocol = url;
        return this;
    }

    public SyAmProtocol setUserProtocol(String url) {
        this.userProtocol = url;
        return this;
    }
}
