package com.torritor.sy.sdk.core.fun.auth;

/**
 * Handed to the app-market plug-in together with an account cancellation request.
 */
public interface CancellationAccountCallback {
}
