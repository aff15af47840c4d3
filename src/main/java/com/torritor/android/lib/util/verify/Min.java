package com.torritor.android.lib.util.verify;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Checked by {@link Verify}: a non-null number field must not be below value(). ${key} and
 * ${value} in message() stand for the field name and value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Min {

    double value();

    String message() default "";
}
