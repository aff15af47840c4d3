/*
 * Adapts the FX platform calls to the SY SDK. A subclass supplies the SdkFactory through
 * makeInstance, sdk() builds it on first use and keeps it, and every overridden method forwards to
 * it. On the way in, FX entities become SY ones (pay info, report type, role message, ad request);
 * on the way out, SY results become FX ones (login result and auth info, pay result, SDK info).
 * Where an FX listener has no member to call, the SY side gets an empty callback, and methods not
 * overridden here keep AbstractPlatformInterface's defaults.
 */
package com.torritor.fx.platform.sy.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.fun.auth.AuthInfo;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.fun.init.SdkInfo;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResult;

import java.math.BigDecimal;

/**
 * A platform over the SY SDK: each PlatformInterface call is handed to the SdkFactory that
 * {@link #makeInstance()} gives (made on first use).
 */
public abstract class BaseSyPlatform extends AbstractPlatformInterface {

    /**
     * Log tag for this adapter's own messages, used by initUserInfo.
     */
    private static final String TAG = "BaseSyPlatform";

    /**
     * Cached factory, read and written only inside the synchronized sdk(), so every caller sees
     * the same instance once it exists.
     */
    private SdkFactory sdkFactory;

    /**
     * Subclass hook that builds the channel's factory; sdk() calls it on first use rather than
     * from a constructor.
     */
    protected abstract SdkFactory makeInstance();

    /**
     * Synchronized so two threads making the first call together still get one factory. If
     * makeInstance returns null, nothing is cached and the next call tries again.
     */
    protected synchronized SdkFactory sdk() {
        if (sdkFactory == null) {
            sdkFactory = makeInstance();
        }
        return sdkFactory;
    }

    @Override
    public void init(Activity activity, FxInitConfig config, InitCallback callback) {
        // The FX config is not read: the SY SDK gets a default-constructed SyInitConfig, and its
        // completion callback runs the FX initFinish.
        sdk().init(activity, new SyInitConfig(), callback::initFinish);
    }

    @Override
    public void initApplication(Application application) {
        // Application-level setup goes to the SY factory's init(Application) overload.
        sdk().init(application);
    }

    /**
     * The values are the game backend's user: the SY SDK keeps the user of its own login page.
     */
    @Override
    public void initUserInfo(Activity activity, String token, String userId, String userName) {
        // None of the arguments reaches the SY SDK; only a warning is logged so the call is
        // visible in logcat.
        Log.w(TAG, "initUserInfo: ");
    }

    @Override
    public void login(Activity activity) {
        sdk().login(activity);
    }

    @Override
    public void logout(boolean needCall) {
        // needCall is passed through; the second SY argument is always false on this path.
        sdk().logout(needCall, false);
    }

    @Override
    public void exitApp(Activity activity) {
        sdk().exitApp(activity);
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        // Wraps the FX callback: the SY result and auth info go through the toFx overloads, msg is
        // passed unchanged, and the SY restartLogin flag fills the FX isBindLogin parameter.
        sdk().setLoginCallback((result, authInfo, msg, restartLogin) ->
                loginCallback.loginResult(toFx(result), toFx(authInfo), msg, restartLogin));
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        sdk().setLogoutCallback(logoutCallback::logout);
    }

    /**
     * SwitchAccountListener has no member to tell: the switch's login result reaches the login
     * callback.
     */
    @Override
    public void setSwitchingAccountListener(SwitchAccountListener listener) {
        sdk().setSwitchAccountCallback(() -> {
        });
    }

    @Override
    public void switchingAccount(Activity activity) {
        sdk().switchAccount(activity);
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callback) {
        sdk().isVIP(callback::callback);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        sdk().showVIPWindows(context);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        sdk().floatPopupShow(activity);
    }

    @Override
    public void onCloseFloatWidget() {
        sdk().floatPopupDismiss();
    }

    /**
     * The total fee comes in fen, the SY amount is in yuan. SUCCESS stays SUCCESS; failure, cancel
     * and no result all reach the game as FAILURE.
     */
    @Override
    public void pay(Activity activity, PlatformPayParams params, PayResultListener listener) {
        // Fee example: a getTotalFee() of 650 becomes BigDecimal.valueOf(650, 2) = 6.50, and a
        // null fee leaves the amount null. The CP trade number becomes the SY order id and the
        // body text becomes the SY pay info.
        PayInfo payInfo = new PayInfo()
                .setOrderId(params.getCpTradeNo())
                .setServerId(params.getServerId())
                .setRoleId(params.getAppRoleId())
                .setRoleName(params.getAppRoleName())
                .setAmount(params.getTotalFee() == null ? null : BigDecimal.valueOf(params.getTotalFee(), 2))
                .setRate(params.getExchangeRate())
                .setPayInfo(params.getBody())
                .setProductId(params.getProductId())
                .setProductName(params.getProduct())
                .setNotifyUrl(params.getNotifyUrl());
        // The SY message is passed on unchanged in every case.
        sdk().pay(activity, payInfo, (result, msg) ->
                listener.finish(result == PayResult.SUCCESS
                        ? FxPayResult.SUCCESS : FxPayResult.FAILURE, msg));
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        // Both the report type and the role are converted first; the toSy overloads say what fails
        // or is dropped.
        sdk().reportedData(toSy(report), toSy(roleMessage));
    }

    @Override
    public void getSDkInfo(SdkInfoCallback callback) {
        // The SY answer is always reported as success with an empty message; this path has no
        // failure case.
        sdk().getSdkInfo(info -> callback.sdkInfo(true, toFx(info), ""));
    }

