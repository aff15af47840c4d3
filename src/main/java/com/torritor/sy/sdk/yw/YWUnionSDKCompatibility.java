/*
 * Adapts the Controller interface onto the SdkFactory from YwSDK.getInstance(). Lifecycle,
 * payment, ad, VIP and report calls are forwarded one to one, with legacy HashMap payloads
 * converted into PayInfo or RoleMessage objects and result enums turned back into integer codes
 * for ICallback. Callbacks handed in earlier are kept in fields and read later when the factory
 * reports a result. loginResult only starts receiving login outcomes once init has registered it
 * with the factory. It then routes each outcome either to the switch callbacks or to the login
 * callback, depending on the switch flag.
 */
package com.torritor.sy.sdk.yw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.torritor.auto.service.SingleInstance;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.fun.auth.AuthInfo;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.utils.Utils;
import com.yuewan.core.Controller;
import com.yuewan.core.OpenGamePayPageListener;
import com.yuewan.sdkpubliclib.isdk.ICallback;
import com.yuewan.sdkpubliclib.isdk.LogoutCallback;
import com.yuewan.sdkpubliclib.utils.Util;
import com.yw.lib.expend.ad.RequestParams;
import com.ywan.sdk.union.account.UserInfo;
import com.ywan.sdk.union.model.CallbackListener;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SingleInstance(packageName = "com.yuewan.platform.ywsdk", name = "UnionSDK",
        implPackageName = "com.yuewan.core", implSimpleName = "Controller")
public class YWUnionSDKCompatibility implements Controller {

    /**
     * Taken once at construction; every forwarding method goes through this instance.
     */
    private final SdkFactory sdkFactory;

    /**
     * Filled by setLoginAccountCallback or by action 33 in invokeAction, whichever ran last.
     * loginResult drops non-switch results while it is null.
     */
    private ICallback loginAccountCallback;
    private ICallback switchCallback;
    /**
     * When set, this callback takes precedence over switchCallback, both in loginResult and in
     * switchingAccount.
     */
    private ICallback startSwitchCallback;
    private ICallback quitCallback;
    /**
     * Assigned only in init, so getInitContext and onNewIntent see null before init has run.
     */
    private Activity activity;

    public YWUnionSDKCompatibility() {
        this.sdkFactory = YwSDK.getInstance();
    }

    @Override
    public Activity getInitContext() {
        return activity;
    }

    @Override
    public ICallback getLoginAccountCallback() {
        return loginAccountCallback;
    }

