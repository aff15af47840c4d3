/*
 * Keeps one shared SDKHelper that connects the WXinSDK account flow to the Cocos game. init
 * registers the init, account and logout listeners, and a successful init starts a login. Login
 * outcomes become cc.director events, evaluated through the JavaScript bridge on the game thread.
 * The fields logining, uuid and accessToken are shared state: doLogin sets logining, and the login
 * callbacks, clearUUID and a 5000 ms main-looper timer clear it. A validation response with ret 1
 * fills uuid and accessToken, and clearUUID empties them again. The SDK calls read the activity
 * field, which only init assigns.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.prinodor.baselibrary.interfaces.LWCallBackListener;
import com.prinodor.baselibrary.utils.NetworkUtils;
import com.prinodor.baselibrary.utils.Security;
import com.prinodor.baselibrary.utils.TimeUtils;
import com.prinodor.lssuedsdk.bean.info.Orientation;
import com.prinodor.lssuedsdk.bean.info.PlayerInfo;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {

    private final String TAG = "dogz.log";
    /**
     * Created on the first getInstance call and returned on every later call; the private
     * constructor leaves getInstance as the only way to get an instance.
     */
    private static SDKHelper _inst;
    /**
     * Set only in the SDK init success callback and never reset.
     */
    private boolean isInitSuccess = false;
    /**
     * Becomes true when login data marks the ID card as bound or when the real-name callback
     * succeeds; nothing here sets it back to false.
     */
    private boolean isRealName = false;
    private LWCallBackListener realNameCallback;
    private Activity activity;
    private String accessToken = "", uuid = "";
    /**
     * Blocks a second doLogin while a login is pending; cleared by either login callback, by
     * clearUUID or by the timer.
     */
    private boolean logining = false;
    private final Handler loginTimer = new Handler(Looper.getMainLooper());
    /**
     * Holds the toString of the last successful login payload; emptied on login failure and on a
     * logout while a user id is held.
     */
    private String loginSuccessResp = "";

    private void failLoginGame(Activity activity) {
    }

    public static SDKHelper getInstance() {
        if (_inst == null)
            _inst = new SDKHelper();
        return _inst;
    }

    private SDKHelper() {
    }

    /**
     * Posts the authorize code to the URL given by WXinSDK TOKEN() with an MD5 sign. A response
     * with ret 1 stores the token and user id; any other ret shows a toast and logs out of the
     * SDK.
     */
    private void secondaryValidation(final String authorizeCode, final String gameId, final String gameSecret, final String channel, final String extInfo) {
        Log.d(TAG, "secondaryValidation");

        // time and ip are read once because the same values must appear both in the sign text and
        // in the posted parameters.
        final String time = TimeUtils.unixTime();
        final String ip = NetworkUtils.getLocalIpAddress();
        // Parameters in alphabetical order, followed by the game secret, form the MD5 sign
        final String signText = "authorize_code=" + authorizeCode + "&"
                + "channel=" + channel + "&"
                + "ext_info=" + extInfo + "&"
                + "ip=" + ip + "&"
                + "time=" + time + "&"
                + "xx_game_id=" + gameId + "&"
                + "xx_game_secret=" + gameSecret;
        // The posted fields carry everything in the sign text except the game secret, which only
        // enters the hash.
        final String sign = Security.generateMD5String(signText).toLowerCase();
        OkHttpUtils.post().url(WXinSDK.getInstance().TOKEN())
                .addParams("xx_game_id", gameId)
                .addParams("authorize_code", authorizeCode)
                .addParams("ip", ip)
                .addParams("ext_info", extInfo)
                .addParams("channel", channel)
                .addParams("time", time)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the stack trace is printed and nothing else happens: uuid,
                // accessToken and logining keep their values and no event reaches JavaScript.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    Log.d(TAG, "onResponse: 登录二次验证:" + json.optInt("ret"));
                    int ret = json.optInt("ret");
                    // Only ret 1 counts as success; a missing ret reads as 0 through optInt and
                    // takes the failure branch.
                    if (ret == 1) {
                        // getJSONObject throws if content is absent, so control goes to the catch
                        // and nothing is stored.
                        JSONObject content = json.getJSONObject("content");
                        String access_token = content.optString("access_token");
                        String user_id = content.optString("user_id");
                        String user_name = content.optString("user_name");
                        accessToken = access_token;
                        // If user_id is missing, optString yields "", so uuid stays empty and
                        // getNeedReLogin can still return true.
                        uuid = user_id;
                        PlayerInfo playerInfo = new PlayerInfo();
                        playerInfo.setPlayerId(content.optString("user_id"));
                        playerInfo.setPlayerName(content.optString("user_name"));
                        playerInfo.setToken(content.optString("access_token"));
                        WXinSDK.getInstance().showFloatView(activity);
                        WXinSDK.getInstance().initUserInfo(activity, accessToken, user_id, user_name);
                    } else {
                        String msg = json.optString("msg");
                        Toast.makeText(activity, "二次验证：" + msg, Toast.LENGTH_SHORT).show();
                        //退出帐号
                        WXinSDK.getInstance().logout(activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Also clears logining so doLogin can start at once; a pending timer later only sets the flag
     * to false again.
     */
    public void clearUUID() {
        uuid = "";
        accessToken = "";
        logining = false;
    }

    /**
     * True only when no login is in flight and no user id is held. For example, it is true right
     * after clearUUID and false for up to 5000 ms after doLogin.
     */
    public boolean getNeedReLogin() {
        return !logining && uuid.equals("");
    }

    /**
     * Does nothing while logining is set, so repeated calls within 5 s are ignored unless a login
     * callback or clearUUID resets the flag first.
     */
    public void doLogin() {
        if (!logining) {
            Log.d(TAG, "doLogin ...");
            WXinSDK.getInstance().login(activity, null);
            logining = true;
            // Posted to the main looper, so the reset runs on the UI thread 5000 ms later. An
            // earlier login's timer is dropped first, so it cannot clear this login's flag.
            loginTimer.removeCallbacksAndMessages(null);
            loginTimer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    logining = false;
                }
            }, 5000);
        }
    }

    public String getUUID() {
        return uuid;
    }

    /**
     * Moves to the Cocos game thread before evaluating, so UI or network callbacks can call it.
     * The name is placed inside quotes in the script; for example, "logout" gives
     * cc.director.emit("logout").
     */
    public void emit2Javascript(final String eventMsg) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "emit: " + eventMsg);
                CocosJavascriptJavaBridge.evalString(String.format("cc.director.emit(\"%s\")", eventMsg));
            }
        });
    }

    /**
     * The same as emit2Javascript but with one string argument; for example, failure code 3 gives
     * cc.director.emit("sdk_login_fail", "3").
     */
    public void emit2JavascriptWithParam(final String eventMsg, final String param) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "emit: " + eventMsg);
                CocosJavascriptJavaBridge.evalString(String.format("cc.director.emit(\"%s\", \"%s\")", eventMsg, param));
            }
        });
    }

    /**
     * Stores the activity, starts SDK initialisation, then registers the account and logout
     * listeners on the WXinSDK singleton.
     */
    public void init(Activity _activity) {

        activity = _activity;

        Log.d(TAG, "try initial sdk");

        WXinSDK.getInstance().init(activity, false, Orientation.LANDSCAPE, new CallBackListener() {
            @Override
            public void onFailure(int i, String s) {
                Log.d(TAG, "init fail");
            }

            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "init success");
                isInitSuccess = true;

                // Login is started only from the init success callback, so the first login follows
                // a completed init.
                doLogin();

                Ads.init(_activity);

                WXinSDK.getInstance().dismissFloatView(_activity);
            }
        });

        CallBackListener callBackListener = new CallBackListener() {
            @Override
            public void onFailure(final int code, String msg) {
                // Clears the stored response and the in-flight flag so a later doLogin is
                // accepted, then passes the failure code to JavaScript.
                Log.d(TAG, "login fail: " + code + msg);

                loginSuccessResp = "";
                logining = false;

                failLoginGame(activity);

                emit2JavascriptWithParam("sdk_login_fail", String.valueOf(code));
            }

            @Override
            public void onSuccess(Object loginSuccessData) {

                Log.d(TAG, "login success: " + loginSuccessData.toString());
                // logining is cleared before parsing, so a malformed payload still leaves login
                // retryable.
                logining = false;
                loginSuccessResp = loginSuccessData.toString();
                try {
                    final JSONObject jsonData = new JSONObject(loginSuccessData.toString());
                    // Only the string "0" defers the real-name result to the SDK callback. Any
                    // other value, including an absent key that optString reads as "", counts as
                    // already verified.
                    if ("0".equals(jsonData.optString("is_bind_ID_card"))) {
                        realNameCallback = new LWCallBackListener() {
                            @Override
                            public void onFailure(int i, String s) {
                                Log.i(TAG, "实名信息" + "是吧" + loginSuccessData.toString());
                            }

                            @Override
                            public void onSuccess(Object o) {
                                Log.d(TAG, "实名信息成功" + o.toString());
                                isRealName = true;
                                // realName_check_succ is emitted only on real-name success; a
                                // failure is only logged.
                                emit2Javascript("realName_check_succ");
                            }
                        };

                        WXinSDK.getInstance().setRealNameCallbackListener(activity, realNameCallback);

                    } else {
                        isRealName = true;
                        emit2Javascript("realName_check_succ");
                    }

                    // Emitted after the real-name branch, so for a bound ID card
                    // realName_check_succ is queued to the game thread before sdk_login_success.
                    emit2Javascript("sdk_login_success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        WXinSDK.getInstance().setAccountCallBackLister(activity, callBackListener);

        LogoutCallback logoutCallback = new LogoutCallback() {
            @Override
            public void logout() {
                Log.d(TAG, "logout");
                emit2Javascript("sdk_login_out");
                // sdk_login_out is emitted on every logout. Only when a user id is held does it
                // clear state, emit logout and start a new login.
                if (!SDKHelper.getInstance().uuid.equals("")) {
                    SDKHelper.getInstance().clearUUID();
                    loginSuccessResp = "";
                    SDKHelper.getInstance().emit2Javascript("logout");
                    // Not skipped, because clearUUID has just cleared logining.
                    SDKHelper.getInstance().doLogin();
                }
            }
        };

        WXinSDK.getInstance().setLogoutCallback(logoutCallback);

        Log.d(TAG, "try initial sdk 2");
    }

    public boolean getIsSDKInit() {
        return isInitSuccess;
    }

    public boolean getIsRealName() {
        return isRealName;
    }

    /**
     * Empty until a validation response with ret 1 has been applied, and again after clearUUID.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Empty until a login succeeds.
     */
    public String getLoginSuccessResp() {
        return loginSuccessResp;
    }

    /**
     * Applies a validation response string obtained by the caller, with the same ret 1 and failure
     * handling as the HTTP callback in secondaryValidation, on the calling thread.
     */
    public void setSecondaryValidation(String fullString) {
        try {
            JSONObject json = new JSONObject(fullString);
            Log.d(TAG, "onResponse: 登录二次验证:" + json.optInt("ret"));
            int ret = json.optInt("ret");
            if (ret == 1) {
                JSONObject content = json.getJSONObject("content");
                String access_token = content.optString("access_token");
                String user_id = content.optString("user_id");
                String user_name = content.optString("user_name");
                accessToken = access_token;
                uuid = user_id;
                PlayerInfo playerInfo = new PlayerInfo();
                playerInfo.setPlayerId(content.optString("user_id"));
                playerInfo.setPlayerName(content.optString("user_name"));
                playerInfo.setToken(content.optString("access_token"));
                WXinSDK.getInstance().showFloatView(activity);
                WXinSDK.getInstance().initUserInfo(activity, accessToken, user_id, user_name);
            } else {
                String msg = json.optString("msg");
                Toast.makeText(activity, "二次验证：" + msg, Toast.LENGTH_SHORT).show();
                //退出帐号
                WXinSDK.getInstance().logout(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
