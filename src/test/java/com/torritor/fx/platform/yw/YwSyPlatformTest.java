package com.torritor.fx.platform.yw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.fx.sdk.core.entity.FxInitConfig;
import com.torritor.fx.sdk.core.entity.FxSdkInfo;
import com.torritor.fx.sdk.core.entity.Report;
import com.torritor.fx.sdk.core.entity.RoleMessage;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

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
import java.util.function.BooleanSupplier;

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
    public void theFxCallsReachTheSySdkAndAnswerInFxTypes() {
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

        platform.initUserInfo(activity, "token-7", "7", "player7");
        SyUserInfo user = SyGlobalUtils.config().getUserInfo();
        assertEquals(Integer.valueOf(7), user.getUserId());
        assertEquals("token-7", user.getAccessToken());
        assertEquals("player7", user.getUserName());

        int pages = server.syBodies("/log/reportServerPage").size();
        int levels = server.syBodies("/sy/roleMessageReport").size();
        RoleMessage role = new RoleMessage().setServerId("s1").setRoleId("r1").setRoleName("hero").setLevel(3);
        platform.reportedData(Report.SELECT_SERVER_PAGE, role);
        platform.reportedData(Report.UPGRADE_LEVEL, role);
        await(() -> server.syBodies("/log/reportServerPage").size() > pages
                && server.syBodies("/sy/roleMessageReport").size() > levels);
        JsonObject level = last("/sy/roleMessageReport");
        assertEquals("r1", level.get("role_id").getAsString());
        assertEquals("token-7", level.get("access_token").getAsString());

        platform.isVIP(answers::add);
        await(() -> answers.size() == 2);
        assertEquals(7, last("/vip/checkVip").get("user_id").getAsInt());

        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        platform.onShowFloatWidget(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));
        platform.onCloseFloatWidget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));

        platform.showVIPCustomerWindow(activity);
        assertEquals(ThirdApplicationContainerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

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

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
