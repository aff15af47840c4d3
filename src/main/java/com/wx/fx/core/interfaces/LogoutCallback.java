package com.wx.fx.core.interfaces;

/**
 * Called when the channel reports that the player logged out or switched account.
 */
public interface LogoutCallback extends com.torritor.fx.sdk.core.listener.LogoutCallback {
}
