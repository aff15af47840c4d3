/*
 * Plain holder for login results (token, authorisation code, user id, oaid and imei) that
 * CpsInvocationHandler passes to CpsFactory.getContent when an SdkLog method receives one.
 */
package com.torritor.sy.sdk.core.plugin.cps;

public class CpsLoginSuccess {
    private String accessToken;
    /**
     * Boxed, so an unset user id reads as null.
     */
    private Integer userId;
    private String oaid;
    private String imei;

    public String getAccessToken() {
        return accessToken;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * Returns null until setAuthorizeCode has been called.
     */
    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
    private String authorizeCode;


    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
