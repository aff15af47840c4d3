/*
 * Checks YwSDK.isVIP and showVIPWindows for a logged-in game. The first answer is false; after the
 * server records a paid order of 100 the answer becomes true. The VIP page loads the configured
 * vipWindowUrl in a container narrower than the screen. Once the user info is cleared, isVIP only
 * shows a toast and never calls the callback.
 */
package com.torritor.sy.sdk.core.fun.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.pay.PayPage;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.wx.fx.sdk.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * VIP as a game calls it through YwSDK: the server's answer, the login check and the VIP page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipModelTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void isVipAnswersFromTheServerAndTheVipPageOpensSmall() throws Exception {
        Activity game = PayPage.loggedInGame(server);
        List<Boolean> answers = new ArrayList<>();
        YwSDK.getInstance().isVIP(answers::add);
        LoginPage.await(() -> answers.size() == 1);
        // 100 yuan paid makes the user a VIP at the server
        String token = SyGlobalUtils.config().getUserInfo().getAccessToken();
        // Creates an order of total_fee 100 with the user's access token and pays it, which makes
        // the server answer true to the next isVIP.
        PayPage.pay(PayPage.server("/sy/createOrder", new JSONObject().put("access_token", token).put("total_fee", 100)));
        YwSDK.getInstance().isVIP(answers::add);
        LoginPage.await(() -> answers.size() == 2);
        assertEquals(List.of(false, true), answers);

        // Clears earlier starts so that the next started activity is the VIP page.
        shadowOf(game).clearNextStartedActivities();
        YwSDK.getInstance().showVIPWindows(game);
        // Robolectric does not launch started activities, so the page is built from the recorded
        // intent.
        ThirdApplicationContainerActivity page = Robolectric.buildActivity(ThirdApplicationContainerActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        SDKWebView webView = page.findViewById(R.id.syWebView);
        assertEquals(SyGlobalUtils.config().webUrl().vipWindowUrl(), shadowOf(webView).getLastLoadedUrl());
        int width = page.findViewById(R.id.sy_fl_web_container).getLayoutParams().width;
        // A width above 0 and below the screen width shows that the page opens as a smaller window
        // and does not fill the screen.
        assertTrue(width > 0 && width < page.getResources().getDisplayMetrics().widthPixels);

        // Without user info, isVIP answers with a toast instead of the callback, so the list keeps
        // its two answers.
        SyGlobalUtils.config().clearUserInfo();
        YwSDK.getInstance().isVIP(answers::add);
        LoginPage.await(() -> true);
        assertEquals("尚未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, answers.size());
    }
}
