/*
 * Implements both the game-facing LoginAuth calls and the SDK-side LoginEvent calls. A plain
 * login, an account switch and a channel's own login all open LoginRegisterActivity. Each routes
 * its result through the private loginResult, which forwards it to the game's LoginCallback and,
 * on success, opens any forced gift page over the game activity. Logout and switch clear, in the
 * same order, the stored user, the role message, the forced gift cache and the CPS login state.
 * The game learns of a logout through LogoutCallback and of a switch through
 * SwitchAccountCallback.
 */
package com.torritor.sy.sdk.core.fun.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.factory.model.LoginAuth;
import com.torritor.sy.sdk.core.http.entity.SdkConfig;
import com.torritor.sy.sdk.core.listener.LogoutCallback;
import com.torritor.sy.sdk.core.listener.SwitchAccountCallback;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.wx.fx.sdk.R;

/**
 * Login through the web login screen, the saved account in config(), logout, account switch and
 * account cancellation. Every login result goes to the callback set by the game.
 */
public class LoginAuthImpl implements LoginAuth, LoginEvent {

    public static final String TAG = "sy-login";
    /**
     * Three seconds, the time the silent-login welcome popup stays up.
     */
    private static final long SILENT_TIP_MILLIS = 3000L;

    private final UtilFactory utilFactory;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private SwitchAccountCallback switchAccountCallback;
    /**
     * From the server config (auto_login); null until it has arrived.
     */
    private Integer autoLogin;

