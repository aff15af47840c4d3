/*
 * Login variant of the web fragment: it chooses a login URL from its arguments, initialises the
 * page and connects the app-market third-party login flow. Page callbacks handle login success,
 * registration and float-ball settings. Outcomes go back through setResult with the LOGIN_SUCCESS,
 * LOGIN_FAILURE or LOGIN_CANCEL code and a LoginActivityBean, followed by finish. A registration
 * sets signUpPromptFragment, and a later login success then finishes through that prompt instead
 * of directly.
 */
package com.torritor.sy.sdk.core.web.login;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.register.DataBody;
import com.torritor.lib.jsbridge.register.ToJson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.exception.SyException;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.SyThirdLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketType;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.utils.app.msg.BaseMessageFactory;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.SyWebInit;
import com.torritor.sy.sdk.core.web.WebFragment;
import com.torritor.sy.sdk.core.web.third.LoadConfig;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import java.io.Serializable;

public class LoginFragment extends WebFragment {
    public static final String TAG = "sy-login-web";
    public static final String LOGIN_CACHE = "sy-login-cache";

    private WebViewLoginApi loginApi;
    /**
     * Set only by registerSuccess when the page returned a password. loginSuccess then finishes
     * through it.
     */
    private SignUpPromptFragment signUpPromptFragment;

    /**
     * 清除三方登录回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the market callback set in loadBefore, which points back at this fragment.
        AppMarket.singleInstance().preloadAppMarketLoginCallback(null);
    }

    @Override
    protected String webUrl() {
        // Missing arguments fall back to a default bean. One-key box login outranks silent login,
        // which outranks normal login; for example, a bean with both one-key and silent set gets
        // the BOX_ONE_KEY_LOGIN URL.
        LoginActivityBean loginActivityBean =
                ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean());
        String webUrl;
        if (loginActivityBean.getBoxOneKeyLogin()) {
            webUrl = SyGlobalUtils.config().webUrl().get(URLType.BOX_ONE_KEY_LOGIN);
        } else {
            if (loginActivityBean.isSilentLogin()) {
                //静默登录走的是自己的SilentLogin
                webUrl = SyGlobalUtils.config().webUrl().get(URLType.SILENT_LOGIN);
            } else {
                webUrl = SyGlobalUtils.config().webUrl().get(URLType.LOGIN);
            }
        }
        Log.d(TAG, "webUrl: " + webUrl);
        return webUrl;
    }


    @Override
    protected void loadBefore(SDKWebView webView, CallApi apiTask) {
        // Created here because the base onViewCreated calls loadBefore after bridge registration
        // and before loadUrl. The init call sends the SyWebInit data built from the activity.
        loginApi = webView.create(WebViewLoginApi.class);
        SyWebInit syWebInit = SyWebInit.make(getActivity());
        Log.i(TAG, "initObj: "+SyGlobalUtils.syUtil().toJson(syWebInit));
        loginApi.init(syWebInit)
                .invoke(reply -> {
                    Log.d(TAG, "invoke: web初始化成功");
                });
        AppMarket.invokeRegisterWebView(webView);
        // The market's login observer receives this fragment, the view and loginApi, so it can
        // answer page requests on the fragment's behalf.
        webView.register(AppMarket.singleInstance().loginWebObserver(this, webView, loginApi));
        // amLoginCallback serves as the market's login callback until onDestroy clears it.
        AppMarket.singleInstance().preloadAppMarketLoginCallback(this::amLoginCallback);
        SyGlobalUtils.event().apkUpdateModuleRegisterWebView(this, webView);

        // 三方手游呼出
        LoginActivityBean loginBean = ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean());
        // In no-container mode the request bean must be an AmLoginInfo; any other type shows a
        // toast and closes. On the YYB platform the page is also hidden while the third-party
        // login runs.
        if (loginBean.getLoginMode() == LoginActivityBean.LoginMode.NO_CONTAINER_LOGIN) {
            Serializable bodySerializable = loginBean.getRequestBean();
            if (bodySerializable instanceof AmLoginInfo) {
                if (AppMarket.config().getPlatform() == AppMarketType.YYB) {
                    webView.setVisibility(View.INVISIBLE);
                }
                //为三方手游获取登录信息及管理
                getThirdLogin((AmLoginInfo) bodySerializable, loginBean);
            } else {
                Toast.makeText(getContext(), "序列化实体异常", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * 为三方手游获取登录信息及管理
     * @param loginInfo 三方手游登录依赖的信息载体
     * @param bean 本页面的传参对象
     */
    private void getThirdLogin(AmLoginInfo loginInfo, LoginActivityBean bean) {
        // On success the third-party message is forwarded to the page. On failure LOGIN_FAILURE is
        // returned with a fixed message and the fragment closes.
        AppMarket.thirdLogin(getContext(), loginInfo, new SyThirdLoginCallback() {
            @Override
            public void loginSuccess(SyWebThirdLoginMsg syWebThirdLoginMsg) {
                loginApi.thirdPartyLogins(syWebThirdLoginMsg).invoke();

            }

            @Override
            public void loginFailure(Throwable e) {
                Log.e(TAG, "手游 三方登录失败", e);
                setResult(LoginRegisterActivity.LOGIN_FAILURE, bean.setMessage("三方登录异常"));
                finish();
            }
        });
    }


