package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.util.Log;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.InitRegister;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.cps.CpsInvocationHandler;
import com.torritor.sy.sdk.core.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Cps {

  /**
   * Global SharedPreferences key holding whether activation has already been reported; it reads as
   * false until setActive stores a value.
   */
  public static final String SY_CPS_SP_KEY_IS_ACTIVE = "sy-cps-active-report-state";
  public static final String TAG = "sy-cps";

  public static final CpsFactory EMPTY_FACTORY = Auto.proxy(CpsFactory.class);
  private volatile static boolean showLog = true;

  /**
   * 激活上报
   *
   * @param activity    Activity
   * @param utilFactory 工具暴露
   * @see CpsFactory#active(Activity)
   */
  public static void active(Activity activity, UtilFactory utilFactory) {
    // Nothing happens without the plugin class, and this method never sets the flag itself, so a
    // report repeats until setActive(…, true) is called.
    if (!isLive()) {
      return;
    }

    // 判断是否上报过，上报过就跳过
    if (isActive(utilFactory)) {
      Log.d(TAG, "active: cps 已经上报过");
    } else {
      // 去上报
      CpsFactory cpsFactory = singleInstance();
      cpsFactory.active(activity);
    }
  }

  /**
   * Cached double-wrapped proxy; volatile for the lock-free check in singleInstance.
   */
  private volatile static CpsFactory proxyCpsFactory;

  public static void init(Activity activity) {
    try {
      singleInstance().init(activity);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Finished either by the plugin callback or by the catch, so a throwing init still finishes
    // the event.
    InitRegister.RegisterEventFinish registerEvent = SyGlobalUtils
        .initEventRegister("Cps初始化");
    try {
      singleInstance().init(activity, registerEvent::finish);
    } catch (Exception e) {
      e.printStackTrace();
      registerEvent.finish();
    }
  }

  public static boolean isActive(UtilFactory utilFactory) {
    return utilFactory.activity().globalSP().getBoolean(SY_CPS_SP_KEY_IS_ACTIVE, false);
  }

  public static boolean isLive() {
    try {
      Class<?> aClass = Class.forName("com.torritor.sy.cps.CpsExpend");
      Method getInstance = aClass.getMethod("getInstance");
      CpsFactory cpsFactory = (CpsFactory) getInstance.invoke(null);
      return true;
    } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      return false;
    }

  }

  /**
   * Routes every CpsFactory call through CpsInvocationHandler around the real plugin instance.
   */
  private static CpsFactory proxy(CpsFactory cpsFactory) {
    return Auto.proxy(CpsFactory.class, new CpsInvocationHandler(cpsFactory));
  }

  public static void setActive(UtilFactory utilFactory, boolean isActive) {
    utilFactory.activity().putSp(SY_CPS_SP_KEY_IS_ACTIVE, isActive);
  }

  /**
   * Failed lookups are not cached, so each call retries the reflection until the class appears.
   */
  public static CpsFactory singleInstance() {
    if (proxyCpsFactory != null) {
      return proxyCpsFactory;
    }
    synchronized (CpsFactory.class) {
      if (proxyCpsFactory != null) {
        return proxyCpsFactory;
      }
      try {
        Class<?> aClass = Class.forName("com.torritor.sy.cps.CpsExpend");
        Method getInstance = aClass.getMethod("getInstance");
        CpsFactory cpsFactory = (CpsFactory) getInstance.invoke(null);
        if (showLog) {
          // Logging the class name is guarded separately so that a logging error cannot block
          // caching the proxy.
          try {
            Log.d(TAG, "singleInstance: 找到注册类：" + cpsFactory.getClass().getSimpleName());
          } catch (Exception e) {
            e.printStackTrace();
          }
          showLog = false;
        }
        return proxyCpsFactory = Utils
            .logProxy(CpsFactory.class, proxy(cpsFactory), TAG);

      } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        if (showLog) {
          Log.e(TAG, "singleInstance:" + "没有找到注册的CPS类，使用默认");
          showLog = false;
        }
        return EMPTY_FACTORY;
      }
    }
  }
}
