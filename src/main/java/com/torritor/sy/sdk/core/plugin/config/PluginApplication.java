package com.torritor.sy.sdk.core.plugin.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a plug-in interface method: the call is run later on the main thread inside an
 * {@code Application.onCreate()} (see {@link com.torritor.sy.sdk.core.plugin.PluginUtil}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PluginApplication {
}
