/*
 * Immutable holder of the four login values; they are set once in the constructor and only read
 * afterwards.
 */
package com.torritor.sy.sdk.core.fun.auth;

/**
 * The account a successful login hands to the game.
 */
public class AuthInfo {

    private final String authorizeCode;
    /**
     * A boxed Integer, so it may hold null.
     */
    private final Integer userId;
    private final String userName;
    private final String accessToken;

    public AuthInfo(String authorizeCode, Integer userId, String userName, String accessToken) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
