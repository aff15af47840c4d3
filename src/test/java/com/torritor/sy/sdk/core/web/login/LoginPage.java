package com.torritor.sy.sdk.core.web.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.wx.fx.sdk.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * Test helper: starts the SY SDK as a game does and plays the login H5 page (the page's part goes
 * through the bridge's JavaScript interface, its sign-in through the stand-in server).
 */
public class LoginPage {

    public final LoginRegisterActivity activity;
    public final SDKWebView webView;
    private final ShadowActivity.IntentForResult request;

    private LoginPage(LoginRegisterActivity activity, ShadowActivity.IntentForResult request) {
        this.activity = activity;
        this.request = request;
        this.webView = activity.findViewById(R.id.syWebView);
    }

    /** Gives the package that signing certificate (hex; none for null), runs application init and waits for the server's config check. */
    public static void startApplication(BackendServer server, String certificate) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(certificate == null ? new Signature[0] : new Signature[]{new Signature(certificate)});
        int before = server.syBodies("/sy/checkThirdSDK").size();
        YwSDK.getInstance().init(app);
        await(() -> server.syBodies("/sy/checkThirdSDK").size() > before);
    }

    /** A network comes up (the system's part: the registered callbacks hear it); waits for the SDK to ask the server for the public IP. */
    public static void networkUp(BackendServer server) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        int before = server.syBodies("/sy/outerNetIp").size();
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(connectivity.getActiveNetwork()));
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return server.syBodies("/sy/outerNetIp").size() > before;
        });
    }

    /** Application init (signed package, server config check) and activity init of a new game activity. */
    public static Activity startGame(BackendServer server) {
        startApplication(server, BackendServer.SY_DEMO_CERT);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        YwSDK.getInstance().init(game, new SyInitConfig(), () -> {
        });
        idle();
        return game;
    }

    /** The login screen the game's last login(…)/switchAccount(…) started, created and showing its page. */
    public static LoginPage open(Activity game) {
        idle();
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class, request.intent).setup().get();
        idle();
        return new LoginPage(activity, request);
    }

    /** The page reaches 100 % and finishes loading. */
    public LoginPage load() {
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        idle();
        return this;
    }

    /** The page calls a Java handler; returns the reply Java sent back (null when none). */
    public String send(String handlerName, String data) throws Exception {
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        ((BridgeWebView.PageBridge) shadowOf(webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE))
                .send(handlerName, data, "page_cb_" + handlerName);
        idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null || script.equals(before)) {
            return null;
        }
        JSONObject reply = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals("page_cb_" + handlerName, reply.getString("responseId"));
        return reply.optString("responseData", null);
    }

    /** The page's sign-in at its server (the stand-in's /sy/login); returns the answer's content. */
    public JSONObject signIn(String body) throws Exception {
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getScheme() + "://" + page.getHost() + "/sy/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(answer.toString(), 1, answer.getInt("ret"));
            return answer.getJSONObject("content");
        }
    }

    /** The closed login screen's result reaches the game activity that started it. */
    public void returnResultTo(Activity game) {
        assertTrue(activity.isFinishing());
        shadowOf(game).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) {
        // then a while longer: answers are delivered on the main looper after the request has arrived
        for (int i = 0, after = 0; i < 200 && after < 10; i++, after += done.getAsBoolean() ? 1 : 0) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
        assertTrue(done.getAsBoolean());
    }
}
