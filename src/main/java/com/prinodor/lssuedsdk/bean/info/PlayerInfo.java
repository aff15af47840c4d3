/*
 * Holds a player's identifier, display name and token as a plain mutable bean with no checks, so
 * any field may be null until its setter runs.
 */
package com.prinodor.lssuedsdk.bean.info;

public class PlayerInfo {
    private String playerId;
    private String playerName;
    private String token;

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getToken() {
        return token;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Values are joined unquoted, so a null field prints as null and the token appears in
        // full.
        return "PlayerInfo {" +
                "playerId=" + playerId +
                ", playerName=" + playerName +
                ", token=" + token +
                '}';
    }
}
