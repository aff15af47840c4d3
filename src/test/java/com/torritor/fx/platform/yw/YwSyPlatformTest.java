package com.torritor.fx.platform.yw;

import static com.torritor.sy.sdk.core.web.login.LoginPage.await;
import static com.torritor.sy.sdk.core.web.login.LoginPage.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxPayResult;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.PlatformPayParams;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import com.torritor.sy.sdk.core.web.pay.PayPage;

import standin.BackendServer;

/**
 * The YW platform driven as the FX SDK drives its platform: each call reaches the SY SDK, and the
 * SY SDK's answers come back in the FX types.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YwSyPlatformTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void theFxCallsReachTheSySdkAndAnswerInFxTypes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature(BackendServer.SY_DEMO_CERT)});
        YwSyPlatform platform = new YwSyPlatform();
        int checks = server.syBodies("/sy/checkThirdSDK").size();
        platform.initApplication(app);
        await(() -> server.syBodies("/sy/checkThirdSDK").size() > checks);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> answers = new ArrayList<>();
        platform.init(activity, new FxInitConfig(), () -> answers.add("initFinish"));
        await(() -> answers.contains("initFinish"));

        platform.setLoginCallback((result, auth, msg, isBindLogin) ->
                answers.add(result + " " + auth.getAuthorizeCode() + " " + auth.getUserId() + " " + auth.getUserName()));
        platform.login(activity);
        LoginPage page = LoginPage.open(activity).load();
        JSONObject account = page.signIn("{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\"}");
        page.send("registLoginVerifySuccessFunction", account.toString());
        page.returnResultTo(activity);
        String userId = account.getString("user_id");
        assertEquals("SUCCESS " + account.getString("session_id") + " " + userId + " " + account.getString("user_name"), answers.get(1));

        platform.initUserInfo(activity, account.getString("access_token"), userId, "hero");
        SyUserInfo user = SyGlobalUtils.config().getUserInfo();
        assertEquals(userId, String.valueOf(user.getUserId()));
        assertEquals(account.getString("access_token"), user.getAccessToken());
        assertEquals("hero", user.getUserName());

        platform.showVIPCustomerWindow(activity);
        assertEquals(ThirdApplicationContainerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PlatformPayParams params = new PlatformPayParams();
        params.setCpTradeNo("order-7");
        params.setServerId("s1");
        params.setAppRoleId("r1");
        params.setAppRoleName("hero");
        params.setTotalFee(6);
        params.setExchangeRate(10);
        params.setBody("60 gems");
        params.setProductId("p1");
        params.setProduct("gems");
        params.setNotifyUrl("https://game.example/notify");
        platform.pay(activity, params, (result, msg) -> answers.add(result));
        PayPage payPage = PayPage.open(activity).load();
        PayInfo payInfo = ActUtil.getSerializable(PayInfo.class, payPage.activity.getIntent());
        assertEquals("order-7 6 10 60 gems", payInfo.getOrderId() + " " + payInfo.getAmount() + " " + payInfo.getRate() + " " + payInfo.getPayInfo());
        payPage.send("registFunSuccessReportFunction", PayPage.pay(payPage.order()).toString());
        payPage.returnResultTo(activity);
        assertEquals(FxPayResult.SUCCESS, answers.get(2));

        int pages = server.syBodies("/log/reportServerPage").size();
        int levels = server.syBodies("/sy/roleMessageReport").size();
        RoleMessage role = new RoleMessage().setServerId("s1").setRoleId("r1").setRoleName("hero").setLevel(3);
        platform.reportedData(Report.SELECT_SERVER_PAGE, role);
        platform.reportedData(Report.UPGRADE_LEVEL, role);
        await(() -> server.syBodies("/log/reportServerPage").size() > pages
                && server.syBodies("/sy/roleMessageReport").size() > levels);
        JsonObject level = last("/sy/roleMessageReport");
        assertEquals("r1", level.get("role_id").getAsString());
        assertEquals(user.getAccessToken(), level.get("access_token").getAsString());

        platform.isVIP(answers::add);
        await(() -> answers.size() == 4);
        assertEquals(userId, last("/vip/checkVip").get("user_id").getAsString());

        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        platform.onShowFloatWidget(activity);
        idle();
        assertTrue(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));
        platform.onCloseFloatWidget();
        idle();
        assertFalse(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));

        List<FxSdkInfo> infos = new ArrayList<>();
        platform.getSDkInfo((success, sdkInfo, msg) -> infos.add(sdkInfo));
        await(() -> !infos.isEmpty());
        assertEquals(BackendServer.SY_APP_KEY, infos.get(0).getAppKey());
        assertEquals(SyGlobalUtils.syUtil().getSdkVersion(), infos.get(0).getSdkVersion());

        DebugConfig debugConfig = platform.getDebugConfig();
        debugConfig.setConfig("configDebug");
        assertEquals("configDebug", SyGlobalUtils.instance().getDebugConfig().getConfig().getConfig());
        assertEquals("星辰测试", debugConfig.getConfig().getAliasName());
    }

    private static JsonObject last(String path) {
        List<String> bodies = server.syBodies(path);
        return JsonParser.parseString(bodies.get(bodies.size() - 1)).getAsJsonObject();
    }
}