    /**
     * The SY SDK's cancellation callback has no member to forward.
     */
    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callback) {
        // An empty SY callback is registered, so the FX callback given here is never invoked.
        sdk().cancellationAccount(toSy(roleMessage), new com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback() {
        });
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        // Copies the FX ad request field by field into a new SY RequestParams, and the FX onFinish
        // runs when the SY SDK calls back.
        sdk().showStimulateAd(activity, new com.torritor.sy.sdk.core.entity.RequestParams()
                .setUserId(params.getUserId())
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerId(params.getServerId())
                .setServerName(params.getServerName())
                .setAdCodeId(params.getAdCodeId())
                .setRewardName(params.getRewardName())
                .setRewardAmount(params.getRewardAmount()), listener::onFinish);
    }

    /**
     * RequestOAIDCallback has no member to hand the OAID to.
     */
    @Override
    public void getDeviceId(Context context, RequestOAIDCallback callback) {
        // The OAID the SY SDK delivers is dropped, and the FX callback is not called.
        sdk().getOAID(oaid -> {
        });
    }

    /**
     * FxSplashListener has no member to tell the end of the splash.
     */
    @Override
    public void showSplashView(Activity activity, FxSplashListener listener) {
        // The SY end-of-splash callback does nothing, so the FX listener is not told.
        sdk().showSplashView(activity, () -> {
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The activity callbacks from here to onBackPressed pass straight to the factory with the
        // same arguments. onSaveInstanceState and onWindowFocusChanged are not overridden and stay
        // no-ops from AbstractPlatformInterface.
        sdk().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        sdk().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        sdk().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        sdk().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        sdk().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        sdk().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        sdk().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        sdk().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdk().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        sdk().onConfigurationChanged(activity, configuration);
    }

    @Override
    public void onBackPressed(Activity activity) {
        sdk().onBackPressed(activity);
    }

    /**
     * SUCCESS and CANCEL keep their names; every other SY Result constant becomes FAILURE.
     */
    private static FxResult toFx(Result result) {
        switch (result) {
            case SUCCESS:
                return FxResult.SUCCESS;
            case CANCEL:
                return FxResult.CANCEL;
            default:
                return FxResult.FAILURE;
        }
    }

    /**
     * A null SY auth info stays null, so the FX login callback must accept a null authInfo.
     */
    private static FxAuthInfo toFx(AuthInfo authInfo) {
        if (authInfo == null) {
            return null;
        }
        // The numeric SY user id becomes text, e.g. 10086 becomes "10086", or null when absent.
        // The ext info is the WX_FX_GAME_ID meta-data of the FX application, with "" passed as the
        // fallback.
        return new FxAuthInfo(authInfo.getAuthorizeCode(),
                authInfo.getUserId() == null ? null : String.valueOf(authInfo.getUserId()),
                authInfo.getUserName())
                .setAccessToken(authInfo.getAccessToken())
                .setExtInfo(AppUtil.getMetaData(FxGlobalUtil.instance().getApplication(), "WX_FX_GAME_ID", ""));
    }

    /**
     * One-to-one copy of each SY SDK info field into a new FxSdkInfo; no value is converted.
     */
    private static FxSdkInfo toFx(SdkInfo info) {
        return new FxSdkInfo()
                .setAndroidId(info.getAndroidId())
                .setAppKey(info.getAppKey())
                .setChannel(info.getChannel())
                .setDeviceType(info.getDeviceType())
                .setGameVersion(info.getGameVersion())
                .setIdfa(info.getIdfa())
                .setIdfv(info.getIdfv())
                .setImei(info.getImei())
                .setInIp(info.getInIp())
                .setNetwork(info.getNetwork())
                .setOaid(info.getOaid())
                .setOp(info.getOp())
                .setOs(info.getOs())
                .setOsVersion(info.getOsVersion())
                .setSdkVersion(info.getSdkVersion());
    }

    /**
     * The FX report types are a subset of the SY ones, under the same names.
     */
    private static com.torritor.sy.sdk.core.entity.Report toSy(Report report) {
        // Matches by constant name, so ENTER_GAME maps to the SY ENTER_GAME. Enum.valueOf throws
        // IllegalArgumentException if the SY enum has no constant of that name, so renaming a
        // constant on either side breaks reporting.
        return com.torritor.sy.sdk.core.entity.Report.valueOf(report.name());
    }

    /**
     * The SY role message keeps the user id as a number: a non-numeric one is left out.
     */
    private static com.torritor.sy.sdk.core.entity.RoleMessage toSy(RoleMessage role) {
        // Examples: "12345" becomes 12345; "u12" and "3000000000" (past Integer.MAX_VALUE) both
        // throw NumberFormatException inside, and the SY user id stays null.
        Integer userId = null;
        if (role.getUserId() != null) {
            try {
                userId = Integer.valueOf(role.getUserId());
            } catch (NumberFormatException ignored) {
                // stays null
            }
        }
        // Every other role field, including the access token, is copied unchanged.
        return new com.torritor.sy.sdk.core.entity.RoleMessage()
                .setUserId(userId)
                .setRoleId(role.getRoleId())
                .setRoleName(role.getRoleName())
                .setServerId(role.getServerId())
                .setServerName(role.getServerName())
                .setLevel(role.getLevel())
                .setVipLevel(role.getVipLevel())
                .setTurnLevel(role.getTurnLevel())
                .setGuild(role.getGuild())
                .setProfessionId(role.getProfessionId())
                .setProfessionName(role.getProfessionName())
                .setMoney(role.getMoney())
                .setTotalRecharge(role.getTotalRecharge())
                .setBattlePower(role.getBattlePower())
                .setServerCreatedTime(role.getServerCreatedTime())
                .setAccessToken(role.getAccessToken());
    }
}
