/*
 * Bridges the host framework's AbstractPlatformInterface calls onto the channel SDK singletons
 * ShunChenVSDK, ShunChenVUser and ShunChenVPay. init registers one overall listener whose
 * callbacks set isInit, forward account switches and logouts to logoutCallback, and turn a
 * successful onTruthResult into an FxAuthInfo for loginCallback. login does nothing until that
 * listener has seen code 1, and initUserInfo registers the pay-state listener that reports into
 * the wxPayCallback stored by pay. reportedData keeps one ShunChenUserExtraBean in roleData that
 * onAffirmQuit later resubmits with data type 5, while lifecycle methods mostly pass straight
 * through to ShunChenVSDK.
 */
package com.lanneza.third.fx.shunchen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.FxSplashListener;
import com.torritor.fx.sdk.core.listener.InitCallback;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.listener.LogoutCallback;
import com.torritor.fx.sdk.core.listener.PayResultListener;
import com.torritor.fx.sdk.core.listener.SdkInfoCallback;
import com.torritor.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.shunchen.rh.sdk.aa.ShunChenVSDK;
import com.shunchen.rh.sdk.b.ShunChenChPayBean;
import com.shunchen.rh.sdk.b.ShunChenLoginBean;
import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;
import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;
import com.shunchen.rh.sdk.i.IShunChenOverallCallInter;
import com.shunchen.rh.sdk.i.IShunChenPayStateByGone;
import com.shunchen.rh.sdk.p.ShunChenVPay;
import com.shunchen.rh.sdk.p.ShunChenVUser;
import com.shunchen.rh.sdk.u.LogUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds session state shared between the framework entry points and the SDK callbacks; most entry
 * points overwrite mActivity, so callbacks work with the most recently passed Activity.
 */
public class ShunChenGamePlugins extends AbstractPlatformInterface {

    private static final String TAG = "fx-third-\u987a\u6668";


    /**
     * Listener from the most recent pay call; the pay-state listener set in initUserInfo reports
     * into whichever listener is stored here when a result arrives.
     */
    private PayResultListener wxPayCallback;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;
    private FxSdkInfo fxSdkInfo;
    private Activity mActivity;


    /**
     * Set to true only by overall callback code 1; login returns early while it is false.
     */
    private boolean isInit = false;
    /**
     * Used by onTruthResult as the OAID only when fxSdkInfo carries none.
     */
    private String sdkOaid = "";
    private InitCallback initCallback;
    private boolean isLogin = false;
    /**
     * Filled by a successful onTruthResult and copied into every role report.
     */
    private String username;
    private String userID;

