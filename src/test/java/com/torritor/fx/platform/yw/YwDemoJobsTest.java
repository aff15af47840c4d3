/*
 * Drives the demo's main screen on the YW build, with SignedApplication so the SY signature check
 * passes. LoginPage and PayPage stand in for the SY web pages: they send bridge callbacks and hand
 * their result back to MainActivity, which then continues as after a real page. Before each test
 * the app's own checkThirdSDK request must have arrived, the SDK is logged out and auto-login is
 * off. login returns the signed-in account, and the later checks compare the SY requests' user id
 * and access token against it.
 */
package com.torritor.fx.platform.yw;

import static com.torritor.sy.sdk.core.web.login.LoginPage.await;
import static com.torritor.sy.sdk.core.web.login.LoginPage.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanneza.third.fx.shunchen.MainActivity;
import com.lanneza.third.fx.shunchen.R;
import com.torritor.android.lib.util.acitvity.ActUtil;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.floatball.view.ActionFloatView;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.pay.PayPage;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.math.BigDecimal;
import java.util.List;

import standin.BackendServer;

/**
 * The demo's main screen on the YW package ({@code -Pyw}), as a person taps it: the SY login and
 * pay pages are played over the bridge, the game's token check and the SY server are the stand-in's.
 * Left out of the default test run (see the surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YwMainScreenTest.SignedApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YwDemoJobsTest {

    /**
     * Shared by all tests; request lists accumulate, so each check counts first or reads the last
     * body.
     */
    private static BackendServer server;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // checks holds the count from before this start's onCreate, so a larger count means this
        // start's own check has reached the server.
        await(() -> server.syBodies("/sy/checkThirdSDK").size() > YwMainScreenTest.SignedApplication.checks);
        FWxSDK.getInstance().logout();
        // With auto-login off, tapping login opens the SY page that login() signs in on.
        SyGlobalUtils.config().setSelectAutoLogin(false);
    }

    @Test
    public void loginPassesTheTokenCheckAndKeepsTheSyUser() throws Exception {
        // The startup log line must begin with the SDK info carrying the SY app key.
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream()
                .anyMatch(item -> item.msg.startsWith("loadMsg: SdkInfo{appKey='" + BackendServer.SY_APP_KEY + "'")));
        JSONObject account = login();
        assertTrue(FWxSDK.getInstance().isLogin());
        SyUserInfo user = SyGlobalUtils.config().getUserInfo();
        assertEquals(account.getString("user_id"), String.valueOf(user.getUserId()));
        assertEquals(account.getString("access_token"), user.getAccessToken());
    }

    @Test
    public void payReportsVipAndFloatRunAsTheSyUser() throws Exception {
        JSONObject account = login();
        ((EditText) activity.findViewById(R.id.edit_money)).setText("328");
        click(R.id.btn_pay);
        // Pay starts an activity for result; waiting for it makes sure the pay page exists before
        // it is opened.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        PayPage payPage = PayPage.open(activity).load();
        PayInfo payInfo = ActUtil.getSerializable(PayInfo.class, payPage.activity.getIntent());
        assertEquals(new BigDecimal("3.28"), payInfo.getAmount());
        // Reports success for the page's own order over the bridge, then returns the page's result
        // to the activity, which shows the completion toast.
        payPage.send("registFunSuccessReportFunction", PayPage.pay(payPage.order()).toString());
        payPage.returnResultTo(activity);
        assertEquals("demo:支付完成", ShadowToast.getTextOfLatestToast());

        // Counted first so the wait needs a report sent by this tap.
        int levels = server.syBodies("/sy/roleMessageReport").size();
        click(R.id.btn_report);
        await(() -> server.syBodies("/sy/roleMessageReport").size() > levels);
        // The role report must carry the signed-in account's access token.
        assertEquals(account.getString("access_token"), last("/sy/roleMessageReport").get("access_token").getAsString());

        click(R.id.btn_vip_check);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("当前账号"));
        // The VIP check must ask for the signed-in account's user id.
        assertEquals(account.getString("user_id"), last("/vip/checkVip").get("user_id").getAsString());

        click(R.id.btn_vip);
        // The VIP button opens the SY container activity; getNextStartedActivity also consumes
        // that intent.
        assertEquals(ThirdApplicationContainerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The shadow window manager lists views added to the window, which is where the float ball
        // goes.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        click(R.id.btn_float_show);
        assertTrue(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));
        click(R.id.btn_float_dismiss);
        assertFalse(windows.getViews().stream().anyMatch(view -> view instanceof ActionFloatView));
    }

    /** Taps login, signs a new account in on the SY page and waits for the demo's token check. */
    private JSONObject login() throws Exception {
        // Taken before the tap so the final wait needs a new upload from this login.
        int uploads = server.requests("/oauth/user").size();
        click(R.id.btn_login);
        LoginPage page = LoginPage.open(activity).load();
        // Signs a new account in with the SY app key and keeps the account the page returns.
        JSONObject account = page.signIn("{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\"}");
        // The login success callback carries that account, and the returned result then starts the
        // demo's token check.
        page.send("registLoginVerifySuccessFunction", account.toString());
        page.returnResultTo(activity);
        await(() -> FWxSDK.getInstance().isLogin() && server.requests("/oauth/user").size() > uploads);
        return account;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static JsonObject last(String path) {
        List<String> bodies = server.syBodies(path);
        // Parses the newest JSON body recorded for the path; throws when none is recorded.
        return JsonParser.parseString(bodies.get(bodies.size() - 1)).getAsJsonObject();
    }
}
