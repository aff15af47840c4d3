package com.torritor.sy.sdk.core.plugin.cps;

import com.torritor.sy.sdk.core.entity.Report;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a CPS plug-in method: each call also uploads an ad log (sdk/log) of type {@link #value()}.
 *
 * @see CpsInvocationHandler
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SdkLog {

    /**
     * The log type; -1 takes it from {@link #reportType()} by the call's {@link Report} argument.
     */
    int value();

    /**
     * True for the active (install) report: its success is remembered.
     */
    boolean active() default false;

    ReportType[] reportType() default {};

    /**
     * Log type for one role report.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    @interface ReportType {
        Report report();

        int type();
    }
}
