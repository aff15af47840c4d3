/*
 * Keeps per-user settings and the handler they run on; the constructor only stores the utility
 * factory, config factory and handler it is given, and starts nothing.
 */
package com.torritor.sy.sdk.core.config;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

/**
 * Per-user settings; holds the user-config thread for them.
 */
public class UserConfig {

    private final UtilFactory utilFactory;
    private final ConfigFactory configFactory;
    private final SyHandler handler;

    public UserConfig(UtilFactory utilFactory, ConfigFactory configFactory, SyHandler handler) {
        this.utilFactory = utilFactory;
        this.configFactory = configFactory;
        this.handler = handler;
    }
}