    /**
     * One bean reused across all role reports; created on the first reportedData call and kept so
     * onAffirmQuit can resubmit the last reported role state.
     */
    private ShunChenUserExtraBean roleData;
    /**
     * Converts a fen amount string to yuan by dividing by 100 and formatting with at most two
     * decimals, e.g. "1990" gives 19.9 and "19.9", and "100" gives "1". On a ParseException the
     * input string is returned unchanged.
     */
    private String fenToYuan(String s) {
        NumberFormat nf = NumberFormat.getInstance();
        try {
            Number fen = nf.parse(s);
            double yuan = fen.doubleValue()/100;
            // Grouping is turned off so large amounts are formatted without thousands separators.
            nf.setGroupingUsed(false);
            nf.setMaximumFractionDigits(2);//设置保留多少位小数
            s = nf.format(yuan);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns the application's label string resolved from labelRes, or null when any step throws,
     * such as when labelRes is 0.
     */
    public static String getAppName(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void exitApp(Activity activity) {
        Log.w(TAG, "exitApp: ");
        // Only the channel exit is called; the Activity argument is not passed on.
        ShunChenVUser.getInstance().exit();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @Override
    public void getSDkInfo(SdkInfoCallback sdkInfoCallback) {
        super.getSDkInfo(sdkInfoCallback);
        Log.w(TAG, "getSDkInfo: ");
        if (fxSdkInfo==null)fxSdkInfo = new FxSdkInfo();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager  telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
                String imei= telephonyManager.getDeviceId();
                Log.w(TAG, "getSDkInfo Imei: "+imei);
                fxSdkInfo.setImei(imei);
            }else{
                //其他sdk信息将imei置空
                fxSdkInfo.setImei("");
            }
        }else{
            //其他sdk信息将imei置空
            fxSdkInfo.setImei("");
        }
    }

    @Override
    public void init(Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        Log.w(TAG, "init: ");
        this.initCallback = initCallback;
        mActivity = activity;
        ShunChenVSDK.getInstance().setOverallCall(new IShunChenOverallCallInter() {
            @Override
            public void onCallResult(int code, String msg) {
                Log.w(TAG, "onCallResult: "+ msg);
                // Only code 1 changes state and notifies initCallback; code 2 shows a toast
                // without notifying initCallback, and the remaining codes are only logged.
                switch (code) {
                    case 1: //初始化成功
                        LogUtils.getInstance().d("result info:\u521d\u59cb\u5316\u6210\u529f :" + msg);

                        isInit = true;
                        initCallback.initFinish();
                        break;
                    case 2: //初始化失败
                        Toast.makeText(mActivity, "\u521d\u59cb\u5316\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        break;
                    case 4: //登录成功
                        Log.i(TAG, "onCallResult: \u767b\u5f55\u6210\u529f");

                        break;
                    case 5://登录失败
                        Log.e(TAG, "onCallResult: \u767b\u5f55\u5931\u8d25");
                        break;
                    case 8: //退出成功
                        Log.w(TAG, "onCallResult: \u9000\u51fa\u6210\u529f");
                        break;
                    case 23: //分享成功
                        Log.d(TAG, "onCallResult: \u5206\u4eab\u6210\u529f");
                        break;
                    case 24: //分享失败
                        Log.d(TAG, "onCallResult: \u5206\u4eab\u5931\u8d25");
                        break;
                }
            }
            @Override
            public void onKeyDowns(int keycode, KeyEvent keyEvent) {

            }

            @Override
            public void onSwitchoverAccount() {
                //切换账号回调
                Log.w(TAG, "onSwitchoverAccount: ");
                if (logoutCallback!=null)logoutCallback.logout();
            }

            @Override
            public void onSwitchoverAccount(String s) {
            }

            @Override
            public void onLogout() {
                //注销回调
                Log.w(TAG, "\u6e20\u9053\u56de\u8c03onLogout: ");
                if (logoutCallback!=null)logoutCallback.logout();
            }

            @Override
            public void onPayResult(ShunChenChPayBean shunChenChPayBean) {
            }

            @Override
            public void onLoginCallResult(String s) {
            }

            @Override
            public void onAffirmQuit() {
                Log.w(TAG, "onAffirmQuit: ");
                // 未上报过角色信息时没有可提交的数据
                if (roleData == null) {
                    return;
                }
                // Type 5 is set on the shared bean, which is resubmitted with the role fields from
                // the last reportedData call.
                roleData.setDataType(5);
                ShunChenVUser.getInstance().submitExtraData(roleData);
            }

            @Override
            public void onCancelQuit() {
            }

            @Override
            public void onTruthResult(ShunChenLoginBean shunChenLoginBean) {
                //登录
                Log.i(TAG, "onTruthResult: "+ AppUtil.toJson(shunChenLoginBean));
                // A failed result is ignored, so loginCallback is not called at all in that case.
                if (shunChenLoginBean.isSuc()) {
                    username = shunChenLoginBean.getUsername();
                    String token = shunChenLoginBean.getToken();
                    userID = shunChenLoginBean.getSuid();
                    FxAuthInfo fxAuthInfo = new FxAuthInfo(token, String.valueOf(userID), username);
                    // Channel keys are read through AppUtil.getMetaData with "" as the default;
                    // the WX_FX_GAME_ID value fills both extInfo and gameId.
                    fxAuthInfo.setAppKey(AppUtil.getMetaData(mActivity, "YW_APPKEY", ""));
                    fxAuthInfo.setExtInfo(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                    fxAuthInfo.setChannel(AppUtil.getMetaData(mActivity, "WX_FX_CHANNEL_ID", ""));
                    fxAuthInfo.setGameId(AppUtil.getMetaData(mActivity, "WX_FX_GAME_ID", ""));
                    fxAuthInfo.setGameSecret(AppUtil.getMetaData(mActivity, "WX_FX_GAME_SECRET", ""));
                    Log.w(TAG, "onLoginSuccess: "+ sdkOaid);
                    // fxSdkInfo must be non-null here; login fills it through getSDkInfo before
                    // starting the channel login. The OAID prefers fxSdkInfo's value and falls
                    // back to sdkOaid.
                    fxAuthInfo.setImei(TextUtils.isEmpty(fxSdkInfo.getImei()) ? "" : fxSdkInfo.getImei());
                    fxAuthInfo.setOaid(!TextUtils.isEmpty(fxSdkInfo.getOaid()) ? fxSdkInfo.getOaid() : sdkOaid);
                    Log.i(TAG, "onLoginSuccess :\n "+AppUtil.toJson(fxAuthInfo));
                    if (loginCallback!=null)loginCallback.loginResult(FxResult.SUCCESS, fxAuthInfo, "\u767b\u5f55\u6210\u529f", false);
                }
            }

        });

        ShunChenVSDK.getInstance().init(mActivity);
    }

    @Override
    public void initApplication(Application application) {
        Log.w(TAG, "initApplication: ");

    }

    @Override
    public void initUserInfo(Activity activity, String token, String userId, String userName) {
        Log.w(TAG, "initUserInfo: ");
        mActivity = activity;
        isLogin = true;
        ShunChenVSDK.getInstance().setGoPay(new IShunChenPayStateByGone() {
            @Override
            public void getPayResultBySuc(ShunChenPayParamsBean shunChenPayParamsBean) {
                Log.i(TAG, "getPayResultBySuc: ");
                wxPayCallback.finish(FxPayResult.SUCCESS, "\u652f\u4ed8\u6210\u529f");
            }

            @Override
            public void getPayResultByErrCatch(Exception e) {
                Log.e(TAG, "getPayResultByFailed: ");
                wxPayCallback.finish(FxPayResult.FAILURE, "\u652f\u4ed8\u5f02\u5e38");

            }
            @Override
            public void getPayResultByFailed(Object o) {
                Log.e(TAG, "getPayResultByFailed: ");
                wxPayCallback.finish(FxPayResult.FAILURE, "\u652f\u4ed8\u5931\u8d25");

            }
        });

    }

    @Override
    public void login(Activity activity) {
        Log.w(TAG, "login ");

        mActivity = activity;
        if (!isInit){
            Log.e(TAG, "login: \u521d\u59cb\u5316\u8fd8\u672a\u6210\u529f");
           return ;
        }

        // Called for its side effect of filling fxSdkInfo's IMEI before the channel login starts;
        // the lambda ignores the callback result.
        getSDkInfo((code, fxSdkInfo, msg) -> {
        });
        ShunChenVUser.getInstance().login();
    }

    @Override
    public void logout(boolean needCall) {
        Log.w(TAG, "logout: ");
    }

    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        Log.w(TAG, "setLoginCallback: ");
       this.loginCallback = loginCallback;
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        super.setLogoutCallback(logoutCallback);
        Log.w(TAG, "setLogoutCallback: ");
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void showSplashView(Activity activity, FxSplashListener fxSplashListener) {
        Log.w(TAG, "showSplashView: ");
    }

    @Override
    public void pay(Activity activity, PlatformPayParams platformPayParams, PayResultListener payResultListener) {
        Log.w(TAG, "pay: "+ AppUtil.toJson(platformPayParams));

        if(activity == null || platformPayParams == null){
            Log.d(TAG, "pay>>>>activity or payMap is null");


            return;
        }
        mActivity = activity;
        // getTotalFee is in fen, so a fee of 600 becomes the price "6".
        String price = fenToYuan(String.valueOf(platformPayParams.getTotalFee()));

        this.wxPayCallback = payResultListener;
        Map<String, Object> extInfo = new HashMap<String, Object>();
        // extInfo is split as "k=v, k=v"; a pair without exactly one '=' is skipped, e.g. "a=1, b,
        // c=x=y" keeps only a.
        String[] pairsArray = platformPayParams.getExtInfo().split(", ");

        for (String pair : pairsArray) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                String key = keyValue[0].trim();
                String value = keyValue[1].trim();

                // 存入 Map 中，保留空值
                if (value.equals("-") || value.isEmpty()) {
                    extInfo.put(key, null); // null 代表空值
                } else if (value.matches("\\d+")) {
                    extInfo.put(key, Long.parseLong(value)); // 可能是整数
                } else if (value.matches("\\d+\\.\\d+")) {
                    extInfo.put(key, Double.parseDouble(value)); // 可能是浮点数
                } else if (value.matches("\\d{13}")) {
                    extInfo.put(key, Long.parseLong(value)); // 时间戳
                } else {
                    extInfo.put(key, value); // 字符串
                }
            }
        }
        Log.w(TAG, "pay: Map-->"+AppUtil.toJson(extInfo));
        ShunChenPayParamsBean shunChenPayParamsBean =  new ShunChenPayParamsBean();
        shunChenPayParamsBean.setBuyNum(1);
        // Buy count and coin number are fixed at 1 and 100 rather than taken from the params.
        shunChenPayParamsBean.setCoinNum(100);
        // Extension carries tp when it is non-empty and otherwise the CP trade number, which is
        // also sent as the order id.
        shunChenPayParamsBean.setExtension(TextUtils.isEmpty(platformPayParams.getTp()) ? platformPayParams.getCpTradeNo():platformPayParams.getTp());
        shunChenPayParamsBean.setPrice(price);
        shunChenPayParamsBean.setProductId(platformPayParams.getProductId());
        shunChenPayParamsBean.setProductName(platformPayParams.getProduct());
        shunChenPayParamsBean.setProductDesc(platformPayParams.getBody());
        shunChenPayParamsBean.setRoleId(platformPayParams.getAppRoleId());
        // The role level must be an integer string; Integer.parseInt throws NumberFormatException
        // for values such as "" or "12a".
        shunChenPayParamsBean.setRoleLevel(Integer.parseInt(platformPayParams.getAppRoleLevel()));
        shunChenPayParamsBean.setRoleName(platformPayParams.getAppRoleName());
        shunChenPayParamsBean.setServerId(platformPayParams.getServerId());
        shunChenPayParamsBean.setServerName(platformPayParams.getServerName());
        shunChenPayParamsBean.setVip(platformPayParams.getAppRoleVipLevel());
        shunChenPayParamsBean.setOrderID(platformPayParams.getCpTradeNo());
        Log.w(TAG, "pay: "+ AppUtil.toJson(shunChenPayParamsBean));
        ShunChenVPay.getInstance().pay(shunChenPayParamsBean);


    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.w(TAG, "onActivityResult: ");

        mActivity = activity;
        // Request code, result code and data are forwarded unchanged to the channel SDK.
        ShunChenVSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        Log.w(TAG, "onBackPressed: ");
        // Back press forwards to ShunChenVSDK and then also calls the same channel exit as
        // exitApp.
        ShunChenVSDK.getInstance().onBackPressed();
        ShunChenVUser.getInstance().exit();
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        Log.w(TAG, "onConfigurationChanged: ");
        ShunChenVSDK.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        Log.w(TAG, "onCreate: ");
        mActivity = activity;
        // Refreshes mActivity first; ShunChenVSDK.onCreate receives neither the Activity nor the
        // Bundle.
        ShunChenVSDK.getInstance().onCreate();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Log.w(TAG, "onDestroy: ");
        ShunChenVSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.w(TAG, "onNewIntent: ");
        super.onNewIntent(activity, intent);
        ShunChenVSDK.getInstance().onNewIntent(intent);

    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Log.w(TAG, "onPause: ");

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.w(TAG, "onRequestPermissionsResult: ");
        ShunChenVSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Log.w(TAG, "onRestart: ");
        ShunChenVSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Log.w(TAG, "onResume: ");
        ShunChenVSDK.getInstance().onResume();
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        super.onSaveInstanceState(activity, bundle);
        Log.w(TAG, "onSaveInstanceState: ");
        ShunChenVSDK.getInstance().onSaveInstanceState(bundle);

    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Log.w(TAG, "onStart: ");
        ShunChenVSDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        ShunChenVSDK.getInstance().onStop();

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        Log.w(TAG, "onWindowFocusChanged: ");

    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.v(TAG, "reportedData: "+ report+": "+AppUtil.toJson(roleMessage));
        if (roleData==null)roleData = new ShunChenUserExtraBean();
        switch (report){
            case SELECT_SERVER_PAGE:
                roleData.setDataType(1);
                break;
            case CREATE_ROLE:
                roleData.setDataType(2);
                // Unix seconds as a string, e.g. 1700000000123 ms becomes "1700000000".
                roleData.setMroleCTime(String.valueOf(System.currentTimeMillis() / 1000));
                break;
            case UPGRADE_LEVEL:
                roleData.setDataType(4);
                roleData.setRoleLevelMTime(String.valueOf(System.currentTimeMillis() / 1000));

                break;
            case ENTER_GAME:
                roleData.setDataType(3);

                break;
        }

        // userID and username stay null until a login succeeds; String.valueOf turns a null userID
        // into the text "null".
        roleData.setSuid(String.valueOf(userID));
        roleData.setUsername(username);

        // The server id must parse as an int; a non-numeric id throws NumberFormatException before
        // anything is submitted.
        roleData.setServerID(Integer.parseInt(roleMessage.getServerId()));
        roleData.setServerName(roleMessage.getServerName());
        roleData.setRoleID(roleMessage.getRoleId());
        roleData.setRoleName(roleMessage.getRoleName());
        roleData.setRoleLevel(String.valueOf(roleMessage.getLevel()));
        roleData.setMoneyNum(0);
        roleData.setRoleGameName("");
        roleData.setOthers(0);
        // The game name is read from the app label resource, as getAppName does, but without its
        // null fallback.
        roleData.setGameName(mActivity.getString(mActivity.getApplicationInfo().labelRes));
        Log.w(TAG, "submiteExtraData: "+ AppUtil.toJson(roleData));
        ShunChenVUser.getInstance().submitExtraData(roleData);
    }

    @Override
    public void switchingAccount(Activity activity) {
        super.switchingAccount(activity);
        Log.w(TAG, "switchingAccount: ");
        ShunChenVUser.getInstance().logout();
    }
}
