/*
 * Supplies fixed metadata key strings for the app key, its version, the app secret and the SDK
 * status, through the MetaDataNameFactory methods.
 */
package com.torritor.sy.sdk.yw;

import com.torritor.sy.sdk.core.config.meta.MetaDataNameFactory;

/**
 * 元数据名称工厂实现类
 */
public class YwMetaDataNameFactoryImpl implements MetaDataNameFactory {

    @Override
    public String appKeyName() {
        return "SY_APP_KEY";
    }

    public String appKeyVersion() {
        return "SY_APPKEY_VERSION";
    }

    @Override
    public String appSecretName() {
        return "SY_APP_SECRET";
    }

    @Override
    public String sdkStatusName() {
        return "SY_SDK_STATUS";
    }
}
