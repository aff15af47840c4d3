/*
 * throwErr(msg, t) adds a message of its own; throwErr(t) leaves the message to the
 * implementation.
 */
package com.torritor.sy.sdk.core.fun;

public interface ErrorReportEvent extends SyEventCallback {

    void throwErr(Throwable throwable);

    void throwErr(String msg, Throwable throwable);
}
