package com.torritor.android.util.lib.web.cache;

/**
 * A digest that could not be calculated: the algorithm is missing or the input could not be read.
 */
public class CalculateException extends Exception {
    public CalculateException(Safe.Type type, Exception cause) {
        super(type.getTag() + " failed", cause);
    }
}
