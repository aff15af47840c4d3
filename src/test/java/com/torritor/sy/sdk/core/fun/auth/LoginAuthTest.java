/*
 * Logging out by the game, the login page's quit and an account switch through YwSDK each reach
 * their callbacks. The callbacks add to one list, so the final check also proves the order. The
 * test uses its own server field and LoginPage.startGame instead of SyGame's helpers.
 */
package com.torritor.sy.sdk.core.fun.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.SdkFactory;
import com.torritor.sy.sdk.core.web.login.LoginPage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * Logout (by the game and by the login page's quit) and account switch through YwSDK.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginAuthTest {

    /**
     * This server is kept in the class's own field and is not shared through SyGame.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void logoutAndSwitchAccountReachTheirCallbacks() throws Exception {
        Activity game = LoginPage.startGame(server);
        SdkFactory sdk = YwSDK.getInstance();
        List<String> calls = new ArrayList<>();
        sdk.setLogoutCallback(() -> calls.add("logout"));
        sdk.setSwitchAccountCallback(() -> calls.add("switch"));
        sdk.setLoginCallback((result, info, msg, restartLogin) -> calls.add(result + " restartLogin=" + restartLogin));

        // initUserInfo sets up a logged-in session directly, without the page, so logout has a
        // session to end.
        sdk.initUserInfo("100001", "token-1", "sy100001");
        sdk.logout();
        assertFalse(SyGlobalUtils.config().isLogin());

        // the page's quit logs out and closes the login screen
        sdk.login(game);
        LoginPage page = LoginPage.open(game).load();
        // Quitting the page gives both a logout and a cancelled login with restartLogin=false in
        // the expected list.
        page.send("registQuitGameFunction", null);
        page.returnResultTo(game);

        sdk.initUserInfo("100001", "token-1", "sy100001");
        // Switching accounts ends the session at once, as the next check shows, then the login
        // page signs in a new account.
        sdk.switchAccount(game);
        assertFalse(SyGlobalUtils.config().isLogin());
        page = LoginPage.open(game).load();
        JSONObject account = page.signIn("{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\"}");
        page.send("registLoginVerifySuccessFunction", account.toString());
        page.returnResultTo(game);

        // The order is the game's logout, the quit's logout and cancel, the switch, then the
        // switch's login with restartLogin=true.
        assertEquals(List.of("logout", "logout", "CANCEL restartLogin=false", "switch", "SUCCESS restartLogin=true"), calls);
        assertEquals(account.getString("access_token"), SyGlobalUtils.config().getUserInfo().getAccessToken());
    }
}
