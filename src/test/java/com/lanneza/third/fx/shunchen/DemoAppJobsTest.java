/*
 * Drives MainActivity under Robolectric as a user would, by tapping its buttons or calling its SDK
 * entry points, and checks what reaches the BackendServer, the log, toasts, dialogs and shared
 * preferences. One server runs for the whole class and records every request, so tests compare
 * counts taken before an action or read the latest body. Each test builds a fresh activity and
 * then resets the FWxSDK login and the channel user's submitted reports, because those singletons
 * outlive the activity. Network answers come back off the main thread, so click drains the main
 * looper after each tap and await polls a condition while draining it.
 */
package com.lanneza.third.fx.shunchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.shunchen.rh.sdk.b.ShunChenUserExtraBean;
import com.shunchen.rh.sdk.p.ShunChenVUser;
import com.torritor.fx.sdk.FWxSDK;
import com.torritor.fx.sdk.core.AbstractFxSdkController;
import com.torritor.fx.sdk.core.FxDebugConfigImpl;
import com.torritor.fx.sdk.core.FxGlobalUtil;
import com.torritor.fx.sdk.core.api.Api;
import com.torritor.fx.sdk.core.entity.FxAuthInfo;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.torritor.fx.sdk.core.entity.PayParams;
import com.torritor.fx.sdk.core.listener.ActivityLifecycle;
import com.torritor.fx.sdk.core.listener.DebugConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.Request;
import okio.Buffer;
import standin.BackendServer;

