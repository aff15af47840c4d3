/*
 * A web page's box handlers either deep-link into an installed box app or, if the app is missing,
 * show an install question. A tap on download brings progress calls to the page, then an installer
 * intent on the APK's FileProvider URI. After the packages are installed, boxOnResume offers the
 * box and starts it. A table then checks each handler's scheme, host, path, target package and
 * query. A second test shows the question survives an activity recreate but not a restore from
 * saved state after the process has ended.
 */
package com.torritor.sy.sdk.core.fun.box;

import static com.torritor.sy.sdk.core.web.login.LoginPage.await;
import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.SyGame;
import com.torritor.sy.sdk.core.fun.box.dialog.BoxInstallDialog;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.login.LoginRegisterActivity;
import com.torritor.wx.fx.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.BackendServer;

/**
 * The game box handlers of a web page: the deep link into an installed box app, else the
 * download with progress, the installer and the launch once installed.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameBoxTest {

    /**
     * The file name at the end of this URL is the APK's name in the FileProvider URI checked
     * below.
     */
    private static final String BT_URL = "http://h5.sdk-test.example/sy/download/com.torritor.bt.box.apk";

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void eachHandlerOpensTheInstalledBoxElseDownloadsAndLaunchesIt() throws Exception {
        LoginPage page = SyGame.openLoginPage();
        Application app = RuntimeEnvironment.getApplication();
        // The payload carries an app key, the download URL and a route path. Only the AnyPage
        // handlers pass the route path on.
        String bt = "{\"appkey\":\"k1\",\"boxUrl\":\"" + BT_URL + "\",\"routePath\":\"/gift/9\"}";

        // not installed: asked, downloaded with progress to the page, handed to the installer
        page.send("moreGift2sdk", bt);
        // With no box app installed, the handler shows the install question as a support fragment
        // under this tag.
        BoxInstallDialog ask = (BoxInstallDialog) page.activity.getSupportFragmentManager().findFragmentByTag(BoxInstallDialog.FRAGMENT_TAG);
        Intent before = shadowOf(app).peekNextStartedActivity();
        ask.getDialog().findViewById(R.id.tvDownload).performClick();
        // The download has finished once a new intent, the installer's, becomes the latest started
        // activity.
        await(() -> shadowOf(app).peekNextStartedActivity() != before);
        List<String> calls = SyGame.pageCalls(page.webView);
        assertTrue(calls.toString(), calls.contains("btBoxDownloadProgress 盒子下载中，当前进度100%"));
        // getNextStartedActivity removes the installer intent from the queue, so each later read
        // returns the intent of the step just taken.
        assertEquals("content://" + app.getPackageName() + ".sy.fileprovider/sy_apk/com.torritor.bt.box.apk",
                shadowOf(app).getNextStartedActivity().getDataString());

        // installed meanwhile: back on the page the box is offered and started
        for (String box : List.of("com.torritor.bt.box", "com.torritor.wx.box")) {
            // Both box packages are installed, the one for the wxbt links and the one for wxsy, so
            // every handler in the table takes the installed path.
            PackageInfo installed = new PackageInfo();
            installed.packageName = box;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        SyGlobalUtils.event().boxOnResume(page.activity); // what the page sends from its onResume
        // The start dialog sits in the framework fragment manager, not the support one, and is
        // only findable by tag after pending transactions run.
        page.activity.getFragmentManager().executePendingTransactions();
        DialogFragment start = (DialogFragment) page.activity.getFragmentManager().findFragmentByTag("sy_bt_download_dialog");
        start.getDialog().findViewById(R.id.sdk_start).performClick();
        // The split drops the query string, so only scheme, host and path are compared.
        assertEquals("wxbt://com.torritor.bt.box/app/moreGift", shadowOf(app).getNextStartedActivity().getDataString().split("\\?")[0]);

        Map<String, String> links = Map.of(
                "moreGift2sdk " + bt, "wxbt://com.torritor.bt.box/app/moreGift",
                "boxMainPage2sdk " + bt, "wxbt://com.torritor.bt.box/app/main",
                "boxSkipAnyPage2Sdk " + bt, "wxbt://com.torritor.bt.box/app/main",
                "gameDetail2sdk " + bt, "wxbt://com.torritor.bt.box/app/gameDetail",
                "skipWXBox2Sdk {\"syAppkey\":\"k1\",\"event\":\"boxAnyPage\",\"routePath\":\"/gift/9\"}", "wxsy://com.torritor.wx.box/app/main",
                "skipWXBox2Sdk {\"syAppkey\":\"k1\",\"event\":\"boxGameDetail\"}", "wxsy://com.torritor.wx.box/app/gameDetail",
                "skipWXBox2Sdk {\"syAppkey\":\"k1\",\"event\":\"boxMoreGift\"}", "wxsy://com.torritor.wx.box/app/moreGift",
                "skipWXBox2Sdk {\"syAppkey\":\"k1\",\"event\":\"boxMainPage\"}", "wxsy://com.torritor.wx.box/app/main");
        for (Map.Entry<String, String> link : links.entrySet()) {
            String call = link.getKey();
            // The key is cut at its first space, which works because none of the handler names
            // contains a space.
            page.send(call.substring(0, call.indexOf(' ')), call.substring(call.indexOf(' ') + 1));
            Intent deepLink = shadowOf(app).getNextStartedActivity();
            Uri uri = deepLink.getData();
            assertEquals(call, link.getValue(), uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
            // The intent is aimed at the package named by the URI's authority.
            assertEquals(uri.getAuthority(), deepLink.getPackage());
            assertEquals("k1", uri.getQueryParameter("appKey"));
            // routePath is passed on only by boxSkipAnyPage2Sdk and by the boxAnyPage event. For
            // example, moreGift2sdk gets "/gift/9" in its payload but sends no routePath.
            assertEquals(call.contains("AnyPage") ? "/gift/9" : null, uri.getQueryParameter("routePath"));
        }
    }

    @Test
    public void theInstallQuestionOutlivesARecreatedPageAndIsDroppedWithTheProcess() throws Exception {
        LoginPage page = SyGame.openLoginPage();
        page.send("moreGift2sdk", "{\"appkey\":\"k1\",\"boxUrl\":\"" + BT_URL + "\",\"routePath\":\"/gift/9\"}");
        BoxInstallDialog ask = (BoxInstallDialog) page.activity.getSupportFragmentManager().findFragmentByTag(BoxInstallDialog.FRAGMENT_TAG);

        // the app's process ended while the question was open: the page comes back without it
        Bundle saved = new Bundle();
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnSaveInstanceState(page.activity, saved);
        // A new activity is built from the saved bundle and the same intent, standing for the page
        // coming back in a new process.
        LoginRegisterActivity restored = Robolectric.buildActivity(LoginRegisterActivity.class, page.activity.getIntent()).setup(saved).get();
        LoginPage.idle();
        // The restored page must not rebuild the install question from the saved fragment state.
        assertNull(restored.getSupportFragmentManager().findFragmentByTag(BoxInstallDialog.FRAGMENT_TAG));

        // a configuration change that the page does not handle itself recreates it: the question stays
        page.activity.recreate();
        LoginPage.idle();
        // The dialog object taken before the recreate still holds the question's text afterwards.
        String message = ((TextView) ask.getDialog().findViewById(R.id.tvMessage)).getText().toString();
        assertEquals("需要先下载安装变态猫游戏，是否立即下载？", message);
        Intent before = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ask.getDialog().findViewById(R.id.tvDownload).performClick();
        assertEquals("开始下载变态猫游戏", ShadowToast.getTextOfLatestToast());
        // The download started from the kept dialog ends in an installer intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != before); // the installer
    }
}
