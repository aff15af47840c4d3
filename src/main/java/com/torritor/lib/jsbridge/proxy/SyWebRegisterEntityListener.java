/*
 * Listener for Register handlers. It parses the string sent from JavaScript into T with Gson,
 * using the Class or else the TypeToken. The String returned by the abstract invoke(T) is what
 * Register.invoke sends back as the reply. A parse or handler exception goes to failure, which
 * logs it, and then null is returned.
 */
package com.torritor.lib.jsbridge.proxy;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritor.lib.jsbridge.SyWebView;

public abstract class SyWebRegisterEntityListener<T> implements RegisterMethodResultListener {
  private final Gson gson;
  private Class<T> tClass;
  private TypeToken<T> typeToken;

  public SyWebRegisterEntityListener(final Class<T> tClass) {
    this.tClass = tClass;
    gson = new Gson();
  }

  public SyWebRegisterEntityListener(final TypeToken<T> typeToken) {
    this.typeToken = typeToken;
    gson = new Gson();
  }

  public SyWebRegisterEntityListener(final Gson gson, final Class<T> tClass) {
    this.gson = gson;
    this.tClass = tClass;
  }

  public SyWebRegisterEntityListener(final Gson gson, final TypeToken<T> typeToken) {
    this.gson = gson;
    this.typeToken = typeToken;
  }

  public abstract String invoke(T data);

  @Override
  public String invoke(String data) {
    try {
      T t = null;
      // When both tClass and typeToken are null, t stays null and invoke(null) still decides the
      // reply.
      if (tClass != null) {
        t = gson.fromJson(data, tClass);
      } else if (typeToken != null) {
        t = gson.fromJson(data, typeToken.getType());
      }
      return invoke(t);
    } catch (Exception e) {
      failure(data, e);
    }
    // Reached only after failure, so JavaScript then receives a null reply.
    return null;
  }

  public void failure(String data, Exception e) {
    Log.e(SyWebView.TAG, "failure: " + data, e);
  }
}
