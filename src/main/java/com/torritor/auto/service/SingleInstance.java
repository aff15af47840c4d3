package com.torritor.auto.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks the single implementation (implPackageName.implSimpleName) that stands behind the entry
 * point packageName.name.
 */
@Target(ElementType.TYPE)
public @interface SingleInstance {
    String packageName();

    String name();

    String implPackageName();

    String implSimpleName();
}
