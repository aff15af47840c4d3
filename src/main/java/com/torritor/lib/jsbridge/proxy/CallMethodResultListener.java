package com.torritor.lib.jsbridge.proxy;

/**
 * Receives the page's reply to a call.
 */
public interface CallMethodResultListener {
  void invoke(String data);
}
