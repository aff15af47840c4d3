package com.torritor.lib.jsbridge.register;

/**
 * An object whose {@link com.torritor.lib.jsbridge.SyHandler} methods SyBridge registers as page
 * handlers.
 */
public interface WebBridgeObserver {
}
