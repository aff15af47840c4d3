package com.prinodor.baselibrary.utils;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The current time in whole seconds since 1970, as text.
     */
    public static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
