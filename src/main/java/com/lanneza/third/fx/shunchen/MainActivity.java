/*
 * A demo screen that drives the controller singleton from FWxSDK. onCreate sets the layout,
 * registers lifecycle hooks, starts SDK init, forwards onCreate and then wires the buttons in
 * initFun. Login outcomes come back through loginResult. On success it signs the authorisation
 * fields with MD5, posts them through a Retrofit service built from AccessToken, and passes the
 * returned token and user to initUserInfo; if the request fails it logs out. Orders, role reports
 * and ad requests use fixed sample values, with money and VIP level taken from the two edit
 * fields, and the activity callbacks at the end forward to the controller.
 */
package com.lanneza.third.fx.shunchen;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.FxSdkController;
import com.torritor.fx.sdk.core.UriTipDialog;
import com.torritor.fx.sdk.core.api.EntityCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RequestParams;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.listener.LoginCallback;
import com.torritor.fx.sdk.core.utils.AppUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Implementing LoginCallback lets initFun register this activity with setLoginCallback, so every
 * login, switch or relogin outcome arrives in loginResult.
 */
public class MainActivity extends AppCompatActivity implements LoginCallback {

    /**
     * One tag shared by all log calls in this activity, so filtering on it shows the whole demo
     * flow.
     */
    public static final String TAG = "fx-wxfx-demo";
    // 获取单例操作实例
    private final FxSdkController instance = FWxSDK.getInstance();

    /**
     * 绑定按钮事件
     */
    private void initFun() {
        Log.i(TAG, "initFun: ");
        // 注册登录回调接口，必和登录前调用
        instance.setLoginCallback(this);

        // Both config buttons open the same switchSdkConfig dialog, one with the SDK debug config
        // and one with the platform config. The config is fetched inside the lambda at each click,
        // not once at wiring time.
        Button debugButton = findViewById(R.id.btn_config_switch);
        debugButton.setOnClickListener(v -> onDebugConfigClick(FxGlobalUtil.instance().getDebugConfig(), v));
        debugButton.setText(R.string.sy_demo_btn_release);
        debugButton = findViewById(R.id.btn_config_switch_platform);
        debugButton.setOnClickListener(v -> onPlatformDebugConfigClick(FxGlobalUtil.instance().getPlatformDebugConfig(), v));
        debugButton.setText(R.string.sy_demo_btn_platform_release);

        // 预览免责
        findViewById(R.id.btn_host_show).setOnClickListener(v -> UriTipDialog.show(this));
        // 预览平台免责
        findViewById(R.id.btn_host_show_platform).setOnClickListener(v -> FxGlobalUtil.instance().showPlatformTip(this));

        // 退出登录
        findViewById(R.id.btn_logout).setOnClickListener(v -> instance.logout(false));

        // 登录游戏
        findViewById(R.id.btn_login).setOnClickListener(v -> instance.login(this));

        // vip检测 一般查询vip后需要显示vip相关功能，比如客服
        findViewById(R.id.btn_vip_check).setOnClickListener(v -> instance.isVIP(isVip -> {
            Toast toast = Toast.makeText(this, String.format("当前账号 %s VIP", isVip ? "是" : "不是"), Toast.LENGTH_SHORT);
            toast.show();
        }));
        // vip客服弹窗
        findViewById(R.id.btn_vip).setOnClickListener(v -> instance.showVIPCustomerWindow(this));
        // 切换账号
        findViewById(R.id.btn_switch_account).setOnClickListener(v -> instance.switchingAccount(this));

        // makePayInfo runs on each click, so every order gets a fresh trade number from the
        // current time and the money field is read at that moment. The result callback only shows
        // and logs the outcome.
        findViewById(R.id.btn_pay).setOnClickListener(v -> instance.pay(this, makePayInfo(), (payResult, message) -> {
            Toast toast = Toast.makeText(this, "demo:" + message, Toast.LENGTH_SHORT);
            toast.show();
            Log.d(TAG, String.format("payResult: %s(%s)", payResult, message));
        }));

        findViewById(R.id.btn_float_show).setOnClickListener(v -> instance.showFloat(this));

        findViewById(R.id.btn_float_dismiss).setOnClickListener(v -> instance.dismissFloat());
        // reportLong sends all five reports together and first checks login. The single-report
        // buttons below call reportedData directly without that check.
        findViewById(R.id.btn_report).setOnClickListener(v -> reportLong());

        // Each report button builds a new RoleMessage, so a VIP level typed into the edit field
        // applies to the next report.
        findViewById(R.id.btn_report_server_page).setOnClickListener(v -> instance.reportedData(Report.SELECT_SERVER_PAGE, makeRoleMessage()));
        findViewById(R.id.btn_report_create_role_page).setOnClickListener(v -> instance.reportedData(Report.CREATE_ROLE_PAGE, makeRoleMessage()));
        findViewById(R.id.btn_report_create_role).setOnClickListener(v -> instance.reportedData(Report.CREATE_ROLE, makeRoleMessage()));
        findViewById(R.id.btn_report_enter_game).setOnClickListener(v -> instance.reportedData(Report.ENTER_GAME, makeRoleMessage()));
        findViewById(R.id.btn_report_upgrade_level).setOnClickListener(v -> instance.reportedData(Report.UPGRADE_LEVEL, makeRoleMessage()));
        findViewById(R.id.btn_stimulate_ad).setOnClickListener(v -> instance.showStimulateAd(this, reqParams()));
    }

