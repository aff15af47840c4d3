package com.torritor.lib.jsbridge.register;

import android.content.Context;
import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.SyWebView;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers an observer's {@link SyHandler} methods (declared on its class or any superclass, any
 * visibility) as page handlers of the web view.
 * <p>
 * Parameters are filled from the call: {@link ToJson} → the data parsed with Gson into the
 * parameter's type, {@link DataBody} or a plain String → the data as sent, Context → the web
 * view's context, CallBackFunction → the page's reply callback; anything else gets null.
 * Without a CallBackFunction parameter the return value is the reply: a String as it is, a
 * boolean, number or char as String.valueOf, any other object as Gson JSON, void or null as null.
 * What a handler throws goes to the observer's {@link SyRegisterException} methods and to the
 * exception listener; the page then gets null (unless the handler owns the reply).
 */
public class SyBridge {

  public interface SyBridgeExceptionListener {
    void onException(Throwable e);
  }

  /**
   * A null observer registers nothing. When a subclass and a superclass both declare a handler of
   * the same name, the subclass's is used.
   */
  public static void register(final SyWebView webView,
                              final Gson gson,
                              final WebBridgeObserver observer,
                              final SyBridgeExceptionListener exceptionListener) {
    if (observer == null) {
      return;
    }
    final List<Method> exceptionMethods = new ArrayList<>();
    final Set<String> exceptionSignatures = new HashSet<>();
    final Set<String> names = new HashSet<>();
    final List<Method> handlers = new ArrayList<>();
    final List<String> handlerNames = new ArrayList<>();
    for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      for (Method method : c.getDeclaredMethods()) {
        if (method.isBridge() || method.isSynthetic()) {
          continue;
        }
        if (method.isAnnotationPresent(SyRegisterException.class)
            && exceptionSignatures.add(method.getName() + Arrays.toString(method.getParameterTypes()))) {
          method.setAccessible(true);
          exceptionMethods.add(method);
        }
        final SyHandler handler = method.getAnnotation(SyHandler.class);
        if (handler == null) {
          continue;
        }
        final String name = "".equals(handler.value()) ? method.getName() : handler.value();
        if (names.add(name)) {
          method.setAccessible(true);
          handlers.add(method);
          handlerNames.add(name);
        }
      }
    }
    for (int i = 0; i < handlers.size(); i++) {
      final Method method = handlers.get(i);
      final String name = handlerNames.get(i);
      webView.registerHandler(name, (data, callBack) ->
          invoke(webView, gson, observer, name, method, data, callBack, exceptionMethods, exceptionListener));
    }
  }

  private static void invoke(final SyWebView webView,
                             final Gson gson,
                             final WebBridgeObserver observer,
                             final String name,
                             final Method method,
                             final String data,
                             final CallBackFunction callBack,
                             final List<Method> exceptionMethods,
                             final SyBridgeExceptionListener exceptionListener) {
    final Class<?>[] types = method.getParameterTypes();
    final Type[] genericTypes = method.getGenericParameterTypes();
    final Annotation[][] annotations = method.getParameterAnnotations();
    boolean reply = true;
    for (Class<?> type : types) {
      if (type == CallBackFunction.class) {
        reply = false;
      }
    }
    try {
      final Object[] args = new Object[types.length];
      for (int i = 0; i < types.length; i++) {
        if (has(annotations[i], ToJson.class)) {
          args[i] = gson.fromJson(data, genericTypes[i]);
        } else if (has(annotations[i], DataBody.class) || types[i] == String.class) {
          args[i] = data;
        } else if (types[i] == CallBackFunction.class) {
          args[i] = callBack;
        } else if (types[i] == Context.class) {
          args[i] = webView.getContext();
        }
      }
      final Object result = method.invoke(observer, args);
      if (reply) {
        callBack.onCallBack(toReply(gson, method.getReturnType(), result));
      }
    } catch (InvocationTargetException e) {
      onError(observer, name, e.getCause() == null ? e : e.getCause(), exceptionMethods, exceptionListener);
      if (reply) {
        callBack.onCallBack(null);
      }
    } catch (Exception e) {
      onError(observer, name, e, exceptionMethods, exceptionListener);
      if (reply) {
        callBack.onCallBack(null);
      }
    }
  }

  private static String toReply(final Gson gson, final Class<?> returnType, final Object result) {
    if (void.class == returnType || result == null) {
      return null;
    }
    if (result instanceof String) {
      return (String) result;
    }
    if (result instanceof Boolean || result instanceof Number || result instanceof Character) {
      return String.valueOf(result);
    }
    return gson.toJson(result);
  }

  private static void onError(final WebBridgeObserver observer,
                              final String name,
                              final Throwable error,
                              final List<Method> exceptionMethods,
                              final SyBridgeExceptionListener exceptionListener) {
    boolean handled = false;
    for (Method method : exceptionMethods) {
      final Class<?>[] types = method.getParameterTypes();
      if (types.length != 1 || !types[0].isInstance(error)) {
        continue;
      }
      handled = true;
      try {
        method.invoke(observer, error);
      } catch (Exception e) {
        Log.e(SyWebView.TAG, "@SyRegisterException " + method.getName() + " failed", e);
      }
    }
    if (exceptionListener != null) {
      handled = true;
      exceptionListener.onException(error);
    }
    if (!handled) {
      Log.e(SyWebView.TAG, "handler " + name + " failed", error);
    }
  }

  private static boolean has(final Annotation[] annotations, final Class<? extends Annotation> type) {
    for (Annotation annotation : annotations) {
      if (annotation.annotationType() == type) {
        return true;
      }
    }
    return false;
  }
}
