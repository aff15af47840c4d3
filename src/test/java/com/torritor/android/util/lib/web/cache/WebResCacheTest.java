/*
 * Opens the SDK's login page through LoginPage, takes its WebViewClient from the Robolectric
 * shadow, and hands font requests straight to shouldInterceptRequest, counting what the
 * BackendServer received before and after. A font fetched twice must reach the server once and
 * come back with identical bytes both times, and the cache entry's metadata file must not remain
 * among the process's open files. A font the server fails must be requested again on the next
 * load, so failures are not stored.
 */
package com.torritor.android.util.lib.web.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.web.login.LoginPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

/**
 * The web font cache of the SDK's pages: a font is fetched once from its server, then read from disk.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebResCacheTest {

    /**
     * Shared by both tests; its records accumulate, so each test counts from its own starting
     * point.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    private static WebResourceRequest get(String url) {
        // A plain GET for a sub-resource with no headers, redirect or gesture.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    /** The files this process holds open (Linux). */
    private static List<Path> openFiles() throws IOException {
        List<Path> open = new ArrayList<>();
        // On Linux each entry of /proc/self/fd is a link to the file it holds open; elsewhere this
        // directory does not exist and the call throws.
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    // A descriptor can close between listing and reading, including the one this
                    // directory stream itself uses, so such entries are skipped.
                    open.add(Files.readSymbolicLink(descriptor));
                } catch (IOException e) {
                    // closed meanwhile
                }
            }
        }
        return open;
    }

    private static LoginPage loginPage() {
        // Starts a game activity bound to the server and logs in, which opens the login page that
        // load() then waits for.
        Activity game = LoginPage.startGame(server);
        YwSDK.getInstance().login(game);
        return LoginPage.open(game).load();
    }

    @Test
    public void aPagesFontIsDownloadedOnceThenServedFromDisk() throws Exception {
        LoginPage page = loginPage();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        String path = "/h5sdk/font/sy-regular.ttf";
        // Bodies recorded before this test are left out of the final count.
        int before = server.syBodies(path).size();

        for (int i = 0; i < 2; i++) {
            // The same absolute URL both times: the first pass fetches it, the second must be
            // served from disk.
            WebResourceResponse font = client.shouldInterceptRequest(page.webView, get("https://h5.sdk-three.example" + path));
            assertEquals("font/ttf", font.getMimeType());
            // Both passes must return the server's bytes unchanged.
            assertEquals("placeholder font sy-regular.ttf", new String(font.getData().readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(1, server.syBodies(path).size() - before);
        // reading the entry leaves its metadata file closed
        File metadata = new File(new File(page.activity.getCacheDir(), WebResCache.CACHE_PATH),
                Utils.md5("https://h5.sdk-three.example" + path) + ".json");
        // toRealPath matches the resolved form that /proc links give, and throws if the metadata
        // file was never written.
        assertFalse(openFiles().contains(metadata.toPath().toRealPath()));
    }

    @Test
    public void aFontTheServerFailsIsAskedForAgainNotKept() {
        LoginPage page = loginPage();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        String path = "/h5sdk/font";
        int before = server.requests(path).size();

        for (int i = 0; i < 2; i++) {
            // Only the request count is checked; each failed load must reach the server again.
            client.shouldInterceptRequest(page.webView, get("https://h5.sdk-three.example" + path + "?name=sy-bold.ttf"));
        }
        assertEquals(2, server.requests(path).size() - before);
    }
}
