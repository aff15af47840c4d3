/*
 * Implements SdkFactory for the SY SDK on top of the utilities of AbstractSDKFactory. The
 * constructor builds the feature modules, registers each with SyGlobalUtils under its event class,
 * registers the factory itself and only then applies the debug setting. Public calls are forwarded
 * to the module that owns them, and several also reach the AppMarket and Cps plug-ins. Every
 * lifecycle callback, and init(Activity), goes to the annotation-driven lifecycle first, then
 * AppMarket, then Cps.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;

import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.entity.WebUrlSuffix;
import com.torritor.sy.sdk.core.factory.AbstractSDKFactory;
import com.torritor.sy.sdk.core.factory.AnnotationLifecycleImpl;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.ErrorReportEvent;
import com.torritor.sy.sdk.core.fun.ErrorReportModule;
import com.torritor.sy.sdk.core.fun.ExitEvent;
import com.torritor.sy.sdk.core.fun.ExitModule;
import com.torritor.sy.sdk.core.fun.SuitAgeRemind;
import com.torritor.sy.sdk.core.fun.SuitAgeRemindEvent;
import com.torritor.sy.sdk.core.fun.active.SyActiveEvent;
import com.torritor.sy.sdk.core.fun.active.SyActiveImpl;
import com.torritor.sy.sdk.core.fun.anti.addiction.AntiAddictionImpl;
import com.torritor.sy.sdk.core.fun.anti.addiction.SyAntiAddictionEvent;
import com.torritor.sy.sdk.core.fun.apk.update.ApkUpdateEvent;
import com.torritor.sy.sdk.core.fun.apk.update.ApkUpdateModule;
import com.torritor.sy.sdk.core.fun.auth.CancellationAccountCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginAuthImpl;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.LoginEvent;
import com.torritor.sy.sdk.core.fun.box.BoxEvent;
import com.torritor.sy.sdk.core.fun.box.BoxModule;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallEvent;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallModule;
import com.torritor.sy.sdk.core.fun.force.gift.ForceGiftFunction;
import com.torritor.sy.sdk.core.fun.force.gift.SyForceGiftEvent;
import com.torritor.sy.sdk.core.fun.init.SdkInfo;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdEvent;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdModuleImpl;
import com.torritor.sy.sdk.core.fun.inner.ad.OnInnerAdPlayFinishListener;
import com.torritor.sy.sdk.core.fun.pay.PayEventCallback;
import com.torritor.sy.sdk.core.fun.pay.PayImpl;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.fun.pay.PayResultListener;
import com.torritor.sy.sdk.core.fun.red.packets.RedPacketEvent;
import com.torritor.sy.sdk.core.fun.red.packets.RedPacketModule;
import com.torritor.sy.sdk.core.fun.report.DataReportEvent;
import com.torritor.sy.sdk.core.fun.report.DataReportImpl;
import com.torritor.sy.sdk.core.fun.splash.SplashFinish;
import com.torritor.sy.sdk.core.fun.splash.config.SplashConfig;
import com.torritor.sy.sdk.core.fun.splash.impl.SplashScreenActivity;
import com.torritor.sy.sdk.core.fun.vip.VipEvent;
import com.torritor.sy.sdk.core.fun.vip.VipModel;
import com.torritor.sy.sdk.core.http.NetworkChangeCallback;
import com.torritor.sy.sdk.core.listener.CallbackListener;
import com.torritor.sy.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.listener.InitCallback;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.OpenGamePayPageListener;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.yw.BuildConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * The SY SDK: builds the feature modules over the utilities of AbstractSDKFactory, registers
 * them as the SDK events, and hands every SdkFactory call to the module that does the work.
 */
public abstract class AbstractSySDKFactory extends AbstractSDKFactory implements SdkFactory {

    public static final String TAG = "sy-sdk";

    /**
     * Set in the constructor, so it is still false while the superclass field initialisers call
     * configParams(): the first host set is always the release one.
     */
    protected boolean isDebug;

