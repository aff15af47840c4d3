/*
 * Turns an interface into a dynamic proxy backed by a SyWebView. Each proxy method must carry
 * exactly one of @SyCallHandler or @SyRegisterHandler. A call method becomes a Call that sends its
 * arguments to a JavaScript handler through the view's callHandler. A register method becomes a
 * Register that installs a native handler through registerHandler. A void method acts at once with
 * no result listener. A method declared to return Call or Register returns the object, so the
 * caller can attach a listener through invoke.
 */
package com.torritor.lib.jsbridge.proxy;

import android.util.Log;

import com.google.gson.Gson;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建成 Web 可以识别的方法
 */
public class SyWeb {

  public static <T> T create(final SyWebView webView, final Class<T> service, final Gson gson) {
    // Every method called on the proxy comes through this handler, including toString, equals and
    // hashCode. Those carry no annotation, so they reach the final throw.
    return (T) Proxy.newProxyInstance(SyWeb.class.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
      final SyRegisterHandler rAnnotation = method.getAnnotation(SyRegisterHandler.class);
      final SyCallHandler cAnnotation = method.getAnnotation(SyCallHandler.class);
      if (rAnnotation != null && cAnnotation != null) {
        throw new RuntimeException("最多只能指定一个Handler类型");
      }
      if (rAnnotation != null) {
        final Class<?> returnType = method.getReturnType();
        // A void register method registers at once with no listener, so each JavaScript call gets
        // a null reply.
        if (void.class == returnType) {
          buildRegister(webView, method).invoke();
          return null;
        }
        // The return type must be exactly Register. A subclass or any other type is rejected.
        if (returnType != Register.class) {
          throw new RuntimeException("返回值不是类 " + Register.class.getName());
        }
        // The returned Register does nothing until one of its invoke methods runs.
        return buildRegister(webView, method);
      }
      if (cAnnotation != null) {
        final Class<?> returnType = method.getReturnType();
        if (void.class == returnType) {
          // A void call method sends at once with no listener, so any reply from JavaScript is
          // discarded.
          buildCall(webView, method, args, gson).invoke();
          return null;
        }
        if (returnType != Call.class) {
          throw new RuntimeException("@SyCallHandler 的返回值不是类 " + Call.class.getName());
        }
        return buildCall(webView, method, args, gson);
      }
      throw new RuntimeException("没有指定类型");
    });
  }


  private static Register buildRegister(final SyWebView webView,
                                        final Method method) {
    return new Register.Builder(webView, method).build();
  }

  private static Call buildCall(final SyWebView webView,
                                final Method method,
                                final Object[] args,
                                final Gson gson) {
    final Call.Builder builder = new Call.Builder(webView, method, args);
    // With a null gson the Builder keeps its plain new Gson(), which leaves null fields out of the
    // JSON.
    if (gson != null) {
      builder.setGson(gson);
    }
    return builder.build();
  }

  private static String syHandlerName(final Method method) {
    final SyHandler hAnnotation = method.getAnnotation(SyHandler.class);
    if (null != hAnnotation && !"".equals(hAnnotation.value())) {
      return hAnnotation.value();
    }
    final SyCallHandler cAnnotation = method.getAnnotation(SyCallHandler.class);
    if (null != cAnnotation && !"".equals(cAnnotation.value())) {
      return cAnnotation.value();
    }
    final SyRegisterHandler rAnnotation = method.getAnnotation(SyRegisterHandler.class);
    if (null != rAnnotation && !"".equals(rAnnotation.value())) {
      return rAnnotation.value();
    }
    return method.getName();
  }

  public static class Call {
    private final Builder builder;

    public Call(final Builder builder) {
      this.builder = builder;
    }

    public void invoke() {
      invoke(null);
    }

    public void invoke(CallMethodResultListener onResultListener) {
      String param = null;
      // With no arguments the parameter is null. A single String or null is sent as is, without
      // JSON quotes: "abc" is sent as abc. Any other single object becomes JSON, and several
      // become one JSON object keyed arg0, arg1, ... in order.
      if (null != builder.args && builder.args.length > 0) {
        if (builder.args.length == 1 && (builder.args[0] == null || builder.args[0].getClass() == String.class)) {
          param = (String) builder.args[0];
        } else if (builder.args.length == 1) {
          param = builder.gson.toJson(builder.args[0]);
        } else {
          // For example, arguments 1 and "a" become {"arg0":1,"arg1":"a"}.
          Map<String, Object> map = new HashMap<>();
          for (int i = 0; i < builder.args.length; i++) {
            map.put("arg" + i, builder.args[i]);
          }
          param = builder.gson.toJson(map);
        }
      }
      String methodName = syHandlerName(builder.method);
      if (builder.webView.isDebug()) {
        Log.d(SyWebView.TAG, String.format("invoke(%s): %s", methodName, param));
      }
      // The call goes through SyWebView.callHandler, so it waits in the queue until the page
      // reaches 100%. The raw reply string is passed to the listener if one was given.
      builder.webView.callHandler(methodName, param,
          data -> {
            if (onResultListener != null) {
              onResultListener.invoke(data);
            }
          });
    }

    public static class Builder {
      private final Method method;
      private final Object[] args;
      private final SyWebView webView;
      private Gson gson;

      public Builder(final SyWebView webView,
                     final Method method,
                     final Object[] args) {
        this.webView = webView;
        this.method = method;
        this.args = args;
        // This default applies unless buildCall calls setGson.
        this.gson = new Gson();
      }

      public Call build() {
        return new Call(this);
      }

      public Builder setGson(Gson gson) {
        this.gson = gson;
        return this;
      }
    }
  }

  public static class Register {
    private final Builder builder;

    public Register(final Builder builder) {
      this.builder = builder;
    }

    public void invoke() {
      invoke(null);
    }

    public void invoke(RegisterMethodResultListener onResultListener) {
      final String methodName = syHandlerName(builder.method);
      // Each call from JavaScript is answered with the listener's returned string, or with null
      // when there is no listener.
      builder.webView.registerHandler(methodName, (data, callBack) -> {
        if (onResultListener != null) {
          callBack.onCallBack(onResultListener.invoke(data));
        } else {
          callBack.onCallBack(null);
        }
      });
    }

    public static class Builder {
      private final SyWebView webView;
      private final Method method;

      public Builder(final SyWebView webView, final Method method) {
        this.webView = webView;
        this.method = method;
      }

      public Register build() {
        return new Register(this);
      }
    }
  }
}
