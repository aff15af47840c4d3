package com.torritor.sy.sdk.core.utils;

/**
 * Unchecked: a digest or cipher calculation of {@link Safe} failed.
 */
public class CalculateException extends RuntimeException {

    private final Safe.Type type;

    public CalculateException(Safe.Type type, Throwable cause) {
        super(type.getTag() + " calculate error", cause);
        this.type = type;
    }

    public Safe.Type getType() {
        return type;
    }
}
