// Stand-in for the ShunChen channel SDK (sign-in and billing stand-in): not the channel's code.
package com.shunchen.rh.sdk.p;

import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;

/**
 * Billing stand-in: no payment can be made here, so every order ends unpaid.
 */
public class ShunChenVPay {
    private static final ShunChenVPay INSTANCE = new ShunChenVPay();

    public static ShunChenVPay getInstance() {
        return INSTANCE;
    }

    public void pay(ShunChenPayParamsBean payParams) {
        ShunChenVSDK.getInstance().getGoPay().getPayResultByFailed(payParams);
    }
}
