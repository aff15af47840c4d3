/*
 * Holds the names of three meta-data keys, set through chained setters, and turns each into a
 * value only when a getter is called with a Context, by passing the stored name to
 * AppUtil.getMetaData with a null default.
 */
package com.torritor.fx.sdk.core;

import android.content.Context;

import com.torritor.fx.sdk.core.utils.AppUtil;

public class FxParamsKey {
    private String gameId;

    private String gameSecret;

    private String platformId;

    /**
     * The field holds a key name, not the game id itself; if setGameId was never called, a null
     * key is passed on.
     */
    public String getGameId(Context context) {
        return AppUtil.getMetaData(context, gameId, null);
    }

    public String getGameSecret(Context context) {
        return AppUtil.getMetaData(context, gameSecret, null);
    }

    public String getPlatformId(Context context) {
        return AppUtil.getMetaData(context, platformId, null);
    }

    public FxParamsKey setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public FxParamsKey setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
        return this;
    }

    public FxParamsKey setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }
}
