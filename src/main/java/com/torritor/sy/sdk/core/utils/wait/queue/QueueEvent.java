/*
 * One queued action with no input and no result, run through invoke.
 */
package com.torritor.sy.sdk.core.utils.wait.queue;

public interface QueueEvent {

    void invoke();
}
