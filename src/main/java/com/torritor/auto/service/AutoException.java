/*
 * Unchecked error a ProxyBuilder proxy reports when an interface has no implementation.
 */
package com.torritor.auto.service;

public class AutoException extends RuntimeException {
    public AutoException(String message) {
        super(message);
    }
}
