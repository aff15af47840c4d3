package com.torritor.lib.jsbridge.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a SyWeb.create interface method: calling it registers a Java handler of this name (the method
 * name when empty) for the page.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyRegisterHandler {
  String value() default "";
}
