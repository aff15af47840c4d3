/*
 * Has no members, so no cancellation result can be reported through it.
 */
package com.torritor.fx.sdk.core.listener;

public interface CancellationAccountCallback {
}
