package com.wx.fx.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

/**
 * The FX SDK for games that take their results through CallBackListener: each call goes to the
 * controller of FWxSDK.getInstance().
 */
public class WXinSDK implements LoginCallback {

    /**
     * The game server's check of a login's authorize code (form and sign as in MainActivity).
     */
    private static final String TOKEN_URL = "https://api.example/oauth/token";

    private static final WXinSDK INSTANCE = new WXinSDK();

    private CallBackListener accountCallBackListener;

    public static WXinSDK getInstance() {
        return INSTANCE;
    }

    private WXinSDK() {
    }

    public String TOKEN() {
        return TOKEN_URL;
    }

    /**
     * Success is reported on the main thread after init has returned, so the callbacks a game sets
     * right after init are in place before it starts a login. The FX SDK reports no init failure.
     */
    public void init(Activity activity, boolean showSplash, Orientation orientation, CallBackListener callBackListener) {
        FxInitConfig config = new FxInitConfig()
                .setShowSplash(showSplash)
                .setOrientation(FxInitConfig.Orientation.valueOf(orientation.name()));
        FWxSDK.getInstance().init(activity, config,
                () -> new Handler(Looper.getMainLooper()).post(() -> callBackListener.onSuccess(null)));
    }

    /**
     * A null listener keeps the one set before.
     */
    public void login(Activity activity, CallBackListener callBackListener) {
        if (callBackListener != null) {
            setAccountCallBackLister(activity, callBackListener);
        }
        FWxSDK.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        FWxSDK.getInstance().logout();
    }

    public void showFloatView(Activity activity) {
        FWxSDK.getInstance().showFloat(activity);
    }

    public void dismissFloatView(Activity activity) {
        FWxSDK.getInstance().dismissFloat();
    }

    public void initUserInfo(Activity activity, String token, String userId, String userName) {
        FWxSDK.getInstance().initUserInfo(activity, token, userId, userName);
    }

    /**
     * Login results go to callBackListener: success with the login as JSON (authorizeCode, gameId,
     * gameSecret, channel, extInfo, userId, userName, ...), failure with the FxResult's ordinal as
     * code (1 failure, 2 cancel).
     */
    public void setAccountCallBackLister(Activity activity, CallBackListener callBackListener) {
        accountCallBackListener = callBackListener;
        FWxSDK.getInstance().setLoginCallback(this);
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        FWxSDK.getInstance().setLogoutCallback(logoutCallback);
    }

    /**
     * The FX SDK has no real-name step of its own: its logins carry no is_bind_ID_card, so the
     * listener is never called.
     */
    public void setRealNameCallbackListener(Activity activity, LWCallBackListener listener) {
    }

    @Override
    public void loginResult(FxResult result, FxAuthInfo authInfo, String msg, boolean isBindLogin) {
        if (result == FxResult.SUCCESS) {
            accountCallBackListener.onSuccess(AppUtil.toJson(authInfo));
        } else {
            accountCallBackListener.onFailure(result.ordinal(), msg);
        }
    }
}
