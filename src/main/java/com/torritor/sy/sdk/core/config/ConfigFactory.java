/*
 * Central SDK configuration. It keeps the logged-in user as JSON in global shared preferences,
 * along with an in-memory fallback user id and the auto-login choice. init() sends the app's
 * signing signatures to the server, then records the signature verdict and screen-notch setting
 * and hands the returned config to the event proxy. URL, user and app-market configuration objects
 * are built in the constructor and exposed through getters.
 */
package com.torritor.sy.sdk.core.config;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.ConfigParams;
import com.torritor.sy.sdk.core.exception.SyHttpIoException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.http.entity.SdkConfigReq;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;

public class ConfigFactory {

    public static final String TAG = "sy-config";
    public static final String SP_CACHE_USER_INFO_KEY = "config_user_info";
    public static final String SP_CACHE_SCREEN_BANGS = "screen_bangs";
    public static final String SP_CACHE_SELECT_AUTO_LOGIN_KEY = "config_select_auto_login";

    private final UtilFactory utilFactory;
    private final SyUrlConfig syUrlConfig;
    private final UserConfig userConfig;
    private final AppMarket.Config appMarketConfig;
    /**
     * Volatile because the HTTP callback writes it, while isSignVerify may be read on other
     * threads.
     */
    private volatile boolean signVerify = true;
    /**
     * Kept only in memory; it stands in for the user id while no cached user info exists, and
     * clearUserInfo resets it.
     */
    private Integer registerCacheUserId;

    public ConfigFactory(UtilFactory utilFactory, ConfigParams configParams) {
        this.utilFactory = utilFactory;
        // The handler is created first so it can be passed to UserConfig; syUrlConfig receives
        // this factory while the constructor is still running.
        SyHandler userConfigHandler = utilFactory.async().newAsyncHandler("user_config_third");
        this.syUrlConfig = new SyUrlConfig(this, utilFactory, configParams);
        this.appMarketConfig = new AppMarket.Config(utilFactory);
        this.userConfig = new UserConfig(utilFactory, this, userConfigHandler);
    }

    public void clearUserInfo() {
        utilFactory.activity().globalSP().edit().remove(SP_CACHE_USER_INFO_KEY).apply();
        registerCacheUserId = null;
    }

    public AppMarket.Config getAppMarketConfig() {
        return appMarketConfig;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public Integer getUserId() {
        SyUserInfo userInfo = getUserInfo();
        Integer userId = (userInfo != null ? userInfo.getUserId() : null);
        // The cached user's id wins; registerCacheUserId is used only when there is no parsable
        // user info or its id is null.
        if (userId == null && registerCacheUserId != null) {
            userId = registerCacheUserId;
        }
        return userId;
    }

    public SyUserInfo getUserInfo() {
        // The JSON is read and parsed again on every call, so isLogin and getUserId always reflect
        // the latest saved or cleared value.
        String userJson = utilFactory.activity().globalSP().getString(SP_CACHE_USER_INFO_KEY, null);
        if (userJson == null) {
            return null;
        } else {
            try {
                return utilFactory.gson().from(userJson, SyUserInfo.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                // 缓存内容无法解析时视为未登录
            }
            return null;
        }
    }

    public void init(Application application, ConfigParams configParams) {
        syUrlConfig.initConfig(configParams);
        String appKey = utilFactory.base().appKey();
        SdkConfigReq sdkConfigReq = new SdkConfigReq();
        // Sends the app's signature list as a string; the server's answer decides whether the
        // package is treated as validly signed.
        sdkConfigReq.setSignSha256(Utils.getSignListToStr(application));
        utilFactory.http().sy().checkThirdSDK(appKey, sdkConfigReq)
                .enqueue(new EntityCallback<SyResp<SdkConfig>>() {

                    @Override
                    public void onResponse(SyResp<SdkConfig> sdkConfigSyResp) throws Exception {
                        int ret = sdkConfigSyResp.getRet();
                        switch (ret) {
                            case 1:
                                success(sdkConfigSyResp);
                                break;
                            // A 4001 result marks the signature check as failed, shows a toast on
                            // the UI thread and exits the app 3,000 ms later, then throws so the
                            // callback reports an error.
                            case 4001:
                                signVerify = false;
                                SyHandler.getUi().post(() -> {
                                    Toast.makeText(application, "检查到包体已损坏，3秒后退出游戏", Toast.LENGTH_SHORT).show();
                                    SyHandler.getUi().postDelayed(() -> SyGlobalUtils.syUtil().exitApp(application), 3_000);
                                });
                                throw new SyHttpIoException("签名异常、包体被修改");
                            default:
                                // Every other result code is turned into an exception carrying the
                                // full response text.
                                throw new SyHttpIoException("请求异常：" + sdkConfigSyResp.toString());
                        }
                    }

                    void success(SyResp<SdkConfig> sdkConfigSyResp) {
                        SdkConfig sdkConfig = sdkConfigSyResp.getContent();
                        Log.i(TAG, "checkThirdSDK: " + utilFactory.gson().toJson(sdkConfigSyResp));
                        // Null content or an OS other than Android (compared ignoring case) stops
                        // processing, so no setting below is stored.
                        if (sdkConfig == null || !"android".equalsIgnoreCase(sdkConfig.getOs())) {
                            return;
                        }

                        // Like the check above, this one ignores case, so "Android" also sets the
                        // status.
                        if ("android".equalsIgnoreCase(sdkConfig.getOs())) {
                            appMarketConfig.setStatus(sdkConfig);
                        }

                        //刘海屏适配配置
                        Integer screenBangs = sdkConfig.getScreenBangs();
                        // Stored as 1 only when the server sends exactly 1; null, 0 or 2 all store
                        // 0.
                        utilFactory.activity().putSp(
                                SP_CACHE_SCREEN_BANGS,
                                screenBangs != null && screenBangs == 1 ? 1 : 0
                        );

                        // The remaining config is handed to the event proxy, so these calls reach
                        // whichever SyEvent implementations are registered.
                        SyGlobalUtils.event().boxConfigInit(sdkConfig);
                        SyGlobalUtils.event().setAirBubblesConfig(sdkConfig.getAirBubble());
                        SyGlobalUtils.event().setLoginType(sdkConfig);
                    }
                });
    }

    public boolean isLogin() {
        // A cached value that cannot be parsed counts as logged out, because getUserInfo returns
        // null for it.
        return getUserInfo() != null;
    }

    public boolean isSelectAutoLogin() {
        return utilFactory.activity().globalSP().getBoolean(SP_CACHE_SELECT_AUTO_LOGIN_KEY, false);
    }

    public boolean isSignVerify() {
        return signVerify;
    }

    public void saveUserInfo(SyUserInfo syUserInfo) {
        utilFactory.activity().putSp(SP_CACHE_USER_INFO_KEY, utilFactory.gson().toJson(syUserInfo));
    }

    public void setRegisterCacheUserId(Integer registerCacheUserId) {
        this.registerCacheUserId = registerCacheUserId;
    }

    public void setSelectAutoLogin(boolean selectAutoLogin) {
        utilFactory.activity().putSp(SP_CACHE_SELECT_AUTO_LOGIN_KEY, selectAutoLogin);
    }

    public SyUrlConfig webUrl() {
        return syUrlConfig;
    }
}
