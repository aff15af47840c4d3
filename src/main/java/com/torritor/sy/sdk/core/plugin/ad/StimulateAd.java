/*
 * Looks up a rewarded-ad plugin by reflection: it loads a fixed class name and calls that class's
 * static no-argument getInstance method. isInstance only reports whether this lookup succeeds and
 * discards the object. singleInstance returns the object it found, or EMPTY_FACTORY when loading,
 * lookup, access or the call itself fails. Both methods repeat the reflective call each time they
 * run, and the shared showLog flag is cleared by the first logged lookup so later calls stay
 * quiet.
 */
package com.torritor.sy.sdk.core.plugin.ad;

import android.util.Log;

import com.torritor.auto.service.Auto;

import java.lang.reflect.InvocationTargetException;

/**
 * 激励广告提供的接口
 */
public class StimulateAd {
    public static final String TAG = "sy-stimulate-ad";
    /**
     * Fallback returned by singleInstance on lookup failure, created by Auto.proxy when
     * StimulateAd is first initialised.
     */
    public final static StimulateAdPlugin EMPTY_FACTORY = Auto.proxy(StimulateAdPlugin.class);
    private static final String PLUGIN_CLASS_NAME = "com.torritor.sy.sdk.plugin.ad.StimulateAdPluginSingle";
    /**
     * Volatile so that a clear made on one thread is seen by lookups on other threads.
     */
    private static volatile boolean showLog = true;

    /**
     * @return true：找到了注册的广告插件类
     */
    public static boolean isInstance() {
        try {
            // An exception thrown inside getInstance arrives here wrapped as
            // InvocationTargetException, so it also yields false.
            StimulateAdPlugin stimulateAd = (StimulateAdPlugin) Class.forName(PLUGIN_CLASS_NAME)
                    .getMethod("getInstance").invoke(null);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                InvocationTargetException e) {
            return false;
        }
    }

    /**
     * 获取SDK注册的激励广告插件单例对象
     *
     * @return 一个激励广告对象
     */
    public static StimulateAdPlugin singleInstance() {
        StimulateAdPlugin instance;
        try {
            instance = (StimulateAdPlugin) Class.forName(PLUGIN_CLASS_NAME)
                    .getMethod("getInstance").invoke(null);
            if (showLog) {
                Log.v(TAG, "激励广告: 找到注册类：" + instance.getClass().getSimpleName());
                showLog = false;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                InvocationTargetException e) {
            if (showLog) {
                Log.e(TAG, "getSDKInterface:没有找到注册的广告插件类，使用默认YW ：" + e.getMessage());
                showLog = false;
            }
            // Every caller on the failure path shares this same proxy instance.
            return EMPTY_FACTORY;
        }
        return instance;
    }
}
