package com.torritor.fx.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.IngotsParams;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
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

/**
 * sdk初始化与设置
 */
public interface FxSdkController extends ActivityLifecycle {
    /**
     * 初始化
     *
     * @param context  上下文
     * @param fxConfig fx相关配置
     * @param callback 初始化回调
     */
    void init(Activity context, FxInitConfig fxConfig, InitCallback callback);

    /**
     * 显示float
     *
     * @param activity 当前context
     */
    void showFloat(Activity activity);

    /**
     * 退出程序
     */
    void exitApp(Activity activity);

    /**
     * 获取sdk信息
     *
     * @param callback 回调
     */
    void getSDkInfo(SdkInfoCallback callback);

    /**
     * 切换游戏账户
     */
    void switchingAccount(Activity context);

    /**
     * 切换角色
     *
     * @param context 环境
     */
    void switchRole(Activity context);

    /**
     * 唤起会员客服浮窗
     *
     * @param context 环境
     */
    void showVIPCustomerWindow(Context context);

    /**
     * 隐藏悬浮窗
     */
    void dismissFloat();

    /**
     * 判断是否是会员
     *
     * @param callback 判断是否是会员回调
     */
    void isVIP(CallbackListener<Boolean> callback);


    /**
     * 用户信息初始化
     *
     * @param loginContext 登录的环境上下文
     * @param token        登录令牌
     * @param userId       用户id
     * @param userName     用户名
     */
    void initUserInfo(Activity loginContext, String token, String userId, String userName);

    /**
     * 开始登录
     *
     * @param loginContext 登录环境
     */
    void login(Activity loginContext);


    /**
     * The callback is stored only when it is non-null, so passing null keeps whichever callback
     * was set before. It is stored before login(context) runs, so it is already in place when
     * login reports back.
     */
    default void login(Activity context, LoginCallback loginCallback) {
        if (loginCallback != null) {
            setLoginCallback(loginCallback);
        }

        login(context);
    }

    /**
     * 注销
     *
     * @param needCall 是否需要回调
     */
    void logout(boolean needCall);

    /**
     * 注销 （不需要回调）
     */
    default void logout(){
        // Same as logout(false): no logout callback is requested.
        logout(false);
    }

    /**
     * 是否登录
     *
     * @return true表示是，false表示否
     */
    boolean isLogin();

    /**
     * 设置切换到登录界面回调
     *
     * @param loginCallback 登录回调
     */
    void setLoginCallback(LoginCallback loginCallback);

    /**
     * 设置注销回调
     *
     * @param logoutCallback 注销回调
     */
    void setLogoutCallback(LogoutCallback logoutCallback);

    /**
     * 设置切换账号监听器
     *
     * @param switchingAccountListener 切换账号接口
     */
    void setSwitchingAccountListener(SwitchAccountListener switchingAccountListener);

    /**
     * 支付
     *
     * @param payParams 支付的相关参数
     */
    void pay(Activity context, PayParams payParams, PayResultListener payCallback);


    /**
     * 记录数据
     *
     * @param report      上报类型
     * @param roleMessage 角色信息
     */
    void reportedData(Report report, RoleMessage roleMessage);

    /**
     * 获取设备id
     */
    void getDeviceId(Context context, RequestOAIDCallback callback);

    /**
     * application初始化
     */
    void initApplicationAttach(Context context, Application application);

    /**
     * application初始化
     */
    void initApplication(Application application);

    /**
     * 注册生命周期
     */
    void registerLifecycle(FragmentActivity activity);

    /**
     * 开屏广告展示接口
     *
     * @param context  活动
     * @param listener 回调
     */
    void showSplashView(Activity context, FxSplashListener listener);

    void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback callback);


    /**
     * 预加载激励广告
     */
    void preloadStimulateAd(Activity activity, RequestParams params);

    void ingotConsumption(IngotsParams params);

    /**
     * 展示激励广告
     */
    default void showStimulateAd(Activity activity, RequestParams params) {
        // Passes an empty listener, so implementations never get a null finish listener through
        // this overload. Use the three-argument form to react when playback ends.
        showStimulateAd(activity, params, () -> {
        });
    }

    /**
     * 展示激励广告
     *
     * @param closeStimulateListener 广告播放完毕的监听回调
     */
    void showStimulateAd(Activity activity, RequestParams params, OnInnerAdPlayFinishListener closeStimulateListener);
}
