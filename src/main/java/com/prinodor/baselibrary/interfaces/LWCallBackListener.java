package com.prinodor.baselibrary.interfaces;

/**
 * Result of an SDK step: onSuccess with its data, or onFailure with a code and a message.
 */
public interface LWCallBackListener {
    void onFailure(int code, String msg);

    void onSuccess(Object data);
}