    /**
     * 快捷切换环境
     *
     * @param debugConfig
     * @param view
     */
    private void onDebugConfigClick(DebugConfig debugConfig, View view) {
        switchSdkConfig(debugConfig);
    }

    /**
     * 快捷切换环境
     *
     * @param debugConfig
     * @param view
     */
    private void onPlatformDebugConfigClick(DebugConfig debugConfig, View view) {
        switchSdkConfig(debugConfig);
    }


    /**
     * Builds a sample order from fixed values. Only the money can be changed at runtime, through
     * the edit_money field below.
     */
    private PayParams makePayInfo() {
        PayParams pi = new PayParams();
        pi.setCpTradeNo(String.valueOf(System.currentTimeMillis()));// 此次支付生成的cp订单号 用于回调校验，demo环境可以不处理
        pi.setServerID("10086");            // 游戏区服ID,创建角色的返回值
        pi.setServerName("中国移动");        // 服务器名称 不能为空
        pi.setRoleID("1");                  // 角色id 角色创建的返回值 创建角色的返回值 在开发者后台开启防沉迷 必传项
        pi.setAccessToken("fd30163ckpr1echovbg"); // 用户 token 用于回调校验，demo环境可以不处理
        pi.setRoleLevel("111");             // 角色等级
        pi.setRoleVipLevel("1");            // vip等级
        pi.setRoleName("Role Test");        // 角色名称 不能为空
        pi.setMoney(100);                   // 支付金额,单位 :分   后台如果需要做支付校验，建议使用 CpTradeNo 订单号向自己后台查询
        pi.setRate(100);                    // 游戏币兑换比 比如玩家购买的是全平台通用代金券，而不是游戏的游戏币 此时这个参数就需要自己定义游戏币兑换比例
        pi.setProductDesc("春节优惠包");     // 商品描述 必传项
        pi.setProductID("6");               // 商品 ID
        pi.setProductName("test_月卡_2");    // 商品名称-显示在订单 必传项
        pi.setProductNumber("1");           // 商品购买数量，不能为空。游戏发货时会使用这个参数（收到发货回调的时候，前端上报上来的cp参数）。所以在游戏使用支付SDK时，productnumber和多倍率这2个参数需要*起来=实际需要给用户发多少个数量道具或游戏币
        pi.setNotifyUrl("https://api.example/pay/demoNotify");     // 回调URL

        {
            // demo debug area _模拟充值金额 start
            Editable text = ((EditText) findViewById(R.id.edit_money)).getText();
            // The field overrides the fixed 100 only when it is non-empty. The text is parsed as a
            // double and truncated toward zero by intValue, so "12.9" gives 12. Text that is not a
            // number makes parseDouble throw NumberFormatException out of the click handler.
            if (text != null) {
                String money = text.toString();
                if (!TextUtils.isEmpty(money)) {
                    pi.setMoney(BigDecimal.valueOf(Double.parseDouble(money)).intValue());
                }
            }
            // demo debug area _模拟充值金额 end
        }

        return pi;
    }