    /**
     * Field initialisers of this class run only after the superclass constructor returns, so this
     * is still null while AbstractSDKFactory is being built; code reached from there cannot use
     * it.
     */
    private final AnnotationLifecycleImpl lifecycle = new AnnotationLifecycleImpl();
    /**
     * The module fields hold the same instances that the constructor registers as events, so a
     * direct call from this class and an event dispatch reach one object.
     */
    private final ExitModule exitModule;
    private final LoginAuthImpl loginAuth;
    private final PayImpl payModule;
    private final DataReportImpl dataReport;
    private final VipModel vipModel;
    private final InnerAdModuleImpl innerAdModule;
    private final FloatBallModule floatBallModule;
    /**
     * Null until the game sets it; pay checks for null, and setting it again replaces the earlier
     * listener.
     */
    private OpenGamePayPageListener openGamePayPageListener;

    public AbstractSySDKFactory() {
        // AbstractSDKFactory's own setup, including its configParams() call and any makeWebUrlMap
        // override, completes before any statement below runs.
        super();
        // Both plug-in singletons receive this factory before any module is built, so their later
        // init and lifecycle calls run with it already set.
        AppMarket.singleInstance().setUtilFactory(this);
        Cps.singleInstance().setUtilFactory(this);

        // Every module is built while isDebug is still false, so a module constructor that reads
        // that flag sees false.
        exitModule = new ExitModule(this);
        loginAuth = new LoginAuthImpl(this);
        payModule = new PayImpl(this);
        dataReport = new DataReportImpl(this);
        vipModel = new VipModel(this);
        innerAdModule = new InnerAdModuleImpl(this);
        floatBallModule = new FloatBallModule(this);
        // No field of this class holds the anti-addiction module; this class reaches it only
        // through its SyAntiAddictionEvent registration.
        AntiAddictionImpl antiAddiction = new AntiAddictionImpl(this);

        // Each event class is bound to one module. ErrorReport, RedPacket, SuitAgeRemind, Active,
        // ApkUpdate, ForceGift and Box have no field here, so the methods of this class never call
        // them directly.
        SyGlobalUtils.instance()
                .registerEvent(ErrorReportEvent.class, new ErrorReportModule(this))
                .registerEvent(ExitEvent.class, exitModule)
                .registerEvent(LoginEvent.class, loginAuth)
                .registerEvent(PayEventCallback.class, payModule)
                .registerEvent(DataReportEvent.class, dataReport)
                .registerEvent(RedPacketEvent.class, new RedPacketModule(this))
                .registerEvent(VipEvent.class, vipModel)
                .registerEvent(InnerAdEvent.class, innerAdModule)
                .registerEvent(FloatBallEvent.class, floatBallModule)
                .registerEvent(SyAntiAddictionEvent.class, antiAddiction)
                .registerEvent(SuitAgeRemindEvent.class, new SuitAgeRemind(this))
                .registerEvent(SyActiveEvent.class, new SyActiveImpl(this))
                .registerEvent(ApkUpdateEvent.class, new ApkUpdateModule(this))
                .registerEvent(SyForceGiftEvent.class, new ForceGiftFunction(this))
                .registerEvent(BoxEvent.class, new BoxModule(this));
        // The factory itself is registered after all events, once every module field is set.
        SyGlobalUtils.instance().register(this);

        // BuildConfig.DEBUG fixes the flag at build time; a release build never installs a debug
        // config here.
        isDebug = BuildConfig.DEBUG;
        SyGlobalUtils.instance().setDebug(isDebug);
        if (isDebug) {
            // getDebugConfig is abstract and called from this constructor, so a subclass override
            // runs before the subclass's own field initialisers and cannot rely on those fields.
            SyGlobalUtils.instance().setDebugConfig(getDebugConfig(this));
        }
    }

    /**
     * The environments a debug build can switch between, or null.
     */
    protected abstract DebugConfig getDebugConfig(UtilFactory factory);

    /**
     * Used only by showSplashView, and only when AppMarket does not take the splash itself.
     */
    protected abstract SplashConfig getSplashConfig();

    /**
     * The H5 page suffixes; subclasses add theirs. Called from configParams(), before this
     * class's fields are set.
     */
    protected Map<WebUrlSuffix, String> makeWebUrlMap() {
        // An EnumMap keyed by WebUrlSuffix. The base adds no entries, so without an override every
        // suffix lookup finds nothing.
        return new EnumMap<>(WebUrlSuffix.class);
    }

