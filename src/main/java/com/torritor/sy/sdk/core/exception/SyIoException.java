package com.torritor.sy.sdk.core.exception;

import java.io.IOException;

/**
 * A failed read or write of the SDK (files, streams).
 */
public class SyIoException extends IOException {

    public SyIoException(String message) {
        super(message);
    }
}