    @Override
    public void getOaid(Context context, ICallback callback) {
        // A non-empty OAID is reported as code 1 with {"oaid": value}; a null or empty one as code
        // 0 with a null payload. If building the JSON throws, the callback is not invoked.
        sdkFactory.getOAID(oaid -> {
            if (!TextUtils.isEmpty(oaid)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("oaid", oaid);
                    callback.onFinished(1, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                callback.onFinished(0, null);
            }
        });
    }

    @Override
    public void init(Activity context, int appId, boolean landscape, ICallback callback) {
        // Stored before the factory init starts, so the activity is available even while
        // initialisation is still pending.
        this.activity = context;
        // The completion always reports code 64 with an empty JSON object.
        sdkFactory.init(context, new SyInitConfig(), () -> {
            callback.onFinished(64, new JSONObject());
        });
        // From here on, factory login outcomes reach loginResult; a login started before init
        // reports nowhere in this class.
        sdkFactory.setLoginCallback(this::loginResult);
    }

    @Override
    public void initRoleInfo(HashMap<String, Object> roleMap) {

    }

    @Override
    public void initUserInfo(String userId, String token, String userName) {
        sdkFactory.initUserInfo(userId, token, userName);
    }

    @Override
    public void invokeAction(Activity activity, int actionId, Bundle bundle, ICallback callback) {
        // 33: login, 35: exit game
        switch (actionId) {
            // The callback is stored before login starts so that loginResult can find it. Any
            // earlier login callback is replaced.
            case 33:
                loginAccountCallback = callback;
                sdkFactory.login(activity);
                break;
            case 35:
                this.quitCallback = callback;
                sdkFactory.exitApp(activity);
                break;
            // Unknown action ids are ignored and their callback is never called.
            default:
                break;
        }
    }

    @Override
    public void isVIP(String userId, CallbackListener<Boolean> callback) {
        sdkFactory.isVIP(callback::callback);
    }

    @Override
    public void logReport(int id, HashMap<String, String> roleMap) {
        // The map is converted before the id is checked, so roleMap must be non-null even for ids
        // that are then dropped.
        RoleMessage roleMessage = mapToRoleMessage(roleMap);
        Report type;
        // Maps legacy numeric event ids onto Report values, e.g. 634 becomes ENTER_GAME. Any
        // unmapped id returns without reporting.
        switch (id) {
            case 353:
                type = Report.CREATE_ROLE;
                break;
            case 141:
                type = Report.CREATE_ROLE_PAGE;
                break;
            case 634:
                type = Report.ENTER_GAME;
                break;
            case 383:
                type = Report.UPGRADE_LEVEL;
                break;
            case 385:
                type = Report.TOTAL_RECHARGE;
                break;
            case 384:
                type = Report.UPGRADE_POWER;
                break;
            case 873:
                type = Report.SELECT_SERVER_PAGE;
                break;
            default:
                return;
        }
        sdkFactory.reportedData(type, roleMessage);
    }

    @Override
    public void logout() {
        sdkFactory.logout();
    }

    /**
     * Codes sent to callers: 0 for success with a login response, 1 for failure with the factory
     * message, 2 for cancel with a fixed message. On a switch, the start-switch callback wins over
     * the switch callback. If the needed callback is null, the result is dropped silently.
     */
    private void loginResult(Result result, AuthInfo resultInfo, String msg, boolean isSwitchAccount) {
        if (isSwitchAccount) {
            switch (result) {
                case FAILURE:
                    if (startSwitchCallback != null) {
                        startSwitchCallback.onFinished(1, Util.jsonData(msg));
                    } else if (switchCallback != null) {
                        switchCallback.onFinished(1, Util.jsonData(msg));
                    }
                    break;
                case CANCEL:
                    if (startSwitchCallback != null) {
                        startSwitchCallback.onFinished(2, Util.jsonData("登录取消"));
                    } else if (switchCallback != null) {
                        switchCallback.onFinished(2, Util.jsonData("登录取消"));
                    }
                    break;
                case SUCCESS:
                    JSONObject loginResponse = UserInfo.makeLoginResponse(String.valueOf(resultInfo.getUserId()), resultInfo.getUserName(), resultInfo.getAuthorizeCode(),"1","1");
                    if (startSwitchCallback != null) {
                        startSwitchCallback.onFinished(0, loginResponse);
                    } else if (switchCallback != null) {
                        switchCallback.onFinished(0, loginResponse);
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (loginAccountCallback != null) {
                switch (result) {
                    case FAILURE:
                        loginAccountCallback.onFinished(1, Util.jsonData(msg));
                        break;
                    case CANCEL:
                        loginAccountCallback.onFinished(2, Util.jsonData("登录取消"));
                        break;
                    case SUCCESS:
                        JSONObject loginResponse = UserInfo.makeLoginResponse(String.valueOf(resultInfo.getUserId()), resultInfo.getUserName(), resultInfo.getAuthorizeCode(),"1","1");
                        loginAccountCallback.onFinished(0, loginResponse);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void logout(boolean exit) {
        // The second factory flag is always false here.
        sdkFactory.logout(exit, false);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkFactory.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackGameEntranceBefore() {

    }

    @Override
    public void onCloseFloatWidget() {
        sdkFactory.floatPopupDismiss();
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sdkFactory.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onCreate(Activity activity) {
        sdkFactory.onCreate(activity, null);
    }

    @Override
    public void onDestroy(Activity activity) {
        sdkFactory.onDestroy(activity);
    }

    /**
     * Uses the activity saved by init, because this interface method receives no activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        sdkFactory.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        sdkFactory.onPause(activity);
    }

    @Override
    public void onPay(Activity context, HashMap<String, Object> payInfo, ICallback callback) {
        // objToStr turns missing keys into "". For total_fee and exchange_rate that empty string
        // makes Integer.parseInt throw NumberFormatException before pay is reached, so both must
        // be integer strings.
        String cpTradeNo = objToStr(payInfo.get("cp_trade_no"));
        String serverId = objToStr(payInfo.get("server_id"));
        String appRoleId = objToStr(payInfo.get("app_role_id"));
        String appRoleName = objToStr(payInfo.get("app_role_name"));
        String totalFee = objToStr(payInfo.get("total_fee"));
        String exchangeRate = objToStr(payInfo.get("exchange_rate"));
        String body = objToStr(payInfo.get("body"));
        String productId = objToStr(payInfo.get("product_id"));
        String product = objToStr(payInfo.get("product"));
        String notifyUrl = objToStr(payInfo.get("notify_url"));
        PayInfo sdkPayInfo = new PayInfo();
        // total_fee is taken as a whole number, e.g. "600" gives BigDecimal 600. A decimal string
        // such as "6.00" fails to parse.
        sdkPayInfo.setOrderId(cpTradeNo)
                .setServerId(serverId)
                .setRoleId(appRoleId)
                .setRoleName(appRoleName)
                .setAmount(BigDecimal.valueOf(Integer.parseInt(totalFee)))
                .setRate(Integer.parseInt(exchangeRate))
                .setPayInfo(body)
                .setProductId(productId)
                .setProductName(product)
                .setNotifyUrl(notifyUrl);
        // Maps the pay outcome to callback codes: SUCCESS 32, FAILURE 33, CANCEL 34, any other
        // value -1. The message is always wrapped with Util.jsonData.
        sdkFactory.pay(context, sdkPayInfo, (result, msg) -> {
            int statusCode;
            switch (result) {
                case SUCCESS:
                    statusCode = 32;
                    break;
                case FAILURE:
                    statusCode = 33;
                    break;
                case CANCEL:
                    statusCode = 34;
                    break;
                default:
                    statusCode = -1;
            }
            callback.onFinished(statusCode, Util.jsonData(msg));
        });
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdkFactory.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        sdkFactory.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        sdkFactory.onResume(activity);
    }

    @Override
    public void onShowFloatWidget(Activity activity) {
        sdkFactory.floatPopupShow(activity);
    }

    @Override
    public void onStart(Activity activity) {
        sdkFactory.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        sdkFactory.onStop(activity);
    }

    @Override
    public void setLoginAccountCallback(ICallback callback) {
        this.loginAccountCallback = callback;
    }

    @Override
    public void setLogoutCallback(LogoutCallback callback) {
        // The bound method reference evaluates callback immediately, so a null callback throws
        // NullPointerException here rather than at logout time.
        sdkFactory.setLogoutCallback(callback::logout);
    }

    @Override
    public void setOpenGamePayPageListener(OpenGamePayPageListener callback) {
        // Same adaptation as setLogoutCallback: the listener's payPageOpen is bound now, and a
        // null listener throws at this call.
        sdkFactory.setOpenGamePayPageListener(callback::payPageOpen);
    }

    @Override
    public void setRealNameCallback(ICallback callback) {

    }

    @Override
    public void setStartSwitchingAccountCallback(ICallback callback) {
        this.startSwitchCallback = callback;
    }

    @Override
    public void setSwitchingAccountCallBack(ICallback switchCallback) {
        this.switchCallback = switchCallback;
    }

    @Override
    public void showStimulateAd(Activity activity, RequestParams params) {
        // Copies the user, role, server and ad code fields into the core RequestParams type. The
        // completion lambda does nothing.
        sdkFactory.showStimulateAd(activity,
                new com.torritor.sy.sdk.core.entity.RequestParams()
                        .setUserId(params.getUserId())
                        .setRoleId(params.getRoleId())
                        .setRoleName(params.getRoleName())
                        .setServerId(params.getServerId())
                        .setServerName(params.getServerName())
                        .setAdCodeId(params.getAdCodeId()), () -> {

                });
    }

    @Override
    public void showTrigAntiIndulgence(Context context, int time, ICallback iCallback) {

    }

    @Override
    public void showVIPWindows(Context context) {
        sdkFactory.showVIPWindows(context);
    }

    /**
     * With a start-switch callback, the factory switches account in place. With only a switch
     * callback, it logs out with the first flag true, so the result arrives through the factory's
     * switch path. With neither, nothing happens.
     */
    @Override
    public void switchingAccount(Activity activity) {
        if (startSwitchCallback != null) {
            sdkFactory.switchAccount(activity);
        } else if (switchCallback != null) {
            sdkFactory.logout(true, false);
        }
    }

    @Override
    public void updateRoleInfo(HashMap<String, String> roleMap, ICallback callback) {
        RoleMessage roleMessage = mapToRoleMessage(roleMap);
        sdkFactory.reportedData(Report.UPGRADE_LEVEL, roleMessage);
    }


    /**
     * 旧角色信息Map转为接口所需的封装类，字段缺失可能导致转换出错
     */
    private RoleMessage mapToRoleMessage(HashMap<String, String> roleMap) {
        // Keys must match exactly, including the capitalised "Server_created_at". A missing string
        // key becomes null on the RoleMessage.
        String serverId = roleMap.get("server_id");
        String serverName = roleMap.get("server_name");
        String roleId = roleMap.get("role_id");
        String roleName = roleMap.get("role_name");
        String levelString = roleMap.get("level");
        String guild = roleMap.get("guild");
        String moneyString = roleMap.get("money");
        String battlePowerString = roleMap.get("battle_power");
        String totalRechargeString = roleMap.get("total_recharge");
        String vipLevelString = roleMap.get("vip_level");
        String serverCreatedAtString = roleMap.get("Server_created_at");
        String turnLevelString = roleMap.get("turn_level");

        // Fallbacks when a value is missing or fails to parse: money becomes zero, level becomes
        // 0, and battle power, total recharge, VIP level and turn level become null.
        BigDecimal money = BigDecimal.ZERO;
        Long battlePower = null;
        BigDecimal totalRecharge = null;
        Integer vipLevel = null;
        int level = 0;
        Integer turnLevel = null;
        if (moneyString != null) {
            try {
                // Parsed through int, so "300" gives 300, while "12.5" or a value beyond the int
                // range only prints the error and leaves money at zero.
                money = BigDecimal.valueOf(Integer.parseInt(moneyString));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (levelString != null) {
            try {
                level = Integer.parseInt(levelString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (battlePowerString != null) {
            try {
                // Parsed as a Long, so unlike money and recharge it accepts values beyond the int
                // range.
                battlePower = Long.valueOf(battlePowerString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (totalRechargeString != null) {
            try {
                // Same int-only parse as money, but a failure leaves the value null instead of
                // zero.
                totalRecharge = BigDecimal.valueOf(Integer.parseInt(totalRechargeString));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (vipLevelString != null) {
            try {
                vipLevel = Integer.valueOf(vipLevelString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (turnLevelString != null) {
            try {
                turnLevel = Integer.valueOf(turnLevelString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return new RoleMessage()
                .setRoleId(roleId)
                .setRoleName(roleName)
                .setServerId(serverId)
                .setLevel(level)
                .setServerName(serverName)
                .setGuild(guild)
                .setMoney(money)
                .setBattlePower(battlePower)
                .setTotalRecharge(totalRecharge)
                .setVipLevel(vipLevel)
                .setServerCreatedTime(Utils.parse(serverCreatedAtString))
                .setTurnLevel(turnLevel);
    }

    /**
     * Null becomes "", anything else its String.valueOf form, e.g. Integer 600 becomes "600".
     */
    private String objToStr(Object obj) {
        if (obj == null) {
            return "";
        } else {
            return String.valueOf(obj);
        }
    }
}