    /**
     * 注册登录成功
     */
    @SyHandler("registLoginVerifySuccessFunction")
    public void loginSuccess(
            @ToJson LoginSuccessEntity loginSuccessEntity
    ) {
        // Called by the page after verification. It saves the user, triggers the anti-addiction
        // check, reports the login to Cps, stores the URLs from the payload and may show VIP pages
        // before returning the result.
        Log.d(TAG, "loginSuccess");
        ConfigFactory config = SyGlobalUtils.config();
        BaseMessageFactory base = SyGlobalUtils.syUtil().base();

        SyUserInfo syUserInfo = new SyUserInfo();
        syUserInfo.setAuthorizeCode(loginSuccessEntity.getSessionId());
        syUserInfo.setAccessToken(loginSuccessEntity.getAccessToken());
        syUserInfo.setUserId(loginSuccessEntity.getUserId());
        syUserInfo.setUserName(loginSuccessEntity.getUserName());
        syUserInfo.setPassword(loginSuccessEntity.getPassword());

        config.saveUserInfo(syUserInfo);

        //通知盒子调用防沉迷接口
        SyGlobalUtils.event().checkAnti();
        String antRealUrl = loginSuccessEntity.getAntRealUrl();
        if(!TextUtils.isEmpty(antRealUrl)){
            SyGlobalUtils.event().saveAntiUrl(antRealUrl);
        }

        //登录成功
        CpsLoginSuccess cpsLoginSuccess = new CpsLoginSuccess();
        cpsLoginSuccess.setUserId(loginSuccessEntity.getUserId());
        cpsLoginSuccess.setAccessToken(loginSuccessEntity.getAccessToken());
        cpsLoginSuccess.setAuthorizeCode(loginSuccessEntity.getSessionId());
        cpsLoginSuccess.setImei(base.imei());
        cpsLoginSuccess.setOaid(base.oaid());
        Cps.singleInstance().loginSuccess(cpsLoginSuccess);
        Boolean selectAutoLogin = loginSuccessEntity.getSelectAutoLogin();
        // A null selection leaves the stored auto-login choice unchanged.
        if (selectAutoLogin != null) config.setSelectAutoLogin(selectAutoLogin);

        config.webUrl().put(URLType.VOUCHER, loginSuccessEntity.getVoucherUrl());
        //悬浮球链接
        config.webUrl().put(URLType.FLOAT_BALL_FUN_URL, loginSuccessEntity.getFloatUrl());

        LoginSuccessEntity.ActivityLinkBean activityLinkBean = loginSuccessEntity.getActivityLink();
        // Expects activityLink in the payload; its summary and flash links are stored under their
        // own URL types.
        config.webUrl().put(URLType.ACTIVE_LINK_SUMMARY, activityLinkBean.getSummary());
        config.webUrl().put(URLType.ACTIVE_LINK_FLASH, activityLinkBean.getFlash());
        String updateGiftUrl = loginSuccessEntity.getUpdateGiftUrl();
        // 保存强制领号的地址
        SyGlobalUtils.event().forceGiftSaveUrl(updateGiftUrl);

        String vipPush = loginSuccessEntity.getVipPush();
        if(!TextUtils.isEmpty(vipPush)){
            ThirdApplicationContainerActivity.load(requireContext(),
                    new LoadConfig(vipPush)
                            .setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
        }
        String vipLink = loginSuccessEntity.getVipLink();
        // The VIP link is shown once per user, keyed by user id (user 42 gives
        // "vip_link_look_42"). Only links starting with "http" open, after a 2000 ms delay on the
        // UI handler. The seen flag is written inside the delayed task, so a task that never runs
        // does not mark the link as seen.
        SharedPreferences sp = SyGlobalUtils.syUtil().activity().sp(LOGIN_CACHE);
        String lookLinkKey = "vip_link_look_" + loginSuccessEntity.getUserId();
        if(!sp.getBoolean(lookLinkKey, false)){
            if(!TextUtils.isEmpty(vipLink) && vipLink.startsWith("http")){
                com.torritor.sy.sdk.core.utils.sync.SyHandler.getUi().postDelayed(
                        () ->{
                            ThirdApplicationContainerActivity.load(getContext(),
                                    new LoadConfig(vipLink).setSizeType(LoadConfig.SizeType.MEDIUM_SMALL));
                            sp.edit().putBoolean(lookLinkKey, true).apply();
                        }, 2000L
                );
            }
        }
        //静默登录
        if (loginSuccessEntity.getSilentLogin() != null && loginSuccessEntity.getSilentLogin()) {
          Log.d(TAG, "当前为静默登录");

            SyGlobalUtils.event().showSilentTipPopupForUserName(loginSuccessEntity.getUserName());
            //关闭悬浮球
            SyGlobalUtils.event().floatShowEnable(false);
        }
        // The password is nulled after saveUserInfo and before the object goes into the result
        // bean, so the returned bean carries no password.
        syUserInfo.setPassword(null);
        LoginActivityBean loginActivityBean = ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean());
        loginActivityBean.setSyUserInfo(syUserInfo);
        setResult(LoginRegisterActivity.LOGIN_SUCCESS, loginActivityBean);
        SyGlobalUtils.event().clearRoleMessage();

        // When a registration happened in this session, the prompt runs first and calls finish
        // afterwards.
        if (signUpPromptFragment != null) {
            signUpPromptFragment.run(this::finish);
        } else {
            finish();
        }
    }


