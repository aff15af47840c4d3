package com.torritor.android.lib.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public no-argument method of a RequestPermissionCallback: with agree it runs when all
 * of value() are granted, otherwise when any of them is not.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestPerm {

    String[] value();

    boolean agree();
}
