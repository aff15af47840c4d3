package com.torritor.sy.sdk.core.config.meta;

/**
 * Names of the manifest meta-data entries the SDK reads at application init.
 */
public interface MetaDataNameFactory {

    String appKeyName();

    String appSecretName();

    String sdkStatusName();
}