/**
 * The jobs of the demo's main screen, as a person taps them, against the stand-in backend server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DemoAppJobsTest {

    /**
     * Shared by all tests; its per-path request lists grow across tests and are never reset here,
     * which is why tests work with counts and the last entry.
     */
    private static BackendServer server;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void startApp() {
        // setup() runs create, start and resume, so the startup log and SDK initialisation have
        // already happened when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the logout and the cleared report list, a login or report from an earlier test
        // would leak into this one, e.g. the pay test expects the not-logged-in toast.
        FWxSDK.getInstance().logout();
        ShunChenVUser.getInstance().getSubmitted().clear();
    }

    @Test
    public void startInitsThePlatformAndReadsTheSdkInfo() {
        // Only the prefix of the startup log line is checked, not the SDK info it prints.
        assertTrue(logged("fx-wxfx-demo", "loadMsg: "));
        assertEquals("https://fx.sdk-three.example/", FxGlobalUtil.instance().getHost());
    }

    @Test
    public void loginChecksTheTokenAndUploadsTheUser() {
        login();
        // Because login waits for a new /oauth/user upload, these last entries are the requests
        // this login produced.
        Map<String, String> token = last("/oauth/token");
        Map<String, String> user = last("/oauth/user");
        assertEquals(BackendServer.GAME_ID, token.get("xx_game_id"));
        assertTrue(user.get("user_id").startsWith("3_"));
        List<String> oaid = new ArrayList<>();
        // The OAID comes through a callback, so it is collected into a list; comparing with a
        // one-element list fails if the callback never fires or fires twice.
        FxGlobalUtil.instance().getDevice2().getOaid(activity, oaid::add);
        assertEquals(oaid, List.of(user.get("device_id")));
    }

    @Test
    public void badTokenAnswerShowsItsMessageAndLogsOut() {
        // The game secret differs from the one the server expects, so the token check is answered
        // with a sign error.
        FxAuthInfo authInfo = new FxAuthInfo("code", "1", "name").setGameId(BackendServer.GAME_ID)
                .setGameSecret("not-the-secret").setChannel("3").setExtInfo(BackendServer.GAME_ID);
        // Calls the login result directly, skipping the login UI, so this particular auth info is
        // what goes into the token check.
        activity.loginResult(FxResult.SUCCESS, authInfo, "", false);
        // String.valueOf turns a missing toast into the text "null", so the poll keeps waiting
        // instead of throwing.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("sign error"));
        assertFalse(FWxSDK.getInstance().isLogin());
        assertTrue(logged("fx-third-\u987a\u6668", "logout: "));
    }

    @Test
    public void payNeedsLoginThenOrdersOnceAndEndsUnpaid() throws InterruptedException {
        // A pay tap before login only shows a toast and sends no order.
        click(R.id.btn_pay);
        assertEquals("未初始化用户信息", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        login();
        // Counted after login, so the expected total is this count plus the one order from the two
        // taps below; a second order from the second tap fails the check.
        int orders = server.requests("/pay/pay").size();
        click(R.id.btn_pay);
        click(R.id.btn_pay);
        await(() -> "demo:支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders + 1, server.requests("/pay/pay").size());
        // The recorded order carries the total fee as the string "100".
        assertEquals("100", last("/pay/pay").get("total_fee"));
    }

    @Test
    public void payRefusedByTheBackendEndsInFailureWithItsAnswer() throws InterruptedException {
        login();
        Thread.sleep(1100);
        PayParams params = new PayParams();
        // No product name is set, and the server's answer names that field; the callback message
        // must carry both the SDK's failure prefix and that reason.
        params.setCpTradeNo("refused-1");
        params.setMoney(100);
        params.setProductID("6");
        List<String> results = new ArrayList<>();
        FWxSDK.getInstance().pay(activity, params, (result, msg) -> results.add(result + " " + msg));
        await(() -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).startsWith("FAILURE 发行支付异常"));
        assertTrue(results.get(0), results.get(0).contains("missing product_name"));
    }

    @Test
    public void reportsReachTheChannelWithTheirDataType() {
        // Before login the report button only toasts, which is why the expected list below holds
        // nothing from this tap.
        click(R.id.btn_report);
        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
        login();
        // Each of the five single buttons submits one report and btn_report submits the whole set,
        // giving data types 1, 1, 2, 3, 4 and then 1, 1, 2, 3, 4 again.
        for (int button : new int[]{R.id.btn_report_server_page, R.id.btn_report_create_role_page,
                R.id.btn_report_create_role, R.id.btn_report_enter_game, R.id.btn_report_upgrade_level, R.id.btn_report}) {
            click(button);
        }
        assertEquals(List.of(1, 1, 2, 3, 4, 1, 1, 2, 3, 4), ShunChenVUser.getInstance().getSubmitted().stream()
                .map(ShunChenUserExtraBean::getDataType).collect(Collectors.toList()));
    }

    @Test
    public void passThroughButtonsAndBackReachThePlatform() {
        click(R.id.btn_vip_check);
        assertEquals("当前账号 不是 VIP", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_vip);
        click(R.id.btn_float_show);
        click(R.id.btn_float_dismiss);
        click(R.id.btn_stimulate_ad);
        click(R.id.btn_switch_account);
        // Each pass-through method logs its own name followed by ": " under the platform tag.
        for (String method : new String[]{"showVIPCustomerWindow", "onShowFloatWidget", "onCloseFloatWidget", "showStimulateAd"}) {
            assertTrue(method, logged("fx-platform", method + ": "));
        }
        assertTrue(logged("fx-third-\u987a\u6668", "switchingAccount: "));

        // After an enter-game report, a back press must add one more report with data type 5 as
        // the newest entry.
        click(R.id.btn_report_enter_game);
        activity.onBackPressed();
        List<ShunChenUserExtraBean> submitted = ShunChenVUser.getInstance().getSubmitted();
        assertEquals(5, submitted.get(submitted.size() - 1).getDataType());
    }

    @Test
    public void lifecycleEventsNameTheActivityTheyCameFrom() {
        List<Object> seen = new ArrayList<>();
        // The proxy records, for every callback, the method name followed by its first argument,
        // which is the activity the event came from.
        ActivityLifecycle lifecycle = (ActivityLifecycle) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActivityLifecycle.class}, (proxy, method, args) -> {
                    seen.add(method.getName());
                    seen.add(args[0]);
                    return null;
                });
        AbstractFxSdkController.FxLifecycleObservable observable = new AbstractFxSdkController.FxLifecycleObservable(lifecycle);
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        observable.register(first.get());
        // A second activity is registered but never moved, so any event reported with it, or
        // reported twice, would break the exact list below.
        observable.register(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Clearing after both setups leaves out the create, start and resume callbacks.
        seen.clear();
        first.pause().stop().destroy();
        assertEquals(List.of("onPause", first.get(), "onStop", first.get(), "onDestroy", first.get()), seen);
    }

    @Test
    public void roleCreateIsSentAsAForm() throws Exception {
        // request() only builds the OkHttp request without sending it, so the encoded body can be
        // read here.
        Request request = Api.create(FxGlobalUtil.instance().getHost())
                .roleCreate(BackendServer.GAME_ID, "3_1", "3", "1", "Role Test", "10086", "中国移动", 10, "斧头帮", BigDecimal.ZERO).request();
        Buffer body = new Buffer();
        request.body().writeTo(body);
        assertEquals("POST", request.method());
        // Finding role_id between two ampersands shows a form-encoded body with fields on both
        // sides.
        assertTrue(body.readUtf8().contains("&role_id=1&"));
    }

    @Test
    public void noticesShowTheirHosts() {
        click(R.id.btn_host_show);
        // The first dialog must show the current host, the second must name the platform's plugin.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("https://fx.sdk-three.example/"));
        click(R.id.btn_host_show_platform);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("ShunChenGamePlugins"));
    }

    @Test
    public void environmentSwitchIsStoredAndUsedOnTheNextStart() {
        // Both switches are checked the same way; each pass sets the config back to release so the
        // next dialog again starts on release.
        for (int button : new int[]{R.id.btn_config_switch, R.id.btn_config_switch_platform}) {
            click(button);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            Spinner spinner = (Spinner) shadowOf(dialog).getView();
            assertEquals("release", ((DebugConfig.Config) spinner.getSelectedItem()).getConfig());
            // Position 1 is the entry whose config is "test", as the stored value then shows.
            spinner.setSelection(1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work posted by the positive button before the stored value is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("test", RuntimeEnvironment.getApplication()
                    .getSharedPreferences(FxDebugConfigImpl.DEBUG_CONFIG_SP_NAME, 0)
                    .getString(FxDebugConfigImpl.DEBUG_CONFIG_SP_KEY, null));
            FxGlobalUtil.instance().getDebugConfig().setConfig("release");
        }
        FxGlobalUtil.instance().getDebugConfig().setConfig("test");
        // Re-running initApplication with "test" stored switches the host to the test host, and
        // the login that follows must work there.
        FWxSDK.getInstance().initApplication(RuntimeEnvironment.getApplication());
        assertEquals("http://fxtest.sdk-test.example/", FxGlobalUtil.instance().getHost());
        login();
        // Restores release and re-initialises so later tests in the same process see the release
        // host again.
        FxGlobalUtil.instance().getDebugConfig().setConfig("release");
        FWxSDK.getInstance().initApplication(RuntimeEnvironment.getApplication());
    }

    private void login() {
        // Taken before the tap so the wait needs an upload from this login, not one left by an
        // earlier test.
        int uploads = server.requests("/oauth/user").size();
        click(R.id.btn_login);
        await(() -> FWxSDK.getInstance().isLogin() && server.requests("/oauth/user").size() > uploads);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.requests(path);
        // Throws when no request has been recorded for the path.
        return requests.get(requests.size() - 1);
    }

    private static boolean logged(String tag, String start) {
        // Matches a log message by prefix under the given tag, across everything logged in this
        // test.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    private static void await(BooleanSupplier done) {
        // Gives the condition ten seconds before the test fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each pass drains the main looper so callbacks posted from network threads run, then
            // sleeps 20 ms to let those threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption becomes an assertion error so callers need not declare a checked
                // exception.
                throw new AssertionError(e);
            }
        }
    }
}
