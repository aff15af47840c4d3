package com.torritor.sy.sdk.core.utils.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method taking no parameter or one Activity, run by {@link Lifecycle} at that point.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SyLifecycle {

    SyLifeType value();
}
