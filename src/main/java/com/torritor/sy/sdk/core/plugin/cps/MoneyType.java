package com.torritor.sy.sdk.core.plugin.cps;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a CPS plug-in method: the money unit the channel wants in {@link CpsPaySuccessInfo#getPrice()};
 * fen when absent.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MoneyType {

    Type value();

    enum Type {
        RMB_FENG,
        RMB_YUAN
    }
}
