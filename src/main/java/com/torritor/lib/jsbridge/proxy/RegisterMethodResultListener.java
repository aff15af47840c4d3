package com.torritor.lib.jsbridge.proxy;

/**
 * Answers a page call to a registered handler; the returned string is the reply.
 */
public interface RegisterMethodResultListener {
  String invoke(String data);
}
