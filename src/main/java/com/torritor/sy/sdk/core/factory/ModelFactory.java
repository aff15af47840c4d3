package com.torritor.sy.sdk.core.factory;

/**
 * Marks the feature interfaces that together make the SdkFactory.
 */
public interface ModelFactory {
}
