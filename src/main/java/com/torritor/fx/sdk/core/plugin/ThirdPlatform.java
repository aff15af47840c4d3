package com.torritor.fx.sdk.core.plugin;

import com.torritor.auto.service.Auto;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the platform of this package: the first PlatformInterface named in
 * META-INF/services/com.torritor.fx.sdk.core.plugin.PlatformInterface, else a platform that does
 * nothing.
 */
public final class ThirdPlatform {

    private ThirdPlatform() {
    }

    public static PlatformInterface instance() {
        Iterator<PlatformInterface> platforms = ServiceLoader.load(PlatformInterface.class, ThirdPlatform.class.getClassLoader()).iterator();
        return platforms.hasNext() ? platforms.next() : Auto.proxy(PlatformInterface.class);
    }
}
