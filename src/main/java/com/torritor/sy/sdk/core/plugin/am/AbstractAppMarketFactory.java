/*
 * Base for app-market channel plugins: it gives empty or fixed defaults for AppMarketFactory
 * callbacks, keeps two login callbacks, and supplies web-bridge observers that let the login and
 * pay pages call into the channel. The login observer, bound to the JS name normalThirdSdkLogin,
 * asks AppMarket's singleton to log in and closes the login fragment when that call returns true.
 * The pay observer, bound to registInnerPurchaseFunction, forwards the parsed ThirdPayInfo to a
 * factory's pay method. Both observers hold their fragments weakly and do nothing once those are
 * gone, and subclasses pick a login callback through getLoginCallback.
 */
package com.torritor.sy.sdk.core.plugin.am;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.lib.jsbridge.register.WebBridgeObserver;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.plugin.AbstractExpendsFactory;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.login.LoginFragment;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.login.WebViewLoginApi;
import com.torritor.sy.sdk.core.web.pay.PayFragment;

import java.lang.ref.WeakReference;

/**
 * 渠道接口的抽象类，渠道插件可继承该类实现{@link AppMarketFactory}
 * <p>
 * {@link #onWebRequestPermissionsResult(FragmentActivity, int, String[], int[])}
 * {@link #setLogoutCallback(LogoutCallback)}
 * {@link #cancellationAccount(RoleMessage, CancellationAccountCallback)}
 * 等回调在此类中为空实现，需要时请自行覆盖
 */
public abstract class AbstractAppMarketFactory extends AbstractExpendsFactory implements AppMarketFactory {
    public final static String TAG = "sy-app-market";

    /**
     * Set by preloadAppMarketLoginCallback; when non-null it wins over noContainerLoginCallback in
     * getLoginCallback.
     */
    protected AppMarketLoginCallback loginCallback;
    protected NoContainerLoginCallback noContainerLoginCallback;

    @CallSuper
    @Override
    public void setLogoutCallback(LogoutCallback listener) {
        // 暂不需要
    }

    @CallSuper
    @Override
    public void switchAccountYes() {
        // 暂不需要
    }

    @CallSuper
    @Override
    public boolean showSplashView(Activity activity, SplashFinish listener) {
        // 默认不展示渠道启动页
        return false;
    }

    @CallSuper
    @Override
    public void reportedData(Report reportType, RoleMessage roleMessage) {
        // 默认不上报
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback accountCallback) {
        // 没有特殊的注销需求，不需要实现此接口
    }

    @Override
    public void setNoContainerLoginCallback(NoContainerLoginCallback callback) {
        this.noContainerLoginCallback = callback;
    }

    @CallSuper
    @Override
    public void preloadAppMarketLoginCallback(AppMarketLoginCallback callback) {
        // 预先保存登录回调，优先于无容器登录回调使用
        this.loginCallback = callback;
    }

    /**
     * Example: with both callbacks set the preloaded one is returned; with only the no-container
     * one set, that one is returned; with neither set, null.
     */
    protected AppMarketLoginCallback getLoginCallback() {
        return null != this.loginCallback ? this.loginCallback : this.noContainerLoginCallback;
    }

    @NonNull
    @Override
    public SyAmProtocol getProtocol() {
        // A new object on each call with both URLs left null, unless a subclass overrides this to
        // fill them.
        return new SyAmProtocol();
    }

