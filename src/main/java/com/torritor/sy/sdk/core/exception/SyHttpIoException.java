package com.torritor.sy.sdk.core.exception;

import java.io.IOException;

/**
 * A failed SY request: an HTTP error or an answer that cannot be used.
 */
public class SyHttpIoException extends IOException {
    public SyHttpIoException() {
        super();
    }

    public SyHttpIoException(String message) {
        super(message);
    }

    public SyHttpIoException(Throwable cause) {
        super(cause);
    }
}
