/*
 * Shows the SDK's login screen inside a container activity and turns the way it closes into one
 * LoginCallback call. login() posts a start-for-result on the UI handler, and the result callback
 * matches the returned code against the ActivityResult constants, reading the LoginActivityBean
 * carried in the result intent. The screen itself only hosts LoginFragment, which gets the launch
 * intent's extras as arguments. A back press reports LOGIN_CANCEL with the launch bean. Activity
 * results and permission results are passed on to AppMarket's web handlers.
 */
package com.torritor.sy.sdk.core.web.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torritor.sy.sdk.core.base.ActivityResult;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.AuthInfo;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.wx.fx.sdk.R;

/**
 * 登录注册界面
 */

public class LoginRegisterActivity extends ContainerActivity {
    /**
     * Last fragment placed in the container, set on first creation and by replace(); after a
     * recreation it stays null until replace() runs, since onCreate only assigns it when
     * savedInstanceState is null.
     */
    private BaseFragment fragment;
    /**
     * Result codes the callback in login() matches on. They must stay distinct. A screen closed
     * without a result (RESULT_CANCELED: the page's return or quit, no URL) reports CANCEL; any
     * other code is only logged and never reaches the listener.
     */
    public static final ActivityResult<LoginActivityBean> LOGIN_SUCCESS = new ActivityResult<>(6666, LoginActivityBean.class);
    public static final ActivityResult<LoginActivityBean> LOGIN_FAILURE = new ActivityResult<>(9999, LoginActivityBean.class);
    public static final ActivityResult<LoginActivityBean> LOGIN_CANCEL = new ActivityResult<>(7777, LoginActivityBean.class);
    public static final ActivityResult<LoginActivityBean> LOGIN_NO_CALLBACK = new ActivityResult<>(5555, LoginActivityBean.class);
    public static final String TAG = "sy—login";

    /**
     * Starts the login screen and routes its result to the listener. A null entity becomes an
     * empty bean, so the screen always gets one. The start is posted to the UI handler. The
     * listener runs once for success, failure or cancel (also a close without a result), and not at
     * all for LOGIN_NO_CALLBACK or unknown codes.
     */
    public static void login(final Activity activity, LoginActivityBean entity, final LoginCallback listener) {
        if (entity == null)
            entity = new LoginActivityBean();
        // Needed because entity is reassigned above and lambdas may capture only effectively final
        // locals.
        final LoginActivityBean bean = entity;

        SyHandler.getUi().post(() ->
                ActUtil.startActivityForResult(activity, LoginRegisterActivity.class, bean, (resultCode, data) -> {
                    if (resultCode == LOGIN_SUCCESS.getResultCode()) {
                        // The success bean comes from the result intent, not from the bean passed
                        // in, so data must carry it.
                        LoginActivityBean result = ActUtil.getResultIntentEntity(LOGIN_SUCCESS, data);
                        SyUserInfo info = result.getSyUserInfo();
                        // A success code without user info is turned into FAILURE with no
                        // AuthInfo, so the listener still runs exactly once.
                        if (info == null) {
                            listener.loginResult(Result.FAILURE, null, "获取用户信息异常", result.isRestartLogin());
                            return;
                        }
                        Log.d(TAG, "login: sdk登录成功并且回调");
                        // Argument order is authorize code, user id, user name, access token, and
                        // must match the AuthInfo constructor.
                        listener.loginResult(Result.SUCCESS, new AuthInfo(
                                info.getAuthorizeCode(),
                                info.getUserId(),
                                info.getUserName(),
                                info.getAccessToken()
                        ), null, result.isRestartLogin());
                    } else if (resultCode == LOGIN_FAILURE.getResultCode()) {
                        Log.d(TAG, "login: sdk登录失败并且回调");
                        LoginActivityBean result = ActUtil.getResultIntentEntity(LOGIN_FAILURE, data);
                        String message = result.getMessage();
                        listener.loginResult(Result.FAILURE, null, message, result.isRestartLogin());
                    } else if (resultCode == LOGIN_CANCEL.getResultCode()) {
                        Log.d(TAG, "login: 登录取消");
                        LoginActivityBean result = ActUtil.getResultIntentEntity(LOGIN_CANCEL, data);
                        String message = result.getMessage();
                        listener.loginResult(Result.CANCEL, null, message, result.isRestartLogin());
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        Log.d(TAG, "login: 登录界面关闭");
                        // No intent data is read here; the message is fixed and the restart flag
                        // comes from the bean the caller launched with.
                        listener.loginResult(Result.CANCEL, null, "取消登录", bean.isRestartLogin());
                    } else if (resultCode == LOGIN_NO_CALLBACK.getResultCode()) {
                        Log.d(TAG, "login: 异步登录，游戏会再次调起，本次不需要回调");
                    } else {
                        Log.d(TAG, "login: sdk登录发生未知情况。code=" + resultCode);
                    }
                })
        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPanelColor(getResources().getColor(R.color.default_background_color));
        // Posted on the container view, so the resize and the fragment commit run after onCreate
        // returns rather than inside it.
        getContainer().post(() -> {
            smallContainer();
            // On a recreation the fragment manager restores the fragment itself, so committing
            // again would swap the restored one for a fresh LoginFragment.
            if (savedInstanceState == null) {
                fragment = new LoginFragment();
                // The launch extras, including the bean given to login(), become LoginFragment's
                // arguments.
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
            }
        });
    }

    @Override
    public void replace(BaseFragment fragment) {
        super.replace(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // Falls back to an empty bean when the intent carries none; setMessage returns that same
        // bean, which becomes the result.
        LoginActivityBean bean = ActUtil.getSerializable(LoginActivityBean.class,getIntent(), new LoginActivityBean());
        // setResult must come before super.onBackPressed(), which by default finishes the
        // activity; without it the caller would receive RESULT_CANCELED instead of LOGIN_CANCEL.
        setResult(LOGIN_CANCEL, bean.setMessage("取消登录"));
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches both the base class and AppMarket, with this activity passed along.
        AppMarket.singleInstance().onWebActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppMarket.singleInstance().onWebRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }
}
