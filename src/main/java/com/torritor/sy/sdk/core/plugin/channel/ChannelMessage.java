/*
 * Finds the channel intercept implementation by reflection on a fixed class name. If that class or
 * its static getInstance method can't be reached, it falls back to a shared default. instance()
 * hands the implementation to callers, while isIntercept() asks it whether channel lookup is
 * intercepted. Both repeat the lookup on every call, and a one-shot flag limits logging to the
 * first instance() call.
 */
package com.torritor.sy.sdk.core.plugin.channel;

import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.listener.ChannelIntercept;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取渠道信息工具类
 */
public class ChannelMessage {
    public final static String TAG = "sy-channel-id";
    /**
     * Shared fallback that instance() returns whenever the reflective lookup throws one of the
     * caught exceptions.
     */
    public final static ChannelIntercept EMPTY_FACTORY = Auto.proxy(ChannelIntercept.class);
    /**
     * Flipped to false after the first log line, so later calls stay quiet; volatile so other
     * threads see the change.
     */
    private volatile static boolean showLog = true;

    public static ChannelIntercept instance() {
        try {
            ChannelIntercept intercept = make();
            if (showLog) {
                Log.d(ChannelMessage.TAG, "渠道信息：" + intercept.getClass().getSimpleName());
                showLog = false;
            }
            return intercept;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            if (showLog) {
                Log.d(ChannelMessage.TAG, "使用默认渠道工具获取渠道号");
                showLog = false;
            }
        }
        return EMPTY_FACTORY;
    }

    public static boolean isIntercept() {
        try {
            ChannelIntercept intercept = make();
            return intercept.interceptChannelGet();
        } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException |
                 IllegalAccessException e) {
            //ignore catch
        }
        return false;
    }

    /**
     * Finds the public no-argument getInstance and calls it with a null receiver, so the method
     * must be static; its result is cast to ChannelIntercept.
     */
    private static ChannelIntercept make() throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException {
        Class<?> cls = Class.forName("com.torritor.sy.channel.ChannelMessage");
        Method getInstance = cls.getMethod("getInstance");
        return (ChannelIntercept) getInstance.invoke(null);
    }
}