    /**
     * Application init: the picture loader, hosts, base info from the manifest, the server config
     * request, the network callback that fetches the public IP, then the modules and plug-ins that
     * start with the application.
     */
    @Override
    public void init(Application application) {
        SyIMG.get().init(application);
        super.init(application);
        // registerDefaultNetworkCallback exists only from API 24. On older devices no
        // NetworkChangeCallback is registered, so network changes are not observed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            application.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new NetworkChangeCallback());
        }
        // The ad module and the Cps plug-in start after the network callback; each receives the
        // Application, not an activity.
        innerAdModule.init(application);
        Cps.singleInstance().initApplication(application);
    }

    /**
     * Activity init: keeps the game activity, runs the modules' initActivity, starts the plug-ins
     * and calls initFinish() on the UI thread once they have finished (or timed out).
     */
    @Override
    public void init(Activity activity, SyInitConfig initConfig, InitCallback initCallback) {
        // The activity is stored globally before lifecycle.init, so module init methods run with
        // it already set.
        SyGlobalUtils.instance().setActivity(activity);
        lifecycle.init(activity, initConfig, initCallback);
        AppMarket.init(activity);
        Cps.init(activity);
        // Runs last, after the modules and both plug-ins have started, and hands the game's
        // callback to the inherited initRegister.
        initRegister.invokeCallback(initCallback);
    }

    //<editor-fold desc="login">
    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        // These login calls only forward to loginAuth; the listeners set here are held by that
        // module, not by this class.
        loginAuth.setLoginCallback(loginCallback);
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        loginAuth.setLogoutCallback(logoutCallback);
    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {
        loginAuth.setSwitchAccountCallback(switchAccountCallback);
    }

    @Override
    public void login(Activity activity) {
        loginAuth.login(activity);
    }

    /**
     * The arguments come in the order userId, token, userName; the FX PlatformInterface takes
     * token before userId.
     */
    @Override
    public void initUserInfo(String userId, String token, String userName) {
        loginAuth.initUserInfo(userId, token, userName);
    }

    @Override
    public void logout(boolean showTip, boolean isAuto) {
        loginAuth.logout(showTip, isAuto);
    }

    @Override
    public void switchAccount(Activity activity) {
        loginAuth.switchAccount(activity);
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback) {
        loginAuth.cancellationAccount(roleMessage, cancellationAccountCallback);
    }
    //</editor-fold>

    /**
     * Tells the game's pay-page listener, then opens the SDK pay page (when logged in and the
     * order is valid).
     */
    @Override
    public void pay(Activity activity, PayInfo payInfo, PayResultListener listener) {
        // The game's listener is told before payModule checks login and order, so it fires even
        // when no pay page opens.
        if (openGamePayPageListener != null) {
            openGamePayPageListener.payPageOpen();
        }
        payModule.pay(activity, payInfo, listener);
    }

    /**
     * Fills the logged-in user's id and token where the game left them out, then reports to the
     * SDK and to the channel plug-in.
     */
    @Override
    public void reportedData(Report event, RoleMessage roleMessage) {
        // May be null; in that case the access token is left as the game passed it.
        SyUserInfo userInfo = config().getUserInfo();
        // Only null values are filled in, so an empty userId or token from the game is kept.
        // roleMessage must not be null, and the caller's object is changed in place.
        if (roleMessage.getUserId() == null) {
            roleMessage.setUserId(config().getUserId());
        }
        if (roleMessage.getAccessToken() == null && userInfo != null) {
            roleMessage.setAccessToken(userInfo.getAccessToken());
        }
        // The SDK report goes first, then AppMarket's, and both see the filled-in message.
        dataReport.reportedData(event, roleMessage);
        AppMarket.singleInstance().reportedData(event, roleMessage);
    }

    @Override
    public void sdkActive(Activity activity) {
        // Unlike reportedData, activation goes only to the data report module; AppMarket is not
        // told.
        dataReport.sdkActive(activity);
    }

    @Override
    public void isVIP(CallbackListener<Boolean> listener) {
        vipModel.isVIP(listener);
    }

    @Override
    public void showVIPWindows(Context context) {
        vipModel.showVIPWindows(context);
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener listener) {
        innerAdModule.showStimulateAd(activity, params, listener);
    }

    @Override
    public void floatPopupShow(Activity activity) {
        floatBallModule.floatPopupShow(activity);
    }

    @Override
    public void floatPopupDismiss() {
        floatBallModule.floatPopupDismiss();
    }

    /**
     * Asks the player; confirming closes the SDK pages and the game activity and ends the process.
     */
    @Override
    public void exitApp(Activity activity) {
        exitModule.exitApp(activity);
    }

    @Override
    public void getOAID(CallbackListener<String> callback) {
        // The OAID is passed on when syncOAID delivers it, so the callback may run after getOAID
        // has returned.
        base().syncOAID(oaid -> callback.invoke(oaid));
    }

    @Override
    public void setOpenGamePayPageListener(OpenGamePayPageListener listener) {
        this.openGamePayPageListener = listener;
    }

    @Override
    public void showSplashView(Activity activity, SplashFinish finish) {
        // A true result from AppMarket means it took the request. Only on false does the SDK's own
        // splash open, with getSplashConfig().
        if (!AppMarket.singleInstance().showSplashView(activity, finish)) {
            SplashScreenActivity.show(activity, getSplashConfig(), finish);
        }
    }

    /**
     * Delivered once the OAID is known.
     */
    @Override
    public void getSdkInfo(CallbackListener<SdkInfo> callback) {
        // Every field is read when the OAID arrives, not when getSdkInfo is called, so network
        // type, operator and IP reflect that later moment.
        base().syncOAID(oaid -> callback.invoke(new SdkInfo()
                .setAppKey(base().appKey())
                .setChannel(base().channelId())
                .setDeviceType(Build.MODEL)
                .setNetwork(http().netWorkType())
                .setOp(http().getOperator())
                .setOs("android")
                .setOsVersion(Build.VERSION.RELEASE)
                .setGameVersion(base().getAppVersionName())
                .setSdkVersion(base().getSdkVersion())
                .setAndroidId(base().androidId())
                .setImei(base().imei())
                .setInIp(http().ip())
                .setOaid(oaid)));
    }

    //<editor-fold desc="lifecycle: the modules' @SyLifecycle methods, then the plug-ins">
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        lifecycle.onCreate(activity, savedInstanceState);
        AppMarket.singleInstance().onCreate(activity, savedInstanceState);
        Cps.singleInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        lifecycle.onStart(activity);
        AppMarket.singleInstance().onStart(activity);
        Cps.singleInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        lifecycle.onRestart(activity);
        AppMarket.singleInstance().onRestart(activity);
        Cps.singleInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        lifecycle.onResume(activity);
        AppMarket.singleInstance().onResume(activity);
        Cps.singleInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        lifecycle.onPause(activity);
        AppMarket.singleInstance().onPause(activity);
        Cps.singleInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        lifecycle.onStop(activity);
        AppMarket.singleInstance().onStop(activity);
        Cps.singleInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        lifecycle.onDestroy(activity);
        AppMarket.singleInstance().onDestroy(activity);
        Cps.singleInstance().onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        lifecycle.onBackPressed(activity);
        AppMarket.singleInstance().onBackPressed(activity);
        Cps.singleInstance().onBackPressed(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Modules and both plug-ins receive every result and none of them consumes it, so their
        // request codes must not clash.
        lifecycle.onActivityResult(activity, requestCode, resultCode, data);
        AppMarket.singleInstance().onActivityResult(activity, requestCode, resultCode, data);
        Cps.singleInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are likewise passed to the modules, AppMarket and Cps alike, so each
        // of them has to ignore request codes it did not issue.
        lifecycle.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        AppMarket.singleInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Cps.singleInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        lifecycle.onConfigurationChanged(activity, newConfig);
        AppMarket.singleInstance().onConfigurationChanged(activity, newConfig);
        Cps.singleInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle.onNewIntent(activity, intent);
        AppMarket.singleInstance().onNewIntent(activity, intent);
        Cps.singleInstance().onNewIntent(activity, intent);
    }
    //</editor-fold>
}
