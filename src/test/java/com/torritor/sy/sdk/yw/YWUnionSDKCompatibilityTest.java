package com.torritor.sy.sdk.yw;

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

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.yuewan.core.Controller;
import com.yuewan.platform.ywsdk.UnionSDK;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * A game written against the legacy YW Union API: each call through UnionSDK.getInstance()
 * reaches the SY SDK and answers in the legacy codes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YWUnionSDKCompatibilityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void theLegacyCallsReachTheSySdkAndAnswerInLegacyCodes() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature(BackendServer.SY_DEMO_CERT)});
        int checks = server.syBodies("/sy/checkThirdSDK").size();
        YwSDK.getInstance().init(app);
        await(() -> server.syBodies("/sy/checkThirdSDK").size() > checks);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Controller union = UnionSDK.getInstance();
        List<String> answers = new ArrayList<>();
        union.init(activity, 1, false, (code, data) -> answers.add(code + " " + data));
        await(() -> answers.contains("64 {}"));

        union.initUserInfo("8", "token-8", "player8");

        Map<String, Integer> reports = new HashMap<>(Map.of("/log/reportServerPage", 873,
                "/log/reportRoleCreatePage", 141, "/log/reportRoleCreateSuccess", 353,
                "/log/reportEnterGame", 634, "/sy/roleMessageReport", 383));
        reports.replaceAll((path, id) -> server.syBodies(path).size());
        HashMap<String, String> role = new HashMap<>(Map.of("server_id", "s1", "role_id", "r1", "level", "5"));
        for (int id : new int[]{873, 141, 353, 634, 383, 999}) {
            union.logReport(id, role);
        }
        await(() -> reports.entrySet().stream().allMatch(sent -> server.syBodies(sent.getKey()).size() == sent.getValue() + 1));
        assertTrue(server.syBodies("/log/reportEnterGame").get(reports.get("/log/reportEnterGame")).contains("\"user_id\":\"8\""));

        union.getOaid(activity, (code, data) -> answers.add(code + " " + data.optString("oaid")));
        union.isVIP("8", vip -> answers.add("vip " + vip));
        await(() -> answers.size() == 3);
        assertTrue(answers.contains("1 " + SyGlobalUtils.syUtil().oaid()));
        assertTrue(answers.contains("vip false"));

        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        union.onShowFloatWidget(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));
        union.onCloseFloatWidget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));

        union.setLogoutCallback(() -> answers.add("logout"));
        union.logout();
        assertTrue(answers.contains("logout"));
        assertFalse(SyGlobalUtils.config().isLogin());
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
