/*
 * Central controller that game code calls. Most methods forward unchanged to the platform plugin
 * taken from ThirdPlatform.instance(), while role upload and payment ordering go through the
 * backend Api. Construction sets the params and an initial Api built from host(). initApplication
 * then picks the environment from the debug config, rebuilds the Api and stores host, params,
 * device data and debug configs in FxGlobalUtil. initUserInfo records the user id, which pay
 * requires, and pay asks the backend for a signed order before handing it to the plugin's pay.
 */
package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.auto.service.Auto;
import com.torritor.fx.sdk.core.api.Api;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.PayResponse;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.HostConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.CallbackListener;
import com.torritor.fx.sdk.core.listener.CancellationAccountCallback;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.OnInnerAdPlayFinishListener;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.RequestOAIDCallback;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.listener.SwitchAccountListener;
import com.torritor.fx.sdk.core.plugin.PlatformInterface;
import com.torritor.fx.sdk.core.plugin.ShowTipCallback;
import com.torritor.fx.sdk.core.plugin.ThirdPlatform;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import site.melradex.yw.utils.mdid2.Device2;

public abstract class AbstractFxSdkController implements FxSdkController, InvocationHandler {

    /**
     * Minimum gap in milliseconds between pay calls that are acted on. A call that comes 1000 ms
     * or less after the last accepted one is dropped without notice.
     */
    private static final long TIME_INTERVAL = 1000L;
    public static final String TAG = "fx-core";

    /**
     * Built with this controller as its ActivityLifecycle, so lifecycle events from registered
     * activities reach the on* methods below and from there the plugin.
     */
    private final FxLifecycleObservable fxLifecycleObservable = new FxLifecycleObservable(this);

    /**
     * Epoch milliseconds of the last accepted pay call. Starting at 0 lets the first call always
     * pass the gap check.
     */
    private long mLastClickTime = 0;

    /**
     * userID is set by initUserInfo and cleared by logout. Whether it is non-null is what isLogin
     * and pay check.
     */
    private String platformId, gameId, gameSecret, userID;

