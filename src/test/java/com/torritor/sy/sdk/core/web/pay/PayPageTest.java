/*
 * Exercises YwSDK.pay from a game that setup logs in through PayPage.loggedInGame, against one
 * BackendServer shared by the class. A valid order opens PayActivity, whose page side is played
 * through PayPage: read the PayInfo the SDK sent the page, create and pay the order at the server,
 * then report success, failure or return through the bridge. The pay callback appends "result msg"
 * to results, and it only runs once returnResultTo hands the screen's result back, so assertions
 * on results follow that call.
 */
package com.torritor.sy.sdk.core.web.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.wx.fx.sdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * Pay as a game calls it through YwSDK: the checks before the page, the pay page's part over the
 * bridge (order, success, failure, cancel) and the VIP link after a payment.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PayPageTest {

    /**
     * Started once in startServer and used by every test.
     */
    private static BackendServer server;
    private final List<String> results = new ArrayList<>();
    private Activity game;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void logIn() throws Exception {
        game = PayPage.loggedInGame(server);
    }

    /**
     * Each pay callback adds one entry "<result> <msg>", so several payments in one test are
     * checked in order.
     */
    private void pay(PayInfo info) {
        YwSDK.getInstance().pay(game, info, (result, msg) -> results.add(result + " " + msg));
    }

    /**
     * Starts a 6 yuan order with the given cp trade number, then opens and loads the pay page it
     * launched.
     */
    private PayPage payPage(String cpTradeNo) {
        pay(PayPage.payInfo(cpTradeNo, "6"));
        return PayPage.open(game).load();
    }

    @Test
    public void aBadOrderOrNoLoginOpensNoPage() {
        shadowOf(game).clearNextStartedActivities(); // the gift page the login opened
        // A negative amount is rejected before any page opens, with a toast instead of a callback.
        pay(PayPage.payInfo("cp-bad", "-1"));
        assertEquals("支付参数异常，请查看日志", ShadowToast.getTextOfLatestToast());
        // A blank role name is rejected the same way, giving the second toast of this test.
        pay(PayPage.payInfo("cp-bad", "6").setRoleName(" "));
        assertEquals(2, ShadowToast.shownToastCount());

        // Without saved user info the SDK counts as logged out and refuses to pay.
        SyGlobalUtils.config().clearUserInfo();
        pay(PayPage.payInfo("cp-1", "6"));
        assertEquals("尚未登录，请在登录后发起支付", ShadowToast.getTextOfLatestToast());
        // None of the three calls started a pay screen, and none reached the callback.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(List.of(), results);
    }

    @Test
    public void aPaidOrderEndsInSuccessWithTheVipLinkOncePerUser() throws Exception {
        pay(PayPage.payInfo("cp-2", "6"));
        PayPage page = PayPage.open(game);
        // Nothing is sent to registFunReportFunction until the page has finished loading.
        assertEquals(List.of(), page.received("registFunReportFunction"));
        page.load();
        // The SDK hands the page the logged-in user's access token, the game's order id as
        // cp_trade_no and the amount 6 as total_fee.
        JSONObject sent = new JSONObject(page.received("registFunReportFunction").get(0));
        assertEquals(SyGlobalUtils.config().getUserInfo().getAccessToken(), sent.getString("access_token"));
        assertEquals("cp-2", sent.getString("cp_trade_no"));
        assertEquals(6, sent.getInt("total_fee"));

        // order creates the order at the server with pay_type 2 and gives it to getOrdersInfo; pay
        // then makes the server take that payment and returns the content the page reports.
        JSONObject paid = PayPage.pay(page.order());
        shadowOf(game).clearNextStartedActivities();
        // The success handler replies "true" to the page.
        assertEquals("true", page.send("registFunSuccessReportFunction", paid.toString()));
        page.returnResultTo(game);
        assertEquals(List.of("SUCCESS 支付完成"), results);
        // After a paid order the pay screen starts another screen; built from that intent, the
        // container activity loads the vip_link from the payment's answer.
        Intent vipLink = shadowOf(page.activity).getNextStartedActivity();
        ThirdApplicationContainerActivity container = Robolectric.buildActivity(ThirdApplicationContainerActivity.class, vipLink).setup().get();
        SDKWebView webView = container.findViewById(R.id.syWebView);
        assertEquals(paid.getString("vip_link"), shadowOf(webView).getLastLoadedUrl());

        // the same user's next payment shows no link
        page = payPage("cp-3");
        shadowOf(game).clearNextStartedActivities();
        page.send("registFunSuccessReportFunction", PayPage.pay(page.order()).toString());
        page.returnResultTo(game);
        assertEquals(List.of("SUCCESS 支付完成", "SUCCESS 支付完成"), results);
        // The pay screen of the second payment starts nothing, so the VIP link shows once per
        // user.
        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }

    @Test
    public void backAndReturnCancelAndAFailureStaysAFailureWhenThePageCloses() throws Exception {
        PayPage page = payPage("cp-4");
        // Back without a reported failure cancels.
        page.activity.onBackPressed();
        page.returnResultTo(game);

        page = payPage("cp-5");
        page.send("registReturnGameFunction", null);
        page.returnResultTo(game);

        page = payPage("cp-6");
        // The failure handler replies "true"; the return afterwards still ends in failure, not
        // cancel.
        assertEquals("true", page.send("registFunFailFunction", null));
        page.send("registReturnGameFunction", null);
        page.returnResultTo(game);

        page = payPage("cp-7");
        page.send("registFunFailFunction", null);
        // Back after a reported failure also keeps the failure.
        page.activity.onBackPressed();
        page.returnResultTo(game);

        // Four payments, four callbacks: the two closes without a failure cancel, the two after
        // registFunFailFunction fail.
        assertEquals(List.of("CANCEL 支付取消", "CANCEL 支付取消", "FAILURE 支付失败", "FAILURE 支付失败"), results);
    }

    @Test
    public void anApkTheStockBrowserCannotOpenLeavesThePageRunning() {
        PayPage page = payPage("cp-8");
        // With activity checking on, startActivity fails for an intent no installed activity
        // resolves, so handing the apk link to a browser fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The pay page loading an apk resource leads to that failed start, which must leave the
        // pay screen open.
        shadowOf(page.webView).getWebViewClient().onLoadResource(page.webView, "https://h5.sdk-three.example/game.apk");
        assertFalse(page.activity.isFinishing());
    }
}
