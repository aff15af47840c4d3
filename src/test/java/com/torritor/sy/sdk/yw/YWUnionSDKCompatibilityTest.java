/*
 * Drives one game session through the legacy Controller that UnionSDK.getInstance() returns, after
 * YwSDK has been initialised against the shared server: legacy init, login through the played
 * LoginPage, three payments, role reports, OAID and VIP queries, the float widget and logout.
 * Every legacy callback appends a string to one list, answers, so later assertions read fixed
 * indices that depend on this exact call order. The server's per-path request bodies are counted
 * before an action and compared after it, so earlier traffic on the same server does not skew the
 * checks.
 */
package com.torritor.sy.sdk.yw;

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


import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.pay.PayPage;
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

import standin.BackendServer;

/**
 * A game written against the legacy YW Union API: each call through UnionSDK.getInstance()
 * reaches the SY SDK and answers in the legacy codes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YWUnionSDKCompatibilityTest {

    /**
     * Started once for the class; syBodies(path) gives the bodies received on that path, oldest
     * first, so a new request shows up as a larger size and sits at the old size as its index.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void theLegacyCallsReachTheSySdkAndAnswerInLegacyCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The certificate is put in the app's signing info before YwSDK init, so whatever init
        // reads from the package signature is this demo certificate.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature(BackendServer.SY_DEMO_CERT)});
        // Counted before init so the wait below needs a new checkThirdSDK request and not one sent
        // earlier.
        int checks = server.syBodies("/sy/checkThirdSDK").size();
        YwSDK.getInstance().init(app);
        await(() -> server.syBodies("/sy/checkThirdSDK").size() > checks);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Controller union = UnionSDK.getInstance();
        List<String> answers = new ArrayList<>();
        // Index 0 of answers: the init answer, expected as code 64 with empty JSON data.
        union.init(activity, 1, false, (code, data) -> answers.add(code + " " + data));
        await(() -> answers.contains("64 {}"));

        // The answer keeps code, uid, user_name and authorize_code, which the check on index 1
        // compares.
        union.invokeAction(activity, 33, null, (code, data) -> answers.add(code + " " + data.optString("uid") + " "
                + data.optString("user_name") + " " + data.optString("authorize_code")));
        LoginPage page = LoginPage.open(activity).load();
        JSONObject account = page.signIn("{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\"}");
        page.send("registLoginVerifySuccessFunction", account.toString());
        page.returnResultTo(activity);
        String userId = account.getString("user_id");
        // The account's user_id, user_name and session_id must come back as uid, user_name and
        // authorize_code with code 0, e.g. "0 <user_id> <user_name> <session_id>".
        assertEquals("0 " + userId + " " + account.getString("user_name") + " " + account.getString("session_id"), answers.get(1));

        // Copied into a HashMap because Map.of is immutable; the same order is sent for all three
        // payments.
        HashMap<String, Object> order = new HashMap<>(Map.of("cp_trade_no", "order-8", "server_id", "s1",
                "app_role_id", "r1", "app_role_name", "hero", "total_fee", 6, "exchange_rate", 10, "body", "60 gems",
                "product_id", "p1", "product", "gems", "notify_url", "https://game.example/notify"));
        // First payment: the page reports success, which must answer code 32.
        union.onPay(activity, order, (code, data) -> answers.add(String.valueOf(code)));
        PayPage payPage = PayPage.open(activity).load();
        payPage.send("registFunSuccessReportFunction", PayPage.pay(payPage.order()).toString());
        payPage.returnResultTo(activity);
        // Second payment: the page reports failure and is then closed with back, which must answer
        // 33.
        union.onPay(activity, order, (code, data) -> answers.add(String.valueOf(code)));
        payPage = PayPage.open(activity).load();
        payPage.send("registFunFailFunction", null);
        payPage.activity.onBackPressed();
        payPage.returnResultTo(activity);
        // Third payment: closed with back and no report, which must answer 34.
        union.onPay(activity, order, (code, data) -> answers.add(String.valueOf(code)));
        payPage = PayPage.open(activity).load();
        payPage.activity.onBackPressed();
        payPage.returnResultTo(activity);
        // Indices 2 to 4 hold the three pay codes only because init and login answered at 0 and 1.
        assertEquals(List.of("32", "33", "34"), answers.subList(2, 5));

        // Each value is the report id meant to reach that path; replaceAll below swaps the ids for
        // each path's current body count.
        Map<String, Integer> reports = new HashMap<>(Map.of("/log/reportServerPage", 873,
                "/log/reportRoleCreatePage", 141, "/log/reportRoleCreateSuccess", 353,
                "/log/reportEnterGame", 634, "/sy/roleMessageReport", 383));
        reports.replaceAll((path, id) -> server.syBodies(path).size());
        HashMap<String, String> role = new HashMap<>(Map.of("server_id", "s1", "role_id", "r1", "level", "5"));
        // Id 999 matches none of the five paths; the wait only demands that each of the five grows
        // by exactly one.
        for (int id : new int[]{873, 141, 353, 634, 383, 999}) {
            union.logReport(id, role);
        }
        await(() -> reports.entrySet().stream().allMatch(sent -> server.syBodies(sent.getKey()).size() == sent.getValue() + 1));
        // The new body sits at the old count, so this reads the enter-game report just sent and
        // checks it carries the signed-in user.
        assertTrue(server.syBodies("/log/reportEnterGame").get(reports.get("/log/reportEnterGame")).contains("\"user_id\":\"" + userId + "\""));

        union.getOaid(activity, (code, data) -> answers.add(code + " " + data.optString("oaid")));
        union.isVIP(userId, vip -> answers.add("vip " + vip));
        // Seven answers: init, login, three payments, OAID and VIP.
        await(() -> answers.size() == 7);
        // The OAID answer uses code 1 and must carry the OAID the SY SDK holds.
        assertTrue(answers.contains("1 " + SyGlobalUtils.syUtil().oaid()));
        assertTrue(answers.contains("vip false"));

        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        union.onShowFloatWidget(activity);
        idle();
        assertTrue(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));
        union.onCloseFloatWidget();
        idle();
        assertFalse(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));

        // No wait follows logout, so the callback must already have run when logout returns, and
        // the login flag must be cleared.
        union.setLogoutCallback(() -> answers.add("logout"));
        union.logout();
        assertTrue(answers.contains("logout"));
        assertFalse(SyGlobalUtils.config().isLogin());
    }

    /** Plays the pay screen the game's last pay started; its result then reaches the game activity. */
}
