package com.torritor.sy.sdk.core.exception;

/**
 * An SDK error that callers need not declare.
 */
public class SyException extends RuntimeException {

    public SyException(String message) {
        super(message);
    }

    public SyException(String message, Throwable cause) {
        super(message, cause);
    }
}
