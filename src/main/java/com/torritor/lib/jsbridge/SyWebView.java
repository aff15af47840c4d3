/*
 * Extends BridgeWebView so that JavaScript handler calls made before the page is ready are held
 * back. callHandler puts each call in callHandlerQueue while loadFinish is false.
 * onPageLoadProgress(100) sets loadFinish and drains the queue, and onPageLoadStart clears it
 * again for the next page. init installs SyWebViewClient, which forwards page start and finish
 * back into this view. register and create hand the view to SyBridge and SyWeb.
 */
package com.torritor.lib.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torritor.lib.jsbridge.proxy.CallHandlerBean;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.SyBridge;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 手游WebView
 */
public class SyWebView extends BridgeWebView {
  /**
   * Each SyWebView has its own queue: a call queued by this view is sent by this view once its page
   * reaches 100% progress.
   */
  public final ConcurrentLinkedQueue<CallHandlerBean> callHandlerQueue = new ConcurrentLinkedQueue<>();
  public static final String TAG = "手游WebView";
  /**
   * Only decides whether Log.d lines are written, here and in SyWebViewClient and SyWeb.Call.
   */
  private boolean isDebug = false;

  public SyWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public SyWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SyWebView(Context context) {
    super(context);
    init(context);
  }

  /**
   * Each constructor calls this after super, so every instance gets the same settings and clients.
   */
  protected void init(Context context) {
    setBackgroundColor(Color.TRANSPARENT);
    // getBackground can return null, so the alpha change is guarded.
    if (null != getBackground()) {
      getBackground().setAlpha(0);
    }
    WebSettings settings = getSettings();
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setDomStorageEnabled(true);
    // Mixed-content mode and third-party cookies are set only on API 21 and above. In
    // compatibility mode an https page may load some http content.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }
    // The named interfaces are removed only on API 11 to 16. The catch lets init finish even if a
    // removal throws.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      try {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // SyWebViewClient calls onPageLoadStart on every page start, which resets loadFinish.
    setWebViewClient(new SyWebViewClient(this));
    setWebChromeClient(new SyWebChromeClient(this));
  }

  @Override
  @Deprecated
  public void setWebViewClient(WebViewClient client) {
    super.setWebViewClient(client);
  }

  /**
   * A SyWebViewClient argument resolves to this overload. Any other WebViewClient goes to the
   * deprecated one, and then the page start and finish hooks are never called.
   */
  public void setWebViewClient(SyWebViewClient client) {
    super.setWebViewClient(client);
  }

  @Override
  @Deprecated
  public void setWebChromeClient(WebChromeClient client) {
    super.setWebChromeClient(client);
  }

  public void setWebChromeClient(SyWebChromeClient client) {
    super.setWebChromeClient(client);
  }

  @Override
  protected BridgeWebViewClient generateBridgeWebViewClient() {
    return new SyWebViewClient(this);
  }

  /**
   * Starts false. It turns true only at progress 100 and goes back to false at each page start, so
   * calls made during a reload are queued again.
   */
  private volatile boolean loadFinish = false;

  /**
   * 页面加载开始
   *
   * @param url 页面 url
   */
  protected void onPageLoadStart(String url, Bitmap favicon) {
    loadFinish = false;
  }

  /**
   * 页面加载进度变化
   *
   * @param progress 进度百分比 0-100
   */
  protected void onPageLoadProgress(int progress) {
    // Only exactly 100 counts: at 99 calls keep queuing. A second report of 100 finds the queue
    // empty.
    if (100 == progress) {
      if (isDebug) {
        Log.d(TAG, "onProgressChanged: 加载完成(100)");
      }
      loadFinish = true;
      consumeQueue();
    }
  }

  /**
   * 页面加载完成
   *
   * @param url 页面 url
   */
  protected void onPageLoadFinish(String url) {
  }

  /**
   * Empties the queue in arrival order. It is synchronized so two drains on the same view
   * don't interleave. Items go to super.callHandler so they are sent, not queued again.
   */
  private synchronized void consumeQueue() {
    // Loops until poll returns null, so calls queued while the drain is running are sent in the
    // same pass.
    do {
      CallHandlerBean bean = callHandlerQueue.poll();
      if (bean == null) {
        return;
      }
      if (isDebug) {
        Log.d(TAG, String.format("消费事件: %s(%s)", bean.getHandlerName(), bean.getData()));
      }
      // super is used here because this class's callHandler could queue the item again if
      // loadFinish were false.
      super.callHandler(bean.getHandlerName(), bean.getData(), bean.getCallBack());
    } while (true);
  }

  @Override
  public synchronized void callHandler(String handlerName, String data, CallBackFunction callBack) {
    // Calls made before the page is ready are deferred, not dropped. They go out in order once
    // progress reaches 100. Synchronized with consumeQueue, so a call queued while the page
    // becomes ready is still drained.
    if (loadFinish) {
      super.callHandler(handlerName, data, callBack);
      if (isDebug) {
        Log.d(TAG, String.format("callHandler: 直接执行事件:%s(%s)", handlerName, data));
      }
    } else {
      // The callback is stored with the call, so the reply still reaches the caller when the queue
      // is drained later.
      callHandlerQueue.add(new CallHandlerBean(handlerName, data, callBack));
      if (isDebug) {
        Log.d(TAG, String.format("callHandler: 新增事件:%s(%s)", handlerName, data));
      }
    }
  }

  public void register(WebBridgeObserver observer) {
    // This Gson writes null fields as JSON null instead of leaving them out. The same default is
    // used in create.
    Gson gson = new GsonBuilder().serializeNulls().create();
    register(gson, observer, null);
  }

  public void register(WebBridgeObserver observer, SyBridge.SyBridgeExceptionListener exceptionListener) {
    Gson gson = new GsonBuilder().serializeNulls().create();
    register(gson, observer, exceptionListener);
  }

  /**
   * SyBridge.register receives this view together with the Gson and the optional exception
   * listener.
   */
  public void register(Gson gson, WebBridgeObserver observer, SyBridge.SyBridgeExceptionListener exceptionListener) {
    SyBridge.register(this, gson, observer, exceptionListener);
  }

  public <T> T create(Class<T> service) {
    Gson gson = new GsonBuilder().serializeNulls().create();
    return create(service, gson);
  }

  /**
   * SyWeb.create returns a proxy whose annotated methods go back into this view's callHandler or
   * registerHandler.
   */
  public <T> T create(Class<T> service, Gson gson) {
    return SyWeb.create(this, service, gson);
  }

  public boolean isDebug() {
    return isDebug;
  }

  public void setDebug(boolean debug) {
    isDebug = debug;
  }
}
