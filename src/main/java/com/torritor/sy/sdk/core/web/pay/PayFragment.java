/*
 * Runs the payment web page inside WebFragment and turns page events into PayActivity result
 * codes. Before loading, it installs the pay-specific clients, sends the PayInfo to the page, and
 * registers the app-market observer, whose callback sets a code and finishes. When the page
 * reports an order through getOrdersInfo, orderPay is raised. From then on, each onResume closes
 * the order frame and asks the page to re-check the order after 2 s. The failure handler only
 * records the failure, while the success handler also finishes.
 */
package com.torritor.sy.sdk.core.web.pay;

import android.util.Log;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.lib.jsbridge.proxy.SyWeb;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;
import com.torritor.sy.sdk.core.web.pay.entity.PayFinishInfo;

public class PayFragment extends WebFragment {

    @Override
    protected void closeListener() {
        // Closing the page reports FAILURE if the page has called registFunFailFunction, otherwise
        // CANCEL. The result is set before delegating to the base close.
        setResult(failed ? PayActivity.PAY_FAILURE : PayActivity.PAY_CANCEL);
        super.closeListener();
    }

    /**
     * Set by the page's registFunFailFunction: closing the page then reports the failure.
     */
    boolean failed = false;

    private PayCallApi payCallApi;

    @Override
    protected void loadBefore(SDKWebView sdkWebView, CallApi callApi) {
        sdkWebView.setWebViewClient(new SyPayWebViewClient(sdkWebView, callApi));
        sdkWebView.setWebChromeClient(new SyPayWebChromeClient(sdkWebView));
        // The proxy turns PayCallApi calls into calls of the page's handlers. It is kept in a
        // field because onResume needs it later, and it must exist before payReport below.
        payCallApi = sdkWebView.create(PayCallApi.class);
        payCallApi.payReport(ActUtil.getSerializable(PayInfo.class, getArguments()))
                .invoke();

        sdkWebView
                .register(
                        AppMarket.singleInstance()
                                .payWebObserver(this, sdkWebView, (payResult, message) -> {
                                    // Starts at FAILURE, so any result other than SUCCESS or
                                    // CANCEL, NONE included, is reported as a failure.
                                    int code = PayActivity.PAY_FAILURE;
                                    switch (payResult) {
                                        case SUCCESS:
                                            code = PayActivity.PAY_SUCCESS;
                                            break;
                                        case CANCEL:
                                            code = PayActivity.PAY_CANCEL;
                                            break;
                                    }
                                    setResult(code);
                                    finish();
                                })
                );
    }

    @Override
    protected String webUrl() {
        return SyGlobalUtils.config().webUrl().get(URLType.PAY);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Raised by orderYes and never cleared, so every later resume schedules the order check.
     */
    private boolean orderPay = false;

    @Override
    public void onResume() {
        super.onResume();
        if (orderPay) {
            // Runs on the UI handler after 2000 ms. callApi is the one WebFragment passed to
            // loadBefore.
            SyHandler.getUi().postDelayed(() -> {
                callApi.closeOrderFrame("1");
                payCallApi.checkOrderState();
            }, 2000);
        }
    }

    @com.torritor.lib.jsbridge.SyHandler("getOrdersInfo")
    public void orderYes(@ToJson OrderInfo orderInfo) {
        // Set first, so returning from an app that SyPayWebViewClient launched triggers the check
        // in onResume.
        orderPay = true;
        Log.d(TAG, "orderYes: " + SyGlobalUtils.syUtil().gson().toJson(orderInfo));
        SyGlobalUtils.event().createOrder(orderInfo);
        Cps.singleInstance().payOrders(new CpsPayOrdersInfo(orderInfo));
    }

    @com.torritor.lib.jsbridge.SyHandler("registFunFailFunction")
    public boolean payFailure() {
        Log.d(TAG, "payFailure: ");
        // Records the failure and sets the result but leaves the page open, so the user can still
        // retry. A later close or back press then reports FAILURE.
        failed = true;
        setResult(PayActivity.PAY_FAILURE);
        return true;
    }

    @com.torritor.lib.jsbridge.SyHandler("registFunSuccessReportFunction")
    public boolean paySuccess(@ToJson PayFinishInfo info) {
        Log.d(TAG, "paySuccess: " + SyGlobalUtils.syUtil().gson().toJson(info));
        // The result is set before finish(). runOnUiThread runs the two order events at once if
        // already on the UI thread and posts them otherwise, while vipShowPopup is called on the
        // handler's own thread.
        setResult(PayActivity.PAY_SUCCESS);
        getActivity().runOnUiThread(() -> {
            SyGlobalUtils.event().paySuccessOrder(info.getYwOrderSn());
            SyGlobalUtils.event().sendOrderPayFinishUploadReport(info.getYwOrderSn());
        });
        SyGlobalUtils.event().vipShowPopup(getActivity(), info);
        finish();
        return true;
    }

    /**
     * Each annotation names the page-side handler that the matching proxy method invokes.
     */
    public interface PayCallApi {
        @SyCallHandler("registFunReportFunction")
        SyWeb.Call payReport(PayInfo info);

        @SyCallHandler("checkOrderState")
        void checkOrderState();
    }
}