    /**
     * Starts holding null, so the login callback can run before init. In that case it falls back
     * to the Application.
     */
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);

    /**
     * Fetched once, at construction. Every forwarding method goes through this one plugin.
     */
    private final PlatformInterface platformInterface = ThirdPlatform.instance();

    /**
     * Backend Retrofit interface. It is replaced in initApplication once the environment is known.
     */
    private Api api;

    {
        // This initializer runs before any subclass field initializers or constructor bodies.
        // getParams and host must therefore not rely on subclass state set there.
        platformInterface.setParamKey(getParams());
        HostConfig hostConfig = host();
        // 创建Retrofit对象和实现类
        api = Api.create(hostConfig.getHost());

        // Stored globally so the login callback wrapper can read params through FxGlobalUtil.
        FxGlobalUtil.instance().setParams(getParams());
    }


    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback) {
        platformInterface.cancellationAccount(roleMessage, cancellationAccountCallback);
    }

    /**
     * Called once, from initApplication, with the Application. The result must be non-null and its
     * getConfig() must be non-null, because initApplication dereferences both.
     */
    protected abstract DebugConfig debugConfig(Context context);

    /**
     * Maps an environment name to the settings a HostConfig is built from. A name missing from the
     * map makes initApplication use host() instead.
     */
    protected abstract Map<String, Map<String, String>> debugConfigMap();

    @Override
    public void dismissFloat() {
        platformInterface.onCloseFloatWidget();
    }

    @Override
    public void exitApp(Activity activity) {
        platformInterface.exitApp(activity);
    }

    @Override
    public void getDeviceId(Context context, RequestOAIDCallback requestOAIDCallback) {
        platformInterface.getDeviceId(context, requestOAIDCallback);
    }

    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        platformInterface.getSDkInfo(sdkInfoCallback);
    }

    protected abstract FxParamsKey getParams();

    protected abstract HostConfig host();

    @Override
    public void ingotConsumption(IngotsParams ingotsParams) {
        platformInterface.ingotConsumption(ingotsParams);
    }

    @Override
    public void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        // Replaces the weak reference so the login callback can read params through this activity
        // without keeping it alive.
        this.activityWeakReference = new WeakReference<>(activity);
        platformInterface.init(activity, fxInitConfig, initCallback);
    }

    @Override
    public void initApplication(Application application) {
        // api is rebuilt here for the environment chosen in the debug config (host() when it names
        // none). FxGlobalUtil.getHost only works after this call has stored the host.
        FxGlobalUtil.instance().setApplication(application);
        DebugConfig debugConfig = debugConfig(application);
        FxGlobalUtil.instance().setDebugConfig(debugConfig);
        // For example, if the stored environment is "test" and the map has a "test" entry, that
        // entry becomes the HostConfig. A name with no entry gives null, and the default host() is
        // used.
        Map<String, String> chosen = debugConfigMap().get(debugConfig.getConfig().getConfig());
        HostConfig host = chosen == null ? this.host() : new HostConfig(chosen);
        this.api = Api.create(host.getHost());
        FxGlobalUtil.instance().setHost(host);

        // Only a plugin that also implements ShowTipCallback is registered. Otherwise
        // FxGlobalUtil.showPlatformTip does nothing.
        if (this.platformInterface instanceof ShowTipCallback) {
            FxGlobalUtil.instance().setShowTipCallback((ShowTipCallback) this.platformInterface);
        }

        // 获取 ｉｍｅｉ，ｏａｉｄ等参数
        try {
            // Any Throwable from device setup is caught and printed, so a failure in reading
            // device ids does not stop the rest of initialisation.
            Device2 device2 = FxGlobalUtil.instance().getDevice2();
            device2.init(application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        platformId = getParams().getPlatformId(application);
        gameId = getParams().getGameId(application);
        gameSecret = getParams().getGameSecret(application);

        // The plugin is initialised only after host, device data and params are in place.
        this.platformInterface.initApplication(application);
        // Read after the plugin's own initApplication, so a plugin that sets up its debug config
        // there can already return it.
        FxGlobalUtil.instance().setPlatformDebugConfig(this.platformInterface.getDebugConfig());
    }

    @Override
    public void initApplicationAttach(Context context,Application application) {
        platformInterface.initApplicationAttach(context,application);
    }

    @Override
    public void initUserInfo(Activity activity, String token, String userId, String userName) {

        Log.d(TAG, "initUserInfo: ");
        // Stored before the asynchronous upload, so isLogin and pay see the user at once. The id
        // is kept as given, including any prefix before an underscore.
        this.userID = userId;
        // An effectively final copy for the lambda, needed because userId is reassigned below.
        final String uid = userId;
        // The upload runs later, once the device id arrives. It does not block the plugin call
        // below, and its response is only logged.
        AppUtil.getDeviceId(activity, deviceId -> {
            Log.d(TAG, "deviceId: " + deviceId);

            // Only a device id of exactly 15 digits is sent as imei. For example,
            // "861234567890123" passes, while a hex id gives "".
            String imei = deviceId.matches("^\\d{15}$") ? deviceId : "";
            // oaid is always empty, so the oaid term below is never added to the signature string.
            String oaid = "";

            String gameId = getParams().getGameId(activity);
            String gameSecret = getParams().getGameSecret(activity);
            String platformId = getParams().getPlatformId(activity);

            // The signature string lists the keys in alphabetical order as key=value&, leaves out
            // empty imei and user_id terms, ends with the secret and is then hashed with MD5. For
            // example, with an empty imei and empty uid it is
            // "channel=3&device_id=abc&xx_game_id=7&xx_game_secret=s".
            String md5sum = "channel=" + platformId + "&";
            md5sum += "device_id=" + deviceId + "&";
            md5sum += !TextUtils.isEmpty(imei) ? "imei=" + imei + "&" : "";
            md5sum += !TextUtils.isEmpty(oaid) ? "oaid=&" : "";
            md5sum += !TextUtils.isEmpty(uid) ? "user_id=" + uid + "&" : "";
            md5sum += "xx_game_id=" + gameId + "&";

            md5sum += "xx_game_secret=" + gameSecret;
            md5sum = AppUtil.md5(md5sum);
            // The game secret is not one of the arguments; it is sent only inside the hash.
            api.roleUpload(
                    deviceId, uid, platformId, gameId, imei, oaid, md5sum
            ).enqueue(new EntityCallback<Resp<String>>() {
                @Override
                public void onResponse(Call<Resp<String>> call, Resp<String> stringResp) throws Exception {
                    Log.d(TAG, "onResponse: " + AppUtil.toJson(stringResp));
                }
            });
        });

        // The plugin receives the id with everything up to and including the first underscore
        // removed, so "12_98765" becomes "98765". Ids without an underscore pass unchanged, and
        // the backend upload and userID keep the full id.
        if (userId != null && userId.contains("_")) {
            userId = userId.substring(userId.indexOf("_") + 1);
        }
        platformInterface.initUserInfo(activity, token, userId, userName);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Calls made through a proxy are dispatched to this controller by Auto.methodInvoke.
        return Auto.methodInvoke(this, method, args);
    }

    @Override
    public boolean isLogin() {
        // True once initUserInfo has run with a non-null id, until logout.
        return this.userID != null;
    }

    @Override
    public void isVIP(CallbackListener<Boolean> callbackListener) {
        platformInterface.isVIP(callbackListener);
    }

    @Override
    public void login(Activity activity) {
        platformInterface.login(activity);
    }

    @Override
    public void logout(boolean needCall) {
        // Cleared before the plugin call, so isLogin returns false even if the plugin's logout
        // throws.
        this.userID = null;
        platformInterface.logout(needCall);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        platformInterface.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        platformInterface.onBackPressed(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        platformInterface.onConfigurationChanged(activity, configuration);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        platformInterface.onCreate(activity, bundle);
    }

    @Override
    public void onDestroy(Activity activity) {
        platformInterface.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        platformInterface.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        platformInterface.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        platformInterface.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        platformInterface.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        platformInterface.onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        platformInterface.onSaveInstanceState(activity, bundle);
    }

    @Override
    public void onStart(Activity activity) {
        platformInterface.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        platformInterface.onStop(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        platformInterface.onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void pay(final Activity activity, final PayParams params, final PayResultListener payResultListener) {
        Log.d(TAG, "pay: ");
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClickTime > TIME_INTERVAL) {
            // The timestamp is updated before the login check, so a call refused for a missing
            // user also starts a new one-second window.
            mLastClickTime = currentTimeMillis;
            // Shows a toast and returns without calling payResultListener.
            if (this.userID == null) {
                Toast.makeText(activity, "未初始化用户信息", Toast.LENGTH_SHORT).show();
                return;
            }

            String gameId = getParams().getGameId(activity);
            String gameSecret = getParams().getGameSecret(activity);
            String platformId = getParams().getPlatformId(activity);
            String extension = params.getExtension();
            String appRoleLevel = params.getRoleLevel();
            String appUserId = params.getRoleID();
            String tradeNo = params.getCpTradeNo();
            String serverId = params.getServerID();
            String serverName = params.getServerName();
            String appRolename = params.getRoleName();
            String productName = params.getProductName();
            String productDesc = params.getProductDesc();
            // A null or empty extension is sent as "".
            String attach = TextUtils.isEmpty(extension) ? "" : extension;
            HashMap<String, String> map = new HashMap<>();
            // The extra fields are added only for platform id "12". Other platforms send an empty
            // map.
            if ("12".equals(platformId)) {
                map.put("app_role_level", appRoleLevel);
                map.put("body", params.getProductDesc());
            }

            // Amounts and ids are passed as they come from PayParams; money is only converted with
            // String.valueOf.
            api.pay(userID, platformId, gameId, params.getNotifyUrl(), params.getProductID(), String.valueOf(params.getMoney()), appUserId, tradeNo, serverId, serverName, appRolename, productName, productDesc, attach, map)
                    .enqueue(new EntityCallback<Resp<PayResponse>>() {
                        @Override
                        public void onResponse(Call<Resp<PayResponse>> call, Resp<PayResponse> payResponseResp) throws Exception {
                            // A ret of 1 means the backend created the order. The plugin order
                            // combines the caller's PayParams with the product id, notify URL, tp,
                            // nonce, sign and ext info from the response.
                            if (payResponseResp.getRet() == 1) {
                                Log.w(TAG, "onResponse: " + AppUtil.toJson(payResponseResp));
                                PayResponse content = payResponseResp.getContent();
                                PlatformPayParams platformPayParams = new PlatformPayParams();
                                platformPayParams.setCpTradeNo(params.getCpTradeNo());
                                platformPayParams.setServerId(params.getServerID());
                                platformPayParams.setServerName(params.getServerName());
                                platformPayParams.setAppRoleId(params.getRoleID());
                                platformPayParams.setAppRoleLevel(params.getRoleLevel());
                                platformPayParams.setAppRoleVipLevel(params.getRoleVipLevel());
                                platformPayParams.setAppRoleName(params.getRoleName());
                                platformPayParams.setTotalFee(params.getMoney());
                                platformPayParams.setExchangeRate(params.getRate());
                                platformPayParams.setBody(params.getProductDesc());
                                platformPayParams.setProductId(content.getOrderInfo().getProductId());
                                platformPayParams.setProduct(params.getProductName());
                                platformPayParams.setProductNumber(params.getProductNumber());
                                platformPayParams.setNotifyUrl(content.getNotifyUrl());
                                // A null or empty tp is sent to the plugin as "".
                                platformPayParams.setTp(TextUtils.isEmpty(content.getOrderInfo().getTp()) ? "" : content.getOrderInfo().getTp());
                                platformPayParams.setNonceStr(content.getNonceStr());
                                platformPayParams.setSign(content.getSign());
                                // Uses the toString of getExtInfo; an empty string is passed as
                                // "".
                                platformPayParams.setExtInfo(!TextUtils.isEmpty(content.getExtInfo().toString()) ? content.getExtInfo().toString() : "");
                                platformInterface.pay(activity, platformPayParams, payResultListener);
                                return;
                            }
                            // Any other ret ends in an exception rather than a direct listener
                            // call. What happens next is decided by EntityCallback.
                            throw new Exception("发行支付异常：" + AppUtil.toJson(payResponseResp));
                        }

                        @Override
                        public void onFailure(Call<Resp<PayResponse>> call, Throwable t) {
                            // The base class handles the failure first, then the listener receives
                            // FAILURE with the throwable's message.
                            super.onFailure(call, t);
                            payResultListener.finish(FxPayResult.FAILURE, t.getMessage());
                        }
                    });
        }
    }

    @Override
    public void preloadStimulateAd(Activity activity, RequestParams requestParams) {
        platformInterface.preloadStimulateAd(activity, requestParams);
    }

    @Override
    public void registerLifecycle(FragmentActivity activity) {
        // Attaches the shared observer to this activity's lifecycle, so its events reach the
        // plugin.
        fxLifecycleObservable.register(activity);
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.d(TAG, "reportedData: " + report);
        platformInterface.reportedData(report, roleMessage);
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        // Wraps the caller's callback. Before passing the result on, it fills in game id, secret
        // and channel, read through the activity from init or else the Application. If no context
        // is available or info is null, info is passed on unchanged.
        platformInterface.setLoginCallback((result, info, msg, quitApp) -> {
            Context context = this.activityWeakReference.get();
            if (context == null) {
                context = FxGlobalUtil.instance().getApplication();
            }
            if (null != context) {
                if (info != null) {
                    FxParamsKey params = FxGlobalUtil.instance().getParams();
                    info.setGameId(params.getGameId(context));
                    info.setGameSecret(params.getGameSecret(context));
                    info.setChannel(params.getPlatformId(context));
                }
            }
            loginCallback.loginResult(result, info, msg, quitApp);
        });
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        platformInterface.setLogoutCallback(logoutCallback);
    }

    @Override
    public void setSwitchingAccountListener(SwitchAccountListener switchAccountListener) {
        platformInterface.setSwitchingAccountListener(switchAccountListener);
    }

    @Override
    public void showFloat(Activity activity) {
        platformInterface.onShowFloatWidget(activity);
    }

    @Override
    public void showSplashView(Activity activity, FxSplashListener fxSplashListener) {
        platformInterface.showSplashView(activity, fxSplashListener);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams requestParams, OnInnerAdPlayFinishListener onInnerAdPlayFinishListener) {
        platformInterface.showStimulateAd(activity, requestParams, onInnerAdPlayFinishListener);
    }

    @Override
    public void showVIPCustomerWindow(Context context) {
        platformInterface.showVIPCustomerWindow(context);
    }

    @Override
    public void switchRole(Activity activity) {
        platformInterface.switchRole(activity);
    }

    @Override
    public void switchingAccount(Activity activity) {
        platformInterface.switchingAccount(activity);
    }

    /**
     * Bridges arch Lifecycle events of each registered activity to ActivityLifecycle, naming the
     * activity the event came from.
     */
    public static class FxLifecycleObservable implements LifecycleObserver {

        private final ActivityLifecycle lifecycle;

        public FxLifecycleObservable(ActivityLifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate(LifecycleOwner owner) {
            // The bundle is null because lifecycle events carry no saved state. The cast holds for
            // activities added through register, which takes a FragmentActivity.
            lifecycle.onCreate((Activity) owner, null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            lifecycle.onDestroy((Activity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause(LifecycleOwner owner) {
            lifecycle.onPause((Activity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume(LifecycleOwner owner) {
            lifecycle.onResume((Activity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart(LifecycleOwner owner) {
            lifecycle.onStart((Activity) owner);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop(LifecycleOwner owner) {
            lifecycle.onStop((Activity) owner);
        }

        public void register(FragmentActivity activity) {
            // An activity registered earlier keeps this observer attached, and its events still
            // report that activity, since each event names its owner.
            // Removing first makes addObserver attach it anew, so it is replayed events up to the
            // activity's current state.
            activity.getLifecycle().removeObserver(this);
            activity.getLifecycle().addObserver(this);
        }
    }
}
