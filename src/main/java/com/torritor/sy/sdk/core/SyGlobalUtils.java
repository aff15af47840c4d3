/*
 * Holds process-wide SDK state in a lazily created singleton. It exposes two dynamic proxies, one
 * for utilities and one for events, which forward calls to the implementations registered through
 * registerUtil and registerEvent. Registering an implementation also wraps it in a Lifecycle, kept
 * in a map keyed by the object's hash code. Callers set the application, debug flags, init
 * register and main activity, and other SDK code reads them back through the static accessors and
 * getters.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.auto.service.AutoException;
import com.torritor.auto.service.ProxyBuilder;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyEvent;
import com.torritor.sy.sdk.core.fun.SyEventCallback;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.SyUtil;
import com.torritor.sy.sdk.core.utils.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Both proxy builders register this instance as their throw listener, so failures reported by
 * either proxy arrive in exception().
 */
public class SyGlobalUtils implements ProxyBuilder.ThrowListener {

    public static final String DEBUG_CONFIG_SP_NAME = "debug_config_sp_name";
    public static final String DEBUG_CONFIG_SP_KEY = "debug_config_sp_key";
    public static final String TAG = "sy-global";

    /**
     * 工具集合
     */
    private final ProxyBuilder<SyUtil> proxyBuilder = Auto.proxyBuilder(SyUtil.class).registerThrowListener(this);
    /**
     * The proxy is built once when the singleton is constructed, and both config() and
     * getUtilFactory() go through this same object.
     */
    private final SyUtil syUtil = proxyBuilder.build();

    private final ProxyBuilder<SyEvent> syEventProxyBuilder = Auto.proxyBuilder(SyEvent.class).registerThrowListener(this);
    private final SyEvent syEvent = syEventProxyBuilder.build();

    private Application application;
    private SdkFactory sdkFactory;
    private InitRegister initRegister;
    private boolean isDebug = false;
    private DebugConfig debugConfig;
    /**
     * Starts as a weak reference to null, so getInitMainActivity returns null instead of failing
     * before setActivity is called.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);

    /**
     * Keyed by target.hashCode(); the concurrent map lets registration and reads through
     * getLifecycleList run on different threads without external locking.
     */
    private final Map<Integer, Lifecycle> lifecycleMap = new ConcurrentHashMap<>();

    private SyGlobalUtils() {

    }

    /**
     * Enum holder: the JVM creates INSTANCE, and with it the single SyGlobalUtils, once, on the
     * first call to instance(), and class initialisation makes that creation thread-safe.
     */
    enum Single {
        INSTANCE;

        public final SyGlobalUtils syGlobalUtils = new SyGlobalUtils();
    }

    public static SyGlobalUtils instance() {
        return Single.INSTANCE.syGlobalUtils;
    }

    public static SyUtil syUtil() {
        return instance().getSyUtil();
    }

    public static ProxyBuilder<SyEvent> eventProxy() {
        return instance().syEventProxyBuilder;
    }

    public static SyEvent event() {
        return instance().getSyEvent();
    }

    public static ConfigFactory config() {
        return instance().getUtilFactory().config();
    }

    /**
     * Requires setInitRegister to have been called first; otherwise initRegister is null and this
     * throws NullPointerException.
     */
    public static InitRegister.RegisterEventFinish initEventRegister(String name) {
        return instance().initRegister.register(name);
    }

    @Override
    public void exception(AutoException e) {
        // 无实现的方法忽略
        if (isDebug) {
            Log.w(TAG, "未实现的注册行为: " + e.getMessage());
        }
    }

    public Application getApplication() {
        return application;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public Activity getInitMainActivity() {
        return activityWeakReference.get();
    }

    public Collection<Lifecycle> getLifecycleList() {
        // Returns a live view of the map's values, so lifecycles registered later also appear in a
        // collection obtained earlier.
        return lifecycleMap.values();
    }

    public UtilFactory getUtilFactory() {
        return syUtil;
    }

    public void register(SdkFactory sdkFactory) {
        this.sdkFactory = sdkFactory;
    }

    /**
     * 注册事件
     */
    public <T extends SyEventCallback, V extends T> SyGlobalUtils registerEvent(Class<T> event, V impl) {
        syEventProxyBuilder.register(event, impl);
        registerLifecycle(impl);
        return this;
    }

    public void registerLifecycle(Object target) {
        // Null targets are ignored, and so is any target whose hashCode is already a key, even
        // when it is a different object; the first object registered under a hash wins.
        if (target == null || lifecycleMap.containsKey(target.hashCode())) {
            return;
        }
        int hashCode = target.hashCode();
        Lifecycle lifecycle = new Lifecycle(target);
        // The Lifecycle is stored only when isInvoke() reports true; otherwise it is discarded.
        if (lifecycle.isInvoke()) {
            lifecycleMap.put(hashCode, lifecycle);
        }
    }

    public <T, V extends T> SyGlobalUtils registerUtil(Class<T> clazz, V impl) {
        proxyBuilder.register(clazz, impl);
        registerLifecycle(impl);
        return this;
    }

    public void setActivity(Activity activity) {
        // Held weakly so this singleton does not keep the activity from being garbage collected
        // once it is gone.
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public SyGlobalUtils setDebug(boolean debug) {
        this.isDebug = debug;
        return this;
    }

    public SyGlobalUtils setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
        return this;
    }

    public SyGlobalUtils setInitRegister(InitRegister initRegister) {
        this.initRegister = initRegister;
        return this;
    }

    private SyEvent getSyEvent() {
        return syEvent;
    }

    private SyUtil getSyUtil() {
        return syUtil;
    }
}
