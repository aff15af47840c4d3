/*
 * Listener for Call results. It parses the reply string into T with Gson, using the Class if one
 * was given, otherwise the TypeToken, and passes the result to the abstract invoke(T). The
 * constructors without a Gson use a plain new Gson(). Both parse errors and exceptions thrown by
 * invoke(T) go to failure, which logs them and can be overridden.
 */
package com.torritor.lib.jsbridge.proxy;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritor.lib.jsbridge.SyWebView;

/**
 * 执行远程方法返回结果 执行自动转换
 */
public abstract class SyWebCallEntityListener<T> implements CallMethodResultListener {
  private final Gson gson;
  private Class<T> tClass;
  private TypeToken<T> typeToken;

  public SyWebCallEntityListener(final Class<T> tClass) {
    this.tClass = tClass;
    gson = new Gson();
  }

  public SyWebCallEntityListener(final TypeToken<T> typeToken) {
    this.typeToken = typeToken;
    gson = new Gson();
  }

  public SyWebCallEntityListener(final Gson gson, final Class<T> tClass) {
    this.gson = gson;
    this.tClass = tClass;
  }

  public SyWebCallEntityListener(final Gson gson, final TypeToken<T> typeToken) {
    this.gson = gson;
    this.typeToken = typeToken;
  }

  public abstract void invoke(T data) throws Exception;

  @Override
  public void invoke(String data) {
    try {
      T t = null;
      // If the chosen constructor was given null, t stays null and invoke(null) still runs.
      if (tClass != null) {
        t = gson.fromJson(data, tClass);
      } else if (typeToken != null) {
        t = gson.fromJson(data, typeToken.getType());
      }
      invoke(t);
    } catch (Exception e) {
      // data here is the unparsed reply, so the log shows what failed to parse.
      failure(data, e);
    }
  }

  public void failure(String data, Exception e) {
    Log.e(SyWebView.TAG, "failure: " + data, e);
  }
}
