/*
 * Hosts a PayFragment in a small container and turns the activity's result code into a PayResult
 * for the caller. pay() starts this activity for a result and passes along the PayInfo. The
 * fragment's bridge handlers, its close listener or a back press set one of the three codes below.
 * The callback then maps that code to a PayResult with a user-facing message.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.app.Activity;
import android.os.Bundle;

import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResult;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.android.lib.util.acitvity.ActUtil;

public class PayActivity extends ContainerActivity {

    /**
     * These codes are the only contract between PayFragment and the pay() callback, so both sides
     * must keep using these constants.
     */
    public static final int PAY_SUCCESS = 11111;
    public static final int PAY_FAILURE = 22222;
    public static final int PAY_CANCEL = 333333;

    public static void pay(Activity activity, PayInfo info, PayResultListener listener) {
        // PayFragment reads the PayInfo back with ActUtil.getSerializable from the arguments that
        // onCreate copies from the intent extras.
        ActUtil.startActivityForResult(activity, PayActivity.class, info, (resultCode, data) -> {
            switch (resultCode) {
                case PAY_SUCCESS:
                    listener.payResult(PayResult.SUCCESS, "支付完成");
                    break;
                case PAY_FAILURE:
                    listener.payResult(PayResult.FAILURE, "支付失败");
                    break;
                case PAY_CANCEL:
                    listener.payResult(PayResult.CANCEL, "支付取消");
                    break;
                // Any code not matched above, such as one that was never set, gives NONE with a
                // message telling the user to trust the game's own payment state.
                default:
                    listener.payResult(PayResult.NONE, "未知情况，请以游戏内实际支付为准");
                    break;
            }
        });
    }

    /**
     * Assigned only on first creation, so after a restore it stays null and a back press then
     * reports PAY_CANCEL.
     */
    private PayFragment fragment;

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity. It is FAILURE
        // only when the page has reported a failure through registFunFailFunction.
        setResult(fragment != null && fragment.failed ? PAY_FAILURE : PAY_CANCEL);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smallContainer();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would put a second PayFragment in the container.
        if (savedInstanceState == null) {
            fragment = new PayFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(getContainerId(), fragment)
                    .commit();
        }
    }
}
