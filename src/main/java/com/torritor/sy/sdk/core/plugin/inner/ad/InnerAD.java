/*
 * Finds the inner ad plugin at run time by reflectively calling the static getInstance() of a
 * fixed class name, so this code compiles without that class. When the lookup throws one of the
 * caught exceptions, singleInstance hands back the Auto.proxy instance instead; isInstance only
 * reports whether the lookup succeeds and discards the result.
 */
package com.torritor.sy.sdk.core.plugin.inner.ad;

import android.util.Log;

import com.torritor.auto.service.Auto;

import java.lang.reflect.InvocationTargetException;

public class InnerAD {

  private static final String PLUGIN_CLASS_NAME = "com.torritor.sy.sdk.plugin.inner.ad.InnerAdPluginSingle";
  public static final String TAG = "sy-inner-ad-ins";
  /**
   * Volatile flag shared by every call; it is cleared after the first log line from either branch,
   * so later lookups log nothing.
   */
  private static volatile boolean showLog = true;

  public static final InnerAdPlugin EMPTY_FACTORY = Auto.proxy(InnerAdPlugin.class);

  /**
   * 是否有实例类
   */
  public static boolean isInstance() {
    try {
      InnerAdPlugin ad = (InnerAdPlugin) Class.forName(PLUGIN_CLASS_NAME)
          .getMethod("getInstance").invoke(null);
      return true;
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      return false;
    }
  }


  public static InnerAdPlugin singleInstance() {
    try {
      InnerAdPlugin ad = (InnerAdPlugin) Class.forName(PLUGIN_CLASS_NAME)
          .getMethod("getInstance").invoke(null);
      if (showLog) {
        Log.v(TAG, "内置广告: 找到注册类：" + ad.getClass().getSimpleName());
        showLog = false;
      }
      return ad;
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      if (showLog) {
        Log.e(TAG, "getSDKInterface:没有找到注册的广告插件类，使用默认YW ：" + e.getMessage());
        showLog = false;
      }
      return EMPTY_FACTORY;
    }
  }
}
