// Stand-in for the ShunChen channel SDK (sign-in and billing stand-in): not the channel's code.
package com.shunchen.rh.sdk.i;

import android.view.KeyEvent;

import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;

public interface IShunChenOverallCallInter {
    void onCallResult(int code, String msg);

    void onKeyDowns(int keyCode, KeyEvent keyEvent);

    void onSwitchoverAccount();

    void onSwitchoverAccount(String msg);

    void onLogout();

    void onPayResult(ShunChenChPayBean payBean);

    void onLoginCallResult(String msg);

    void onAffirmQuit();

    void onCancelQuit();

    void onTruthResult(ShunChenLoginBean loginBean);
}
