/*
 * Drives the SDK's login flow end to end in Robolectric. Each test starts a game through
 * LoginPage.startGame against one BackendServer shared by the class and calls YwSDK login. It
 * plays the page's side by posting to the server's /sy/login and sending bridge handler calls,
 * then hands the login activity's result back to the game. The login callback set in setup appends
 * "result msg" to results and keeps the latest AuthInfo, so tests compare the whole ordered list
 * of outcomes. Setup clears the saved user and auto login, so a test sees the regular login page
 * unless it signed in earlier in the same test.
 */
package com.torritor.sy.sdk.core.web.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torritor.sy.cps.CpsExpend;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.config.ConfigFactory;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.auth.AuthInfo;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.wx.fx.sdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * The login H5 page as a game reaches it through YwSDK: sign-in, registration card, cancel and
 * failure, silent login. The page's part is played through the bridge and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginPageTest {

    /**
     * Started once in startServer and used by every test; the tests rely on it accepting
     * BackendServer.SY_APP_KEY.
     */
    private static BackendServer server;
    /**
     * One entry "<result> <msg>" per login callback, so a test that drives several logins sees
     * them in order; JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * AuthInfo of the most recent login callback; null until one arrives.
     */
    private AuthInfo authInfo;
    private Activity game;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void startGame() {
        // Runs application init with the demo certificate, waits for the server's config check,
        // then runs activity init, so login can be called right away.
        game = LoginPage.startGame(server);
        // Without these two resets a saved account with auto login would make login open the
        // silent-login page instead of the regular one, as the last test shows.
        SyGlobalUtils.config().clearUserInfo();
        SyGlobalUtils.config().setSelectAutoLogin(false);
        // The callback's restartLogin argument is not used by these tests.
        YwSDK.getInstance().setLoginCallback((result, info, msg, restartLogin) -> {
            results.add(result + " " + msg);
            authInfo = info;
        });
    }

    /**
     * Starts login from the game, builds the LoginRegisterActivity from the intent the game
     * started, and marks its page as fully loaded.
     */
    private LoginPage login() {
        YwSDK.getInstance().login(game);
        return LoginPage.open(game).load();
    }

    /**
     * Sign-in body with no credentials, which asks the server for a new account; its answer
     * carries user_name and password, and auto_login true is what later leaves auto login
     * selected.
     */
    private static String newAccount() {
        return "{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\",\"auto_login\":true}";
    }

    @Test
    public void theSignInOfThePageLogsTheUserIn() throws Exception {
        LoginPage page = login();
        // The regular login page, not the silent one used when a saved account has auto login.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/h5sdk/client/v2/login"));
        JSONObject account = page.signIn(newAccount());

        // The page reports success with the server's account content; the SDK builds AuthInfo from
        // it, taking the session_id as the authorize code.
        page.send("registLoginVerifySuccessFunction", account.toString());
        // The game's callback runs only when the activity's result reaches it, so results are
        // checked after this.
        page.returnResultTo(game);

        // A success carries a null message, giving "SUCCESS null".
        assertEquals(List.of("SUCCESS null"), results);
        assertEquals(account.getString("session_id"), authInfo.getAuthorizeCode());
        assertEquals(account.getInt("user_id"), (int) authInfo.getUserId());
        assertEquals(account.getString("user_name"), authInfo.getUserName());
        assertEquals(account.getString("access_token"), authInfo.getAccessToken());
        // the CPS plug-in gets the login's token and session
        List<CpsLoginSuccess> cps = CpsExpend.getInstance().loginSuccesses;
        assertEquals(account.getString("access_token"), cps.get(cps.size() - 1).getAccessToken());
        assertEquals(account.getString("session_id"), cps.get(cps.size() - 1).getAuthorizeCode());
        ConfigFactory config = SyGlobalUtils.config();
        assertEquals(account.getString("access_token"), config.getUserInfo().getAccessToken());
        // Setup set auto login to false, so true here comes from this sign-in with auto_login
        // true.
        assertTrue(config.isSelectAutoLogin());
        // the anti-addiction page and the links of the account are kept
        assertEquals(account.getString("anti_addiction_real_url"), config.webUrl().get(URLType.ANTI_ADDICTION));
        assertEquals(account.getString("voucher_url"), config.webUrl().get(URLType.VOUCHER));
        assertEquals(account.getJSONObject("activityLink").getString("flash"), config.webUrl().get(URLType.ACTIVE_LINK_FLASH));
    }

    @Test
    public void backFailureAndThePagesReturnAndQuitEachGiveTheGameAResult() throws Exception {
        LoginPage page = login();
        // The back key closes the login screen with a cancel result, the first entry of the list
        // below.
        page.activity.onBackPressed();
        page.returnResultTo(game);

        page = login();
        // The first fragment of the login activity is its LoginFragment; calling amLoginCallback
        // with FAILURE and null data ends this login as a failure.
        LoginFragment fragment = (LoginFragment) page.activity.getSupportFragmentManager().getFragments().get(0);
        fragment.amLoginCallback(LoginResult.FAILURE, null);
        page.returnResultTo(game);

        page = login();
        // The page's return-to-game handler, sent with no data, cancels with the same message the
        // back key gives.
        page.send("registReturnGameFunction", null);
        page.returnResultTo(game);

        // Three logins, three callbacks in order: back, failure, return.
        assertEquals(List.of("CANCEL 取消登录", "FAILURE 登录异常", "CANCEL 取消登录"), results);
    }

    @Test
    public void aRegistrationShowsTheAccountCardBeforeTheLoginFinishes() throws Exception {
        LoginPage page = login();
        JSONObject account = page.signIn(newAccount());

        // Sending registScreenShotingFunction first makes the following success show the account
        // card with user name and password instead of closing at once.
        page.send("registScreenShotingFunction", account.toString());
        page.send("registLoginVerifySuccessFunction", account.toString());

        TextView shownAccount = page.activity.findViewById(R.id.sy_register_account);
        TextView shownPassword = page.activity.findViewById(R.id.sy_register_pass);
        assertEquals("账号：" + account.getString("user_name"), shownAccount.getText().toString());
        assertEquals("密码：" + account.getString("password"), shownPassword.getText().toString());
        // The card is showing and the login has not finished yet.
        assertFalse(page.activity.isFinishing());

        // the countdown holds the login's finish for 5 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // await keeps idling the main looper until the finish posted after the countdown has run,
        // then asserts it happened.
        LoginPage.await(page.activity::isFinishing);
        page.returnResultTo(game);
        assertEquals(List.of("SUCCESS null"), results);
    }

    @Test
    public void aTapOnTheAccountCardEndsItsCountdown() throws Exception {
        LoginPage page = login();
        JSONObject account = page.signIn(newAccount());
        page.send("registScreenShotingFunction", account.toString());
        page.send("registLoginVerifySuccessFunction", account.toString());

        TextView ok = page.activity.findViewById(R.id.sy_btn_ok);
        // One second in, the countdown has ticked at least once before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ok.performClick();
        LoginPage.await(page.activity::isFinishing);
        // the tick already queued is the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The label keeps the count left by the queued tick; had the countdown kept going, ten
        // more seconds would have moved it on.
        assertEquals("进入游戏 (3)", ok.getText().toString());
        page.returnResultTo(game);
        assertEquals(List.of("SUCCESS null"), results);
    }

    @Test
    public void aSavedAccountWithAutoLoginLogsInSilentlyWithATip() throws Exception {
        LoginPage page = login();
        JSONObject account = page.signIn(newAccount());
        page.send("registLoginVerifySuccessFunction", account.toString());
        // This first login saves the account with auto login selected.
        page.returnResultTo(game);

        // the next start: the silent-login page signs the saved account in again by its token
        game = LoginPage.startGame(server);
        // A second startGame plays the next start of the game; setup does not run again, so the
        // saved account stays.
        page = login();
        // A saved account with auto login sends login to the silent-login page.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/h5sdk/client/silent/login"));
        // The silent page signs in again with the saved access token instead of asking for a new
        // account.
        JSONObject again = page.signIn("{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\",\"access_token\":\""
                + SyGlobalUtils.config().getUserInfo().getAccessToken() + "\"}");
        page.send("registLoginVerifySuccessFunction", again.toString());
        page.returnResultTo(game);

        assertEquals(List.of("SUCCESS null", "SUCCESS null"), results);
        assertEquals(again.getString("access_token"), authInfo.getAccessToken());
        // The latest popup is the welcome-back tip shown after the silent login, naming the first
        // account's user.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(account.getString("user_name") + "，欢迎回来", ((TextView) tip.getContentView()).getText().toString());
    }
}
