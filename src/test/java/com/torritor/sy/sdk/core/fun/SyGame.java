package com.torritor.sy.sdk.core.fun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;
import com.torritor.wx.fx.sdk.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

/**
 * A game on the SY SDK for the module tests: the signed demo package, application init against the
 * stand-in server, and a game activity that asks the SDK on back.
 */
public final class SyGame {

    public static BackendServer server;

    /** The game's screen: back asks the SDK to leave the game. */
    public static class GameActivity extends FragmentActivity {
        @Override
        public void onBackPressed() {
            YwSDK.getInstance().exitApp(this);
        }
    }

    private SyGame() {
    }

    /** Signs the package as the demo app, runs application init and waits for the config check. */
    public static void startApplication() throws ReflectiveOperationException {
        // FileProvider keeps the paths of its first use for the process; each test has another data dir
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        LoginPage.startApplication(server, BackendServer.SY_DEMO_CERT);
    }

    /** The game activity after the SDK's activity init has finished. */
    public static GameActivity startGame() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<Boolean> finished = new ArrayList<>();
        YwSDK.getInstance().init(game, new SyInitConfig(), () -> finished.add(true));
        LoginPage.await(() -> !finished.isEmpty());
        return game;
    }

    /** Starts the application and the game, then opens the login page and loads it. */
    public static LoginPage openLoginPage() throws ReflectiveOperationException {
        startApplication();
        GameActivity game = startGame();
        YwSDK.getInstance().login(game);
        return LoginPage.open(game).load();
    }

    /** The login page's sign-in body for a new account. */
    public static final String NEW_ACCOUNT = "{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\"}";

    /** Logs in through the login page with that sign-in body; returns the login JSON the page handed over. */
    public static JSONObject login(Activity game, String signIn) throws Exception {
        YwSDK.getInstance().login(game);
        LoginPage page = LoginPage.open(game).load();
        JSONObject account = page.signIn(signIn);
        page.send("registLoginVerifySuccessFunction", account.toString());
        page.returnResultTo(game);
        return account;
    }

    /** The container page the intent opens. */
    public static ThirdApplicationContainerActivity openPage(Intent intent) {
        assertEquals(ThirdApplicationContainerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ThirdApplicationContainerActivity.class, intent).setup().get();
    }

    /** The URL the page's web view loaded. */
    public static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.syWebView)).getLastLoadedUrl();
    }

    /** The Java→page calls the page has received so far, each as "handlerName data". */
    public static List<String> pageCalls(WebView page) throws Exception {
        List<String> calls = new ArrayList<>();
        for (String message : ((BridgeWebView.PageBridge) shadowOf(page).getJavascriptInterface(BridgeWebView.JS_INTERFACE)).received()) {
            JSONObject call = new JSONObject(message);
            calls.add(call.optString("handlerName") + " " + call.optString("data"));
        }
        return calls;
    }
}
