/*
 * Base implementation of SdkExpendFactory that a plugin can extend, overriding only the hooks it
 * needs. Every Activity lifecycle, result, permission and back-press hook is a no-op, and both
 * web-observer factories return null. The callback form of init reports completion at once, so a
 * subclass that does no asynchronous setup never holds up initialisation. The shared UtilFactory
 * arrives through setUtilFactory, and the convenience accessors at the end simply delegate to it.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.WebRequestFactory;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.torritor.sy.sdk.core.utils.activity.SyActivityFactory;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.utils.gson.GsonFactory;
import com.torritor.sy.sdk.core.utils.perm.PermissionFactory;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.login.WebViewLoginApi;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

import java.util.concurrent.TimeUnit;

public abstract class AbstractExpendsFactory implements SdkExpendFactory {

  /**
   * Stays null until setUtilFactory runs, so every accessor below needs that call first.
   */
  protected UtilFactory utilFactory;

  @Override
  public void init(Activity activity) {
  }

  /**
   * Calls initFinish synchronously; an override that starts asynchronous work must call it itself
   * once that work completes.
   */
  @Override
  public void init(Activity activity, InitCallback initCallback) {
    initCallback.initFinish();
  }

  @Override
  public long initLazyWaitTimeOut() {
    // Five seconds, returned as 5000 milliseconds.
    return TimeUnit.SECONDS.toMillis(5);
  }

  @Override
  public void onCreate(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onStart(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onStop(Activity activity) {
  }

  @Override
  public void onDestroy(Activity activity) {
  }

  /**
   * Null means no extra bridge observer for the login page unless a subclass supplies one.
   */
  @Override
  public WebBridgeObserver loginWebObserver(LoginFragment loginFragment, SDKWebView sdkWebView,
      WebViewLoginApi webViewLoginApi) {
    return null;
  }

  @Override
  public WebBridgeObserver payWebObserver(PayFragment payFragment, SDKWebView sdkWebView,
      ThirdPayResultListener thirdPayResultListener) {
    return null;
  }

  @Override
  public void onRestart(Activity activity) {
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode,
      Intent data) {
  }

  @Override
  public void onNewIntent(Activity activity, Intent intent) {

  }

  @Override
  public void onConfigurationChanged(Activity activity, Configuration newConfig) {

  }

  @Override
  public void onBackPressed(Activity activity) {

  }

  @Override
  public void onRequestPermissionsResult(Activity activity, int requestCode,
      String[] permissions, int[] grantResults) {
  }

  @Override
  public void setUtilFactory(UtilFactory utilFactory) {
    this.utilFactory = utilFactory;
  }

  /**
   * Each helper below forwards to the injected UtilFactory without caching the result.
   */
  public PermissionFactory perm() {
    return utilFactory.perm();
  }

  public Application application() {
    return utilFactory.application();
  }

  public BaseMessageFactory base() {
    return utilFactory.base();
  }

  public WebRequestFactory http() {
    return utilFactory.http();
  }

  public SyActivityFactory activity() {
    return utilFactory.activity();
  }

  public ConfigFactory config() {
    return utilFactory.config();
  }

  public GsonFactory gson() {
    return utilFactory.gson();
  }
}
