package com.torritor.sy.sdk.core.fun.inner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.entity.RequestParams;
import com.torritor.sy.sdk.plugin.inner.ad.InnerAdPluginSingle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.torritor.sy.sdk.core.web.login.LoginPage;

import standin.BackendServer;

/**
 * The rewarded ad as a game asks for it, with the stand-in of the channel's ad plug-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InnerAdTest {

    private static final String APP_KEY = BackendServer.SY_APP_KEY;
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    /** Asks for an ad and waits for the server's answer to be handled. */
    private static void showAd(Activity game, List<String> finished) {
        int before = server.syBodies("/sy/pangolinBegin").size();
        YwSDK.getInstance().showStimulateAd(game, new RequestParams().setAdCodeId("945000001")
                .setRewardName("金币").setRewardAmount(100).setRoleId("r1").setServerId("s1"), () -> finished.add("reward"));
        LoginPage.await(() -> server.syBodies("/sy/pangolinBegin").size() > before);
    }

    @Test
    public void theServerHandsTheOrderToThePluginOrRefusesOrSkipsTheAd() {
        LoginPage.startApplication(server, BackendServer.SY_DEMO_CERT);
        YwSDK.getInstance().initUserInfo("12005", "token-12005", "player12005");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> played = InnerAdPluginSingle.getInstance().playedOrders;
        List<String> finished = new ArrayList<>();
        server.syFloatAd().setAdDailyLimit(APP_KEY, 1);
        try {
            // 1: the plug-in plays the ad under the server's order
            showAd(game, finished);
            assertTrue(played.get(played.size() - 1).startsWith("AD"));
            assertEquals(List.of("reward"), finished);

            // 2: the day's ads are used up
            showAd(game, finished);
            assertEquals("今日领取次数已达上限，请明天再来。", ShadowToast.getTextOfLatestToast());
            assertEquals(1, finished.size());

            // 3: the user's recharge skips the ad; the reward is given at once
            server.syFloatAd().setRechargeReached(APP_KEY, "12005", true);
            showAd(game, finished);
            assertEquals("您的累计充值已达标，为您自动跳过广告，请直接领取奖励。", ShadowToast.getTextOfLatestToast());
            assertEquals(2, finished.size());
        } finally {
            server.syFloatAd().setAdDailyLimit(APP_KEY, Integer.MAX_VALUE);
            server.syFloatAd().setRechargeReached(APP_KEY, "12005", false);
        }
    }
}
