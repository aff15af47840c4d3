/*
 * Platform binding that supplies YwSDK as the SDK factory. It exposes the sy SDK's global debug
 * config, wrapped for the fx interface, and uses the base class's debug config when no global one
 * exists.
 */
package com.torritor.fx.platform.yw;

import com.torritor.fx.platform.sy.base.BaseSyPlatform;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;

public class YwSyPlatform extends BaseSyPlatform {

    @Override
    public DebugConfig getDebugConfig() {
        com.torritor.sy.sdk.core.listener.DebugConfig debugConfig = SyGlobalUtils.instance().getDebugConfig();
        // A null global config means there is nothing to wrap, so the base class decides.
        if (debugConfig != null) {
            return new YwSDKDebugConfig(debugConfig);
        }
        return super.getDebugConfig();
    }

    @Override
    protected SdkFactory makeInstance() {
        return YwSDK.getInstance();
    }
}
