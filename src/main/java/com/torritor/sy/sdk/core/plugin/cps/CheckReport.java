package com.torritor.sy.sdk.core.plugin.cps;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a CPS plug-in method: the method runs only after the ad server allows the report
 * ({@link com.torritor.sy.sdk.core.plugin.CpsFactory#checkChannelReport}).
 *
 * @see CpsInvocationHandler
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckReport {

    Type value();

    /**
     * The report type sent to the check; {@link #NO_CHECK} skips the check and runs the method
     * once the active report has passed its check.
     */
    enum Type {
        NO_CHECK(-1),
        ACTIVE(1),
        REGISTER(2),
        LOGIN(3),
        PAY(4);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
