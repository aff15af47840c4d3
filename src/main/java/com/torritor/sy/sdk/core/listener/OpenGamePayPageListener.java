package com.torritor.sy.sdk.core.listener;

/**
 * Told when a pay request of the game reaches the SDK, before its pay page opens.
 */
public interface OpenGamePayPageListener {

    void payPageOpen();
}