    @CallSuper
    @Override
    public void onWebActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        // 默认不处理
    }

    @CallSuper
    @Override
    public void onWebRequestPermissionsResult(FragmentActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        // 默认不处理
    }

    @Override
    public AppMarketLoginWebBridgeObserver loginWebObserver(LoginFragment fragment, SDKWebView sdkWebView, WebViewLoginApi loginApi) {
        // The web view argument is not kept; only the fragment, held weakly, and the login API
        // reach the observer.
        return new AppMarketLoginWebBridgeObserver(fragment, loginApi);
    }

    @Override
    public boolean isInvisible() {
        return true;
    }

    /**
     * 此类用来处理JS调用的渠道登录接口，由它唤起渠道登录
     */
    public static class AppMarketLoginWebBridgeObserver implements WebBridgeObserver {
        /**
         * Weak so this observer does not keep the login fragment reachable; once it is cleared,
         * thirdLogin returns without doing anything.
         */
        private final WeakReference<LoginFragment> fragmentWeak;
        private final WebViewLoginApi loginApi;

        public AppMarketLoginWebBridgeObserver(LoginFragment loginFragment, WebViewLoginApi loginApi) {
            this.fragmentWeak = new WeakReference<>(loginFragment);
            this.loginApi = loginApi;
        }

        @SyHandler("normalThirdSdkLogin")
        public void thirdLogin(Context context) {
            LoginFragment loginFragment = fragmentWeak.get();
            if (null == loginFragment) {
                return;
            }
            // Reads the LoginActivityBean from the fragment arguments, with a fresh bean as the
            // default, and ignores the JS call in no-container login mode.
            if (ActUtil.getSerializable(LoginActivityBean.class, loginFragment.getArguments(), new LoginActivityBean()).getLoginMode() == LoginActivityBean.LoginMode.NO_CONTAINER_LOGIN) {
                return;
            }
            // On a true return the fragment records LOGIN_NO_CALLBACK with a NO_CALLBACK bean and
            // finishes; on false it stays open and the login outcome is left to amLoginCallback,
            // passed here as the callback.
            if (AppMarket.singleInstance().login(loginFragment.getActivity(), LoginType.NORMAL, loginFragment::amLoginCallback)) {
                loginFragment.setResult(LoginRegisterActivity.LOGIN_NO_CALLBACK, new LoginActivityBean().setLoginMode(LoginActivityBean.LoginMode.NO_CALLBACK));
                loginFragment.finish();
            }
        }

    }

    /**
     * 该类专门用来处理第三方平台支付时，JS调用的原生的支付接口
     * 支付数据是一个 {@link ThirdPayInfo} 的Json数据，使用@{@link ToJson}进行接受
     */
    public static class AppMarketPayWebBridgeObserver implements WebBridgeObserver {
        /**
         * Weak for the same reason as in the login observer; a cleared fragment makes thirdPay a
         * no-op.
         */
        private final WeakReference<PayFragment> payFragmentWeak;
        private final ThirdPayResultListener thirdPayResultListener;
        // 用来回调支付
        private final AppMarketFactory appMarketFactory;

        public AppMarketPayWebBridgeObserver(PayFragment payFragment, AppMarketFactory appMarketFactory, ThirdPayResultListener thirdPayResultListener) {
            this.payFragmentWeak = new WeakReference<>(payFragment);
            this.appMarketFactory = appMarketFactory;
            this.thirdPayResultListener = thirdPayResultListener;
        }

        @SyHandler("registInnerPurchaseFunction")
        public void thirdPay(@ToJson ThirdPayInfo thirdPayInfo, @DataBody String json) {
            // Drops the JS call if the pay fragment is no longer reachable.
            if (null == payFragmentWeak.get()) {
                return;
            }
            // The raw JSON body is only logged; pay receives the object that @ToJson produced from
            // it.
            Log.d(TAG, "thirdPay: " + json);
            // Passes the fragment's activity, the parsed pay data and the listener given at
            // construction to the chosen factory.
            appMarketFactory.pay(payFragmentWeak.get().getActivity(), thirdPayInfo, thirdPayResultListener);
        }
    }

    /**
     * 启动Activity并在使用处直接处理返回结果，结果转发到 onActivityResult
     */
    protected void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // The lambda receives the result and forwards it with the same activity and requestCode,
        // so subclasses handle it in onActivityResult.
        ActUtil.startActivityForResult(activity, intent, requestCode, (resultCode, data) -> onActivityResult(activity, requestCode, resultCode, data));
    }

}
