/*
 * Three tests drive the login page's update handlers through the JS bridge. getApkUpdateMessage
 * answers with the demo package's app key and version. doDownloadFile needs the storage
 * permission, reports progress to the page, then starts a view intent on the APK's FileProvider
 * URI. A cancelled permission prompt only shows a toast and answers false. A missing file or a
 * dropped connection starts no installer and leaves no partial APK. Each test opens a fresh login
 * page through SyGame.openLoginPage, which reruns application init first.
 */
package com.torritor.sy.sdk.core.fun.apk.update;

import static com.torritor.sy.sdk.core.web.login.LoginPage.await;
import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.torritor.sy.sdk.core.fun.SyGame;
import com.torritor.sy.sdk.core.web.login.LoginPage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import standin.BackendServer;

/**
 * The APK update on the login page: the page asks for the app's versions, then has the new APK
 * downloaded (progress to the page) and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ApkUpdateTest {

    /**
     * Each test class starts its own backend and puts it in SyGame.server, which
     * SyGame.openLoginPage reads.
     */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void theLoginPageDownloadsTheUpdateWithProgressAndHandsItToTheInstaller() throws Exception {
        LoginPage page = SyGame.openLoginPage();
        Application app = RuntimeEnvironment.getApplication();

        // page.send returns the handler's response string, which here is the version JSON.
        JSONObject versions = new JSONObject(page.send("getApkUpdateMessage", null));
        assertEquals(BackendServer.SY_APP_KEY, versions.getString("AppKey"));
        assertEquals("1.0.0", versions.getString("ApkVersionName"));
        assertEquals("1", versions.getString("ApkVersionCode"));

        // the player allows the storage permission the download asks for
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The login page is the latest started activity before the download. The download counts
        // as finished once another intent, the installer's, replaces it.
        Intent loginPage = shadowOf(app).peekNextStartedActivity();
        assertEquals("true", page.send("doDownloadFile", "{\"url\":\"http://h5.sdk-test.example/sy/download/update.apk\"}"));
        await(() -> shadowOf(app).peekNextStartedActivity() != loginPage);
        List<String> calls = SyGame.pageCalls(page.webView);

        // Progress arrives as a percentage with two decimals, so a complete download includes
        // "100.00". The list is the failure message, so a mismatch shows every call.
        assertTrue(calls.toString(), calls.contains("notifyDownloadProgress 100.00"));
        // The success call carries empty data, so its "handlerName data" entry ends in a space. It
        // has to be the last call, after all progress.
        assertEquals("notifyDownloadSuccess ", calls.get(calls.size() - 1));
        Intent installer = shadowOf(app).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The content URI authority is the package name plus ".sy.fileprovider", and sy_apk is the
        // path name that maps to the cache's download/apk folder.
        assertEquals("content://" + app.getPackageName() + ".sy.fileprovider/sy_apk/update.apk", installer.getDataString());
        // 300000 bytes is the full size of the update.apk the server sends, so a truncated file
        // fails this check.
        assertEquals(300_000, new File(app.getCacheDir(), "download/apk/update.apk").length());
    }

    @Test
    public void aPermissionPromptInterruptedBeforeAnAnswerStartsNoDownload() throws Exception {
        LoginPage page = SyGame.openLoginPage();

        // the storage permission is not granted yet: the download asks for it
        assertNull(page.send("doDownloadFile", "{\"url\":\"http://h5.sdk-test.example/sy/download/update.apk\"}"));
        ShadowActivity.IntentForResult prompt = shadowOf(page.activity).getNextStartedActivityForResult();
        // the prompt is interrupted: its result names no permission and no grant
        shadowOf(page.activity).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        // The pending main-looper work runs here, before the toast and the page reply are read.
        LoginPage.idle();

        assertEquals("如需要更新，请给予文件写入权限。", ShadowToast.getTextOfLatestToast());
        // The handler answers by evaluating JavaScript in the web view, with responseData set to
        // the string "false".
        String reply = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("\"responseData\":\"false\""));
    }

    @Test
    public void aFailedDownloadIsNeitherReportedDoneNorInstalled() throws Exception {
        LoginPage page = SyGame.openLoginPage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = new File(app.getCacheDir(), "download/apk/update.apk");
        // sent straight to the bridge: the page's answer and the progress calls come in any order
        BridgeWebView.PageBridge bridge = (BridgeWebView.PageBridge) shadowOf(page.webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE);
        Intent loginPage = shadowOf(app).peekNextStartedActivity();
        // This first download succeeds and fixes the installer intent the later failures must
        // leave in place.
        bridge.send("doDownloadFile", "{\"url\":\"http://h5.sdk-test.example/sy/download/update.apk\"}", "download");
        await(() -> shadowOf(app).peekNextStartedActivity() != loginPage);
        Intent installer = shadowOf(app).peekNextStartedActivity();

        // the server has no such file, while the earlier update is still in the cache
        bridge.send("doDownloadFile", "{\"url\":\"http://h5.sdk-test.example/sy/download/missing.apk\"}", "download");
        // The wait ends either when the failure has removed the cached APK or when an installer
        // has started, and the next check tells the two apart.
        await(() -> !apk.exists() || shadowOf(app).peekNextStartedActivity() != installer);
        assertSame(installer, shadowOf(app).peekNextStartedActivity());

        // a download host (reached without the proxy) whose connection drops after 1000 of 300000 bytes
        try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = dropping.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    // Header lines are read until the blank line that ends the HTTP request, so
                    // the response goes out only after the whole request has arrived.
                    while (!request.readLine().isEmpty()) {
                    }
                    // The header promises 300000 bytes but only 1000 are sent, and the socket
                    // closes at the end of the try, so the client sees a truncated body.
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 300000\r\n\r\n"
                            + "x".repeat(1000)).getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }).start();
            // Only the bridge messages received after this count are searched for progress, which
            // keeps the first download's progress out of the check.
            int calls = bridge.received().size();
            bridge.send("doDownloadFile", "{\"url\":\"http://127.0.0.1:" + dropping.getLocalPort() + "/sy/download/update.apk\"}", "download");
            // some progress, then the cut
            await(() -> bridge.received().subList(calls, bridge.received().size()).toString().contains("notifyDownloadProgress") && !apk.exists()
                    || shadowOf(app).peekNextStartedActivity() != installer);
        }
        // After both failures the latest started activity is still the first installer.
        assertSame(installer, shadowOf(app).peekNextStartedActivity());
        assertFalse(apk.exists());
        // The single success call comes from the first download, so neither failure reported
        // success.
        assertEquals(1, Collections.frequency(SyGame.pageCalls(page.webView), "notifyDownloadSuccess "));
    }
}