    /**
     * 注册注册成功
     * registScreenShotingFunction
     */
    @SyHandler("registScreenShotingFunction")
    private void registerSuccess(@ToJson RegisterSuccessEntity registerSuccessEntity, @DataBody String metadata) {
        // When the page returns a password, the account name is saved on the phone and a prompt
        // holding the name and password is added and started. In every case the user id is cached
        // and the registration is reported to Cps with the channel id and IMEI.
        Log.d(TAG, "registerSuccess: ");
        Integer userId = registerSuccessEntity.getUserId();
        String userName = registerSuccessEntity.getUserName();
        String password = registerSuccessEntity.getPassword();
        if (!TextUtils.isEmpty(password)) {
            //注册后保存账号
            webView.saveAccountInfo2Phone(userName);
            signUpPromptFragment = SignUpPromptFragment.create(userName, password);
            add(signUpPromptFragment);
            signUpPromptFragment.start();
        }
        BaseMessageFactory base = SyGlobalUtils.instance().getUtilFactory().base();
        SyGlobalUtils.config().setRegisterCacheUserId(userId);

        Cps.singleInstance().registerSuccess(
                new CpsRegisterSuccess(userId, userName, base.channelId(), base.imei())
        );
    }

    /**
     * 三方登陆回调
     */
    public void amLoginCallback(LoginResult loginResult, AmLoginInfo info) {
        // A null info is replaced by an empty one so that the message can be read; the message
        // itself may still be null. SUCCESS re-verifies through thirdLogin, CANCEL returns
        // LOGIN_CANCEL with the market's message, and every other result returns LOGIN_FAILURE.
        if (info == null) info = new AmLoginInfo();
        String msg = info.getErrorMsg();
        switch (loginResult) {
            case SUCCESS: {
                //验证cp登录状态
                AppMarket.thirdLogin(
                        getActivity(), info, new SyThirdLoginCallback() {
                            @Override
                            public void loginSuccess(SyWebThirdLoginMsg syWebThirdLoginMsg) {
                                loginApi.thirdPartyLogins(syWebThirdLoginMsg).invoke();
                                Log.d(TAG, "loginSuccess: 三方SDK登录成功，通知前端");
                            }

                            @Override
                            public void loginFailure(Throwable e) {
                                Log.e(TAG, "手游 三方登录失败", e);
                                setResult(LoginRegisterActivity.LOGIN_FAILURE, ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean()).setMessage("登录失败"));
                                finish();
                            }
                        }
                );
                break;
            }
            case CANCEL: {
                Log.d(TAG, "amLoginCallback: cancel");
                setResult(LoginRegisterActivity.LOGIN_CANCEL,
                        ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean())
                                .setMessage(msg)
                );
                finish();
                break;
            }
            default: {
                // Supplies a default text when the market gave none, so the failure result always
                // has a message.
                if (TextUtils.isEmpty(msg)) msg = "登录异常";
                Log.e(TAG, "三方 AppMarket 登录失败 : " + msg
                        , new SyException("statue = " + loginResult));
                setResult(LoginRegisterActivity.LOGIN_FAILURE
                        , ActUtil.getSerializable(LoginActivityBean.class, getArguments(), new LoginActivityBean())
                                .setMessage(msg)
                );
                finish();
                break;
            }
        }
    }

    @SyHandler("registShowFloatFunction")
    public void isShowFloat(@ToJson SyShowFloatConfigWebResp resp) {

        // Only the value 0 hides the float ball; any other value leaves the current status
        // unchanged.
        if (resp.getIsShowFloat() == 0) {
            //设置不展示悬浮球
            SyGlobalUtils.event().setFloatShowStatus(false);
        }

    }
}
