/*
 * Process-wide holder for the state the controller sets during construction and in
 * initApplication: application, host, params, both debug configs, the tip callback and a Device2
 * instance. The enum creates the single instance when Single is first used, with class loading
 * making that creation happen once. Setters and getters are plain field access with no locking,
 * and getters return null until their setter has run.
 */
package com.torritor.fx.sdk.core;

import android.app.Application;
import android.content.Context;

import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.plugin.ShowTipCallback;

import site.melradex.yw.utils.mdid2.Device2;

public class FxGlobalUtil {
    private Application application;

    /**
     * Created together with the holder, so getDevice2 never returns null. initApplication
     * initialises it.
     */
    private Device2 device2 = new Device2();

    private HostConfig host;

    private ShowTipCallback showTipCallback;

    private FxParamsKey params;

    private DebugConfig debugConfig;

    private DebugConfig platformDebugConfig;

    /**
     * The JVM creates exactly one SINGLE constant, when Single is first accessed.
     */
    enum Single {
        SINGLE;
        public final FxGlobalUtil fxGlobalUtil = new FxGlobalUtil();
    }

    public static FxGlobalUtil instance() {
        return Single.SINGLE.fxGlobalUtil;
    }

    public FxGlobalUtil setApplication(Application application) {
        this.application = application;
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public Device2 getDevice2() {
        return device2;
    }

    public void setHost(HostConfig host) {
        this.host = host;
    }

    public String getHost() {
        // Throws NullPointerException until setHost has run, which happens in initApplication.
        return host.getHost();
    }

    public FxGlobalUtil setShowTipCallback(ShowTipCallback showTipCallback) {
        this.showTipCallback = showTipCallback;
        return this;
    }

    public FxParamsKey getParams() {
        return params;
    }

    public void setParams(FxParamsKey params) {
        this.params = params;
    }

    public void setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public DebugConfig getPlatformDebugConfig() {
        return platformDebugConfig;
    }

    public void setPlatformDebugConfig(DebugConfig platformDebugConfig) {
        this.platformDebugConfig = platformDebugConfig;
    }

    public void showPlatformTip(Context context) {
        // Does nothing when the plugin does not implement ShowTipCallback, because only such a
        // plugin is ever stored here.
        if (null != showTipCallback) {
            showTipCallback.showTip(context);
        }
    }
}
