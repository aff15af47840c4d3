package com.torritor.lib.jsbridge.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a SyWeb.create interface method: calling it calls the page handler of this name (the method
 * name when empty).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyCallHandler {
  String value() default "";
}