    public LoginAuthImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        // A channel that logs in by itself hands its account over here; the login screen then
        // only checks it with the server (LoginFragment, NO_CONTAINER_LOGIN).
        AppMarket.singleInstance().setNoContainerLoginCallback((result, info) -> {
            // A success needs the game activity to host the check screen; without that activity
            // the login is reported as a failure.
            if (result == LoginResult.SUCCESS) {
                Activity activity = SyGlobalUtils.instance().getInitMainActivity();
                if (activity == null) {
                    Log.e(TAG, "noContainerLogin: 未找到游戏 Activity");
                    loginResult(Result.FAILURE, null, "登录异常", false);
                    return;
                }
                // The channel's info travels as requestBean, and the result comes back through the
                // same loginResult as a normal login.
                LoginRegisterActivity.login(activity, new LoginActivityBean()
                        .setLoginMode(LoginActivityBean.LoginMode.NO_CONTAINER_LOGIN)
                        .setRequestBean(info), this::loginResult);
            } else if (result == LoginResult.CANCEL) {
                // Null info gives a null message; every channel result reports restartLogin as
                // false.
                loginResult(Result.CANCEL, null, info == null ? null : info.getErrorMsg(), false);
            } else {
                loginResult(Result.FAILURE, null, info == null ? null : info.getErrorMsg(), false);
            }
        });
    }

    /**
     * The saved account logs in silently when the player chose auto login, unless the server
     * turned auto login off.
     */
    private boolean isSilentLogin() {
        // Example: logged in, auto login chosen and no server config yet (autoLogin null) gives
        // true. A server auto_login of 0 gives false, and any other value, such as 1, keeps it
        // true. The null check comes first, so autoLogin is unboxed only when it is non-null.
        return utilFactory.config().isLogin()
                && utilFactory.config().isSelectAutoLogin()
                && (autoLogin == null || autoLogin != 0);
    }

    /**
     * The single sink for every login result. When no LoginCallback is set, the result is only
     * logged, but a success still opens the gift page.
     */
    private void loginResult(Result result, AuthInfo authInfo, String msg, boolean restartLogin) {
        Log.d(TAG, "loginResult: " + result + " " + msg);
        if (loginCallback != null) {
            loginCallback.loginResult(result, authInfo, msg, restartLogin);
        }
        Activity game = SyGlobalUtils.instance().getInitMainActivity();
        if (result == Result.SUCCESS && game != null) {
            // the forced gift page the login answer carried (none: nothing opens)
            SyGlobalUtils.event().forceGiftOpenPage(game);
        }
    }

    @Override
    public void cancellationAccount(RoleMessage roleMessage, CancellationAccountCallback cancellationAccountCallback) {
        AppMarket.singleInstance().cancellationAccount(roleMessage, cancellationAccountCallback);
    }

    @Override
    public void initUserInfo(String userId, String token, String userName) {
        // An empty or null userId is stored as null; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        SyUserInfo userInfo = new SyUserInfo()
                .setUserId(TextUtils.isEmpty(userId) ? null : Integer.valueOf(userId))
                .setAccessToken(token)
                .setUserName(userName);
        utilFactory.config().saveUserInfo(userInfo);
    }

    @Override
    public void login(Activity activity) {
        // Whether the login is silent is decided when the screen opens, from the stored account
        // and the server's auto_login.
        LoginActivityBean bean = new LoginActivityBean().setSilentLogin(isSilentLogin());
        LoginRegisterActivity.login(activity, bean, this::loginResult);
    }

    @Override
    public void logout(boolean showTip, boolean isAuto) {
        Log.d(TAG, "logout: showTip=" + showTip + " isAuto=" + isAuto);
        // Local state is cleared before the game is told, so the LogoutCallback runs after the SDK
        // is already logged out; isAuto is only logged.
        utilFactory.config().clearUserInfo();
        SyGlobalUtils.event().clearRoleMessage();
        SyGlobalUtils.event().forceGiftClearCache();
        Cps.singleInstance().logoutEvent();
        if (showTip) {
            // Posted to the UI thread, so the toast shows whichever thread calls logout.
            SyHandler.getUi().post(() ->
                    Toast.makeText(utilFactory.application(), "已退出登录", Toast.LENGTH_SHORT).show());
        }
        if (logoutCallback != null) {
            logoutCallback.logout();
        }
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void setLoginType(SdkConfig sdkConfig) {
        // The stored value feeds isSilentLogin; a null keeps silent login allowed.
        this.autoLogin = sdkConfig.getAutoLogin();
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
        // The same callback is passed on to the app-market plug-in as well.
        AppMarket.singleInstance().setLogoutCallback(logoutCallback);
    }

    @Override
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {
        this.switchAccountCallback = switchAccountCallback;
    }

    /**
     * A popup at the top of the game's activity for a few seconds.
     */
    @Override
    public void showSilentTipPopupForUserName(String userName) {
        // Posted to the UI thread because it builds views; it does nothing when no game activity
        // is registered.
        SyHandler.getUi().post(() -> {
            Activity activity = SyGlobalUtils.instance().getInitMainActivity();
            if (activity == null) {
                return;
            }
            View view = LayoutInflater.from(activity).inflate(R.layout.sy_popup_silent_tip, null);
            ((TextView) view.findViewById(R.id.sy_txt_silent_login_tip)).setText(userName + "，欢迎回来");
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dismissed after SILENT_TIP_MILLIS by a delayed task on the UI handler.
            SyHandler.getUi().postDelayed(popup::dismiss, SILENT_TIP_MILLIS);
        });
    }

    /**
     * Logs the account out (without the LogoutCallback: the game gets the SwitchAccountCallback
     * instead) and opens the login screen again;
     * its result is reported with restartLogin set.
     */
    @Override
    public void switchAccount(Activity activity) {
        // The app-market plug-in is told first, and then the same state is cleared as in logout.
        AppMarket.singleInstance().switchAccountYes();
        utilFactory.config().clearUserInfo();
        SyGlobalUtils.event().clearRoleMessage();
        SyGlobalUtils.event().forceGiftClearCache();
        Cps.singleInstance().logoutEvent();
        if (switchAccountCallback != null) {
            switchAccountCallback.switchAccount();
        }
        // The bean leaves silentLogin false, so the player always picks the new account on the
        // screen.
        LoginRegisterActivity.login(activity, new LoginActivityBean().setRestartLogin(true), this::loginResult);
    }
}
