/*
 * Starts a payment for payInfo from an activity; the call returns nothing, so the listener is the
 * only place the outcome arrives.
 */
package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.factory.ModelFactory;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;

/**
 * 支付
 */
public interface Pay extends ModelFactory {

    void pay(Activity activity, PayInfo payInfo, PayResultListener listener);
}
