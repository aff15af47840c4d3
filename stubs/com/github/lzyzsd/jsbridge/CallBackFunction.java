// Stand-in for the lzyzsd JsBridge library: the reply callback of a bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
