/*
 * Tests the bridge between the SDK's web views and their pages, on the login page.
 * RecordingWebView shadows WebView for this class and parses the argument of each evaluated script
 * as one JSON message. The first test expects nothing to be sent before the full load, and init,
 * WebFragmentOnStart and WebFragmentOnResume after it. It also expects page services to answer
 * with values from SyUtil and the config. The second test queues calls before the load and expects
 * them to wait for their own web view, not for another SDKWebView. They must then arrive with
 * their arguments as arg0 and arg1.
 */
package com.torritor.sy.sdk.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torritor.lib.jsbridge.proxy.SyCallHandler;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.listener.SyUtil;
import com.torritor.sy.sdk.core.web.login.LoginPage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * The common page services of the SDK's web pages and the Java→page calls, on the login page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = WebFragmentTest.RecordingWebView.class)
public class WebFragmentTest {

    /** Keeps every script evaluated on the web view (each is one bridge message to the page). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * One parsed message for each evaluateJavascript call, in the order the calls were made.
         */
        final List<JSONObject> messages = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            try {
                // Takes the text between the first '(' and the last ')', so a script like
                // f({"handlerName":"init"}) yields that object. A script of any other shape fails
                // the test, with the script as the message.
                messages.add(new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'))));
            } catch (Exception e) {
                throw new AssertionError(script, e);
            }
            // Passing the call on keeps the usual shadow behaviour, including the callback.
            super.evaluateJavascript(script, callback);
        }
    }

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void thePageServicesAnswerAndJavaCallsWaitForTheFullLoad() throws Exception {
        Activity game = LoginPage.startGame(BackendServer.start());
        YwSDK.getInstance().login(game);
        LoginPage page = LoginPage.open(game);
        RecordingWebView shadow = Shadow.extract(page.webView);
        // No message before load: calls from Java wait until the page has fully loaded.
        assertEquals(List.of(), shadow.messages);
        // a secure page takes no script over plain HTTP
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.webView.getSettings().getMixedContentMode());

        page.load();
        List<String> sent = new ArrayList<>();
        for (JSONObject message : shadow.messages) {
            sent.add(message.getString("handlerName"));
        }
        // containsAll checks only that these messages are present, not their order; the list's
        // text is the failure message.
        assertTrue(sent.toString(), sent.containsAll(List.of("init", "WebFragmentOnStart", "WebFragmentOnResume")));
        JSONObject init = shadow.messages.get(sent.indexOf("init"));
        // The init message carries its data as a JSON string, so it is parsed a second time to
        // read app_key.
        assertEquals(BackendServer.SY_APP_KEY, new JSONObject(init.getString("data")).getString("app_key"));

        SyUtil util = SyGlobalUtils.syUtil();
        // page.send returns the handler's answer, so each service is compared with the value the
        // SDK itself holds.
        assertEquals(util.localUUID(), page.send("syGetLocalUuid", null));
        assertEquals(BackendServer.SY_APP_KEY, page.send("syGetAppKey", null));
        assertEquals(util.oaid(), page.send("syGetOaid", null));
        // the address the SY server saw, asked for once a network is up
        LoginPage.networkUp(BackendServer.start());
        assertEquals("127.0.0.1", page.send("getOutNetIp", null));
        // gameOpenDownloads hands the gameUrl to the system as an ACTION_VIEW intent with that URL
        // as its data.
        page.send("gameOpenDownloads", "{\"gameUrl\":\"https://h5.sdk-three.example/game.apk\"}");
        Intent opened = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://h5.sdk-three.example/game.apk", opened.getDataString());
    }

    /** A page call with two arguments. */
    public interface TwoArguments {
        @SyCallHandler("transferTwo")
        void transferTwo(String name, int count);
    }

    @Test
    public void callsQueuedBeforeTheLoadGoToTheirOwnPageWithTheirArguments() throws Exception {
        Activity game = LoginPage.startGame(BackendServer.start());
        YwSDK.getInstance().login(game);
        LoginPage page = LoginPage.open(game);
        // Called before load, so the message is queued; with a null argument it is sent with no
        // data field.
        page.webView.create(WebFragment.CallApi.class).closeOrderFrame(null);
        page.webView.create(TwoArguments.class).transferTwo("gems", 2);

        // another web view of the SDK finishes loading first
        SDKWebView other = new SDKWebView(page.activity);
        // Progress 100 on a different SDKWebView must not flush this page's queue to that view, so
        // it records no messages.
        shadowOf(other).getWebChromeClient().onProgressChanged(other, 100);
        LoginPage.idle();
        assertEquals(List.of(), ((RecordingWebView) Shadow.extract(other)).messages);

        page.load();
        RecordingWebView shadow = Shadow.extract(page.webView);
        List<String> sent = new ArrayList<>();
        for (JSONObject message : shadow.messages) {
            sent.add(message.getString("handlerName"));
        }
        assertTrue(sent.toString(), sent.containsAll(List.of("init", "closeOrderFrame", "transferTwo")));
        assertFalse(shadow.messages.get(sent.indexOf("closeOrderFrame")).has("data"));
        // transferTwo("gems", 2) arrives with data {"arg0":"gems","arg1":2}.
        JSONObject two = new JSONObject(shadow.messages.get(sent.indexOf("transferTwo")).getString("data"));
        assertEquals("gems", two.getString("arg0"));
        assertEquals(2, two.getInt("arg1"));
    }
}