    /**
     * 模拟数据，记得根据实际情况配置 这里模拟  玩家选择区服的场景
     *
     * @return
     */
    private RoleMessage makeRoleMessage() {
        // Sample role data shared by the report buttons and reportLong. Only the VIP level can be
        // changed at runtime, through edit_level.
        RoleMessage roleDemo = new RoleMessage();
        roleDemo.setRoleId("1");                //角色 id 创建的返回值 ,数字字符串
        roleDemo.setRoleName("Role Test");      //角色名称
        roleDemo.setServerId("10086");          //游戏区服 ID
        roleDemo.setServerName("中国移动");       //服务器名称
        roleDemo.setLevel(10);                   //角色等级 int类型
        roleDemo.setGuild("斧头帮");               //帮会
        roleDemo.setMoney(BigDecimal.valueOf(0));   // 货币
        roleDemo.setBattlePower(0L);            // 战力 long类型
        roleDemo.setTotalRecharge(BigDecimal.valueOf(0)); //账户总充值
        roleDemo.setVipLevel(1);                 //vip等级
        roleDemo.setServerCreatedTime(new Date(System.currentTimeMillis())); //角色在该区服创建时间时间戳
        roleDemo.setTurnLevel(0);                //转生等级
        {
            // demo debug area _模拟vip等级 start
            String vip = String.valueOf(((EditText) findViewById(R.id.edit_level)).getText());
            // An empty field leaves the VIP level at 1. Text such as "abc" fails parseInt, shows a
            // toast and also keeps 1, so a bad entry never stops the report from being sent.
            if (vip != null) {
                if (!TextUtils.isEmpty(vip)) {
                    try {
                        roleDemo.setVipLevel(Integer.parseInt(vip));
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "vip等级无效", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        return roleDemo;
    }

    /**
     * 直接上报五连所有数据权限
     */
    private void reportLong() {
        // Without a session this shows a toast and sends nothing.
        if (!instance.isLogin()) {
            Toast.makeText(this, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // One RoleMessage serves all five calls, so every report carries identical role values.
        // They go in the order server select, create-role page, create role, enter game, level up.
        RoleMessage roleDemo = makeRoleMessage();
        instance.reportedData(Report.SELECT_SERVER_PAGE, roleDemo);
        instance.reportedData(Report.CREATE_ROLE_PAGE, roleDemo);
        instance.reportedData(Report.CREATE_ROLE, roleDemo);
        instance.reportedData(Report.ENTER_GAME, roleDemo);
        instance.reportedData(Report.UPGRADE_LEVEL, roleDemo);
    }

    /**
     * Ad request parameters with fixed role and server values. The ad code id comes from manifest
     * meta-data and defaults to null if the key is absent; it is logged and set as-is.
     */
    private RequestParams reqParams() {
        RequestParams params = new RequestParams();
        // 穿山甲SDK广告 codeid
        String adCodeId = AppUtil.getMetaData(this, "TT_PANGOLIN_AD_CODE", null);
        Log.d(TAG, "广告ID：" + adCodeId);
        params.setAdCodeId(adCodeId);
        //对应平台角色ID,获取角色id,未创建角色请填写空字符串
        params.setRoleId("1");
        //对应平台角色昵称，获取角色昵称,未创建角色请填写空字符串
        params.setRoleName("test Role");
        //对应游戏区服 ID
        params.setServerId("0");
        //对应游戏区服名称
        params.setServerName("test server");
        return params;
    }

    /**
     * debug config 相关
     *
     * @param debugConfig
     * @see #onPlatformDebugConfigClick
     * @see #onDebugConfigClick
     */
    private void switchSdkConfig(DebugConfig debugConfig) {
        // Shows every config in the set in a spinner inside a dialog, with the active one
        // preselected. Confirming a different entry stores it and exits the app.
        List<DebugConfig.Config> configSet = debugConfig.getDebugConfigSet();
        // Stays at 0 when no entry matches the active config, so the first entry is preselected.
        int debugCheck = 0;
        ArrayAdapter<DebugConfig.Config> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, configSet.toArray(new DebugConfig.Config[0]));
        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
            DebugConfig.Config bean = spinnerAdapter.getItem(i);
            // Entries are matched by their config string, not by object identity.
            if (debugConfig.getConfig().getConfig().equals(bean.getConfig())) {
                debugCheck = i;
                break;
            }
        }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner is created in code and is the dialog's only content view.
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(debugCheck);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(spinner)
                .setTitle("环境切换（切换后需要重新启动）")
                .setPositiveButton("确认切换并退出应用", (dialog, which) -> {
                    // The selection is read when confirm is pressed, not when the dialog is built.
                    DebugConfig.Config selectItem = spinnerAdapter.getItem(spinner.getSelectedItemPosition());
                    // Choosing the entry that is already active only shows a toast, and the app
                    // keeps running.
                    if (selectItem.getConfig().equals(debugConfig.getConfig().getConfig())) {
                        Toast.makeText(this, "配置没有变化", Toast.LENGTH_SHORT).show();
                    } else {
                        // The new config is written before the exit is scheduled. The 1000 ms
                        // delay gives the toast time to appear before AppUtil.exitApp closes the
                        // app, since the dialog title says a restart is needed.
                        debugConfig.setConfig(selectItem.getConfig());
                        String msg = String.format("修改配置为(%s)，并已清除浏览器缓存， 稍后会退出游戏", selectItem);
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(() -> AppUtil.exitApp(MainActivity.this), 1000);
                    }
                })
                .setNeutralButton("取消", (dialog, which) -> {
                });
        builder.create().show();
    }


    @Override
    public void loginResult(FxResult result, FxAuthInfo authInfo, String msg, boolean isBindLogin) {

        // authInfo is serialised to JSON only for logging; any result value reaches this line.
        Log.d(TAG, String.format("登录结果：[%s](%s) %s ", result, msg, AppUtil.toJson(authInfo)));
        // CANCEL and FAILURE only show a toast. SUCCESS starts the server-side check. Any other
        // result falls to default and is ignored.
        switch (result) {
            case CANCEL: {
                Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
                break;
            }
            case FAILURE: {
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case SUCCESS: {
                String authorizeCode = authInfo.getAuthorizeCode();
                String gameId = authInfo.getGameId();
                String gameSecret = authInfo.getGameSecret();
                String channel = authInfo.getChannel();
                String extInfo = authInfo.getExtInfo();
                String ip = AppUtil.getLocalIpAddress();
                // Unix time in seconds, from integer division of milliseconds; for example
                // 123456789 ms becomes "123456".
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                //服务器地址
                String baseUrl = "https://api.example/";
                // sign 字段
                String text = String.format("authorize_code=%s&channel=%s&ext_info=%s&ip=%s&time=%s&xx_game_id=%s&xx_game_secret=%s", authorizeCode, channel, extInfo, ip, time, gameId, gameSecret);
                // AppUtil.md5 output is lower-cased before it is logged and sent as the sign
                // field.
                String sign = AppUtil.md5(text).toLowerCase();
                Log.d(TAG, "sign: " + sign);
                // This multi-line log repeats the signed fields for comparison, with the secret
                // replaced by *** so it never appears in the log.
                Log.d(TAG, String.format("sign :\n" +
                                "authorize_code=%s\n" +
                                "channel=%s\n" +
                                "ext_info=%s\n" +
                                "ip=%s\n" +
                                "time=%s\n" +
                                "xx_game_id=%s\n" +
                                "xx_game_secret=%s",
                        authorizeCode, channel, extInfo, ip, time, gameId, "***"));
                Log.d(TAG, "AccessToken baseUrl:  " + baseUrl);
                // A Retrofit client is built for baseUrl and the AccessToken interface, and the
                // call is queued asynchronously. loginResult returns at once, and the outcome
                // arrives in the callback below.
                AppUtil.makeRetrofit(baseUrl)
                        .create(AccessToken.class)
                        .accessVerify(gameId, authorizeCode, ip, extInfo, channel, time, sign)
                        .enqueue(new EntityCallback<Resp<AccessToken.AccountTokenMessage>>() {
                            @Override
                            public void onFailure(Call<Resp<AccessToken.AccountTokenMessage>> call, Throwable throwable) {
                                // The toast is posted through runOnUiThread so it shows on the
                                // main thread whatever thread the callback uses. logout(false)
                                // then drops the SDK session, so a failed check does not leave the
                                // user logged in.
                                super.onFailure(call, throwable);
                                runOnUiThread(() -> {
                                    Toast toast = Toast.makeText(MainActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                                    toast.show();
                                });
                                instance.logout(false);
                            }

                            @Override
                            public void onResponse(Call<Resp<AccessToken.AccountTokenMessage>> call, Resp<AccessToken.AccountTokenMessage> body) throws Exception {
                                // Only ret == 1 counts as success. Any other value throws with the
                                // whole body as JSON, so initUserInfo is never reached for a
                                // rejected login.
                                if (1 != body.getRet()) {
                                    throw new Exception("发行二次验证异常 :" + AppUtil.toJson(body));
                                }
                                AccessToken.AccountTokenMessage accountTokenMessage = body.getContent();
                                Log.d(TAG, "onResponse: Fx二验成功 " + AppUtil.toJson(body));
                                try {
                                    // Hands the server-issued token, user id and user name to the
                                    // SDK to finish login. A failure here is only printed and not
                                    // passed on.
                                    instance.initUserInfo(MainActivity.this, accountTokenMessage.getAccessToken(), accountTokenMessage.getUserId(), accountTokenMessage.getUserName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            }
            default:
                break;
        }
    }

    /**
     * 在demo中我们将验证部分拆分和请求结构实体拆分.
     */
    public interface AccessToken {
        /**
         * A form-encoded POST to oauth/token, relative to the baseUrl given to makeRetrofit. The
         * field names match the keys in the signed text, except the game secret.
         */
        @FormUrlEncoded
        @POST("oauth/token")
        Call<Resp<AccessToken.AccountTokenMessage>> accessVerify(@Field("xx_game_id") String gameId, @Field("authorize_code") String authorizeCode, @Field("ip") String ip, @Field("ext_info") String extInfo, @Field("channel") String channel, @Field("time") String time, @Field("sign") String sign);

        /**
         * Gson maps the snake_case JSON keys through SerializedName. The setters return this, so
         * calls can be chained.
         */
        class AccountTokenMessage implements Serializable {
            @SerializedName("access_token")
            private String accessToken;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("user_name")
            private String userName;

            public String getAccessToken() {
                return accessToken;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public AccountTokenMessage setAccessToken(String accessToken) {
                this.accessToken = accessToken;
                return this;
            }

            public AccountTokenMessage setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public AccountTokenMessage setUserName(String userName) {
                this.userName = userName;
                return this;
            }
        }
    }

    //以下代码必须入住

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the SDK gets the same request code, result and data.
        super.onActivityResult(requestCode, resultCode, data);
        instance.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour is replaced by the SDK's exit flow.
        instance.exitApp(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        instance.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate: ");
        // The layout must be set before initFun, which looks up every button with findViewById.
        setContentView(R.layout.wxfx_activity_main);
        // 注册生命周期
        instance.registerLifecycle(this);

        // sdk初始化 需要设置cp渠道信息参数设置 params_id
        instance.init(this, new FxInitConfig(), () -> {
            // Runs once init completes, and only logs the SDK info; the success flag is not
            // checked before toString.
            instance.getSDkInfo((success, sdkInfo, loadMsg) -> {
                    Log.d(TAG, "loadMsg: " + sdkInfo.toString());
            });
        });

        // The order is registerLifecycle, init, the forwarded onCreate, then initFun. This
        // registers the login callback before any login button can be pressed.
        instance.onCreate(this, savedInstanceState);
        initFun();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this activity is forwarded to the SDK after super.
        instance.onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded unchanged after super, so the SDK can react to its own
        // requests.
        instance.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
