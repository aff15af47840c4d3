// Stand-in for the legacy YW Union SDK API (a type games were written against): not its code.
package com.yuewan.core;

/**
 * Told when the SDK opens its pay page.
 */
public interface OpenGamePayPageListener {

    void payPageOpen();
}
