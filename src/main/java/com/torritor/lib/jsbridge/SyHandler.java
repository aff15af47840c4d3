package com.torritor.lib.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an observer method as the Java handler the page calls by this name (see SyBridge); on a
 * proxy method it names the page handler instead.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyHandler {
  String value() default "";
}
