package com.wx.fx.core.interfaces;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;

/**
 * Result of a WXinSDK step (init, login): onSuccess with its data, or onFailure with a code and a
 * message.
 */
public interface CallBackListener extends LWCallBackListener {
}
