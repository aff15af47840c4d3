/*
 * Invokes a factory method reflectively, handling methods annotated with PluginApplication
 * differently. Such a method is not run on the caller's thread: a synthetic Application is posted
 * to the UI thread and, via Instrumentation, its onCreate performs the call, while the caller gets
 * null at once. Any other method is invoked directly through Auto.methodInvoke and its result
 * returned.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Application;
import android.app.Instrumentation;

import com.torritor.auto.service.Auto;
import com.torritor.sy.sdk.core.plugin.config.PluginApplication;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PluginUtil {

  public static Object makeMethodInvoke(Object factory, Method method, Object[] args)
      throws InvocationTargetException, IllegalAccessException {
    // The annotation alone decides whether the call is deferred; the original return value is not
    // passed back to the caller.
    PluginApplication pluginApplication = method.getAnnotation(PluginApplication.class);
    if (pluginApplication != null) {
      // 在主线程中通过 Application.onCreate 调用该方法
      SyHandler.getUi().post(
          () -> new Instrumentation().callApplicationOnCreate(
              new ExtendApplication(factory, method, args)
          )
      );
      // 返回 null 没有什么关系
      return null;
    }
    return Auto.methodInvoke(factory, method, args);
  }

  /**
   * An Application used only so that the call runs inside onCreate; it stores the call target and
   * arguments until then.
   */
  public static class ExtendApplication extends Application {

    private final Object factory;
    private final Method method;
    private final Object[] args;
    /**
     * Set in onCreate, but the posted instance is not kept anywhere, so no caller here reads it.
     */
    private Object result;

    public ExtendApplication(Object factory, Method method, Object[] args) {
      this.factory = factory;
      this.method = method;
      this.args = args;
    }

    /**
     * 获取结果
     *
     * @return onCreate 中调用方法的返回值
     */
    public Object getResult() {
      return result;
    }


    @Override
    public void onCreate() {
      super.onCreate();
      try {
        result = Auto
            .methodInvoke(factory, method, args);
      } catch (InvocationTargetException | IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

}
