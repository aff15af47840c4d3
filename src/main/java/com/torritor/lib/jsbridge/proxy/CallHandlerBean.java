package com.torritor.lib.jsbridge.proxy;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * One deferred callHandler call, held in its SyWebView's callHandlerQueue until that view's page
 * reaches 100% progress. Its fields are passed to the bridge as they are.
 */
public class CallHandlerBean {
  private String handlerName;
  private String data;
  private CallBackFunction callBack;

  public CallHandlerBean(String handlerName, String data, CallBackFunction callBack) {
    this.handlerName = handlerName;
    this.data = data;
    this.callBack = callBack;
  }

  public CallBackFunction getCallBack() {
    return callBack;
  }

  public String getData() {
    return data;
  }

  public String getHandlerName() {
    return handlerName;
  }

  public void setCallBack(CallBackFunction callBack) {
    this.callBack = callBack;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setHandlerName(String handlerName) {
    this.handlerName = handlerName;
  }
}
