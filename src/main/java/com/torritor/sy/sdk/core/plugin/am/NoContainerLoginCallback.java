package com.torritor.sy.sdk.core.plugin.am;

/**
 * Login callback for a channel login started without the SY login page.
 */
public interface NoContainerLoginCallback extends AppMarketLoginCallback {
}
