/*
 * Holds the authorization data for one signed-in user. The authorize code, user id and user name
 * are fixed when the object is built. The other string fields start as null and are filled in
 * afterwards through setters. Each setter returns the same instance, so calls can be chained
 * straight after the constructor, and the getters just read the fields back.
 */
package com.torritor.fx.sdk.core.entity;

public class FxAuthInfo {

    private String accessToken;
    private String appKey;
    /**
     * Final, as are userId and userName. These three have no setters, so the constructor is the
     * only place they are set and they cannot change later. They may still be null if null was
     * passed in.
     */
    private final String authorizeCode;
    private String channel;
    private String device_id;
    private String extInfo;
    private String gameId;
    private String gameSecret;
    private String imei;
    private String oaid;
    private final String userId;
    private final String userName;

    public FxAuthInfo(String authorizeCode, String userId, String userName) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameSecret() {
        return gameSecret;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Each setter stores the given value as is, with no null or empty check, overwrites any
     * earlier value and returns this for chaining.
     */
    public FxAuthInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public FxAuthInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public FxAuthInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public FxAuthInfo setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public FxAuthInfo setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public FxAuthInfo setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public FxAuthInfo setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
        return this;
    }

    public FxAuthInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public FxAuthInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }
}
