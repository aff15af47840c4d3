/*
 * Runs the demo app with YwSyPlatform as the platform and checks the main screen end to end.
 * SignedApplication gives the package the demo certificate's signature before startup, so the SY
 * signature check passes. The test waits for the first checkThirdSDK request, requires the
 * signature to be verified, prints the button labels and saves a PNG of the screen. It then sets
 * the platform environment to configDebug and taps login, which must start the SY login activity.
 * SignedApplication.checks is also read by YwDemoJobsTest to wait for a start's own check.
 */
package com.torritor.fx.platform.yw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.lanneza.third.fx.shunchen.MainActivity;
import com.lanneza.third.fx.shunchen.ShunChenGameApplication;
import com.torritor.fx.sdk.core.listener.DebugConfig;
import com.torritor.fx.sdk.core.plugin.ThirdPlatform;
import com.torritor.sy.sdk.core.SyGlobalUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;

/**
 * The README's start command of the YW package ({@code -Pyw}): the demo app with YwSyPlatform as
 * its platform, signed with the demo certificate the SY server checks, against the stand-in
 * server. Prints the labels of the main screen, saves target/yw-main-screen.png, switches the
 * platform's environment and taps login, which opens the SY login page. Left out of the default
 * test run (see the surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1500dp", application = YwMainScreenTest.SignedApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YwMainScreenTest {

    /**
     * Assigned once for the class and polled by the test for the first check request.
     */
    private static BackendServer server;

    /** The demo's Application in a package signed as a release build is. */
    public static class SignedApplication extends ShunChenGameApplication {
        /** The server's config checks before this start's own. */
        static int checks;

        @Override
        public void onCreate() {
            // Records how many checks the server had seen before this start sends its own.
            checks = BackendServer.start().syBodies("/sy/checkThirdSDK").size();
            // Edits the package info the shadow package manager hands out, so the app reads this
            // signature as its own.
            PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
            // Gives the package one signature, built from the demo certificate the server checks
            // against.
            info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
            shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature(BackendServer.SY_DEMO_CERT)});
            // Signing is set before super.onCreate, since startup is where the app sends the check
            // that depends on it.
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void mainScreenRunsOnTheYwPlatform() throws Exception {
        // Fails with a hint when the build was made without the YW platform.
        assertTrue("build with -Pyw", ThirdPlatform.instance() instanceof YwSyPlatform);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 60 × 50 ms, about 3 seconds, for the first check; the 300 ms sleep and idle
        // then give its answer time to arrive and be handled on the main looper.
        for (int i = 0; i < 60 && server.syBodies("/sy/checkThirdSDK").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SyGlobalUtils.config().isSignVerify());
        System.out.println("[yw main screen] platform: " + ThirdPlatform.instance().getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/yw-main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[yw main screen] screenshot: " + png.getAbsolutePath());

        // the platform's environment switch lists and stores the SY host sets from the first start on
        activity.findViewById(com.lanneza.third.fx.shunchen.R.id.btn_config_switch_platform).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = (Spinner) shadowOf(dialog).getView();
        // Picks the entry by its config value; if none is "configDebug", the selection stays and
        // the assertion below fails.
        for (int i = 0; i < spinner.getCount(); i++) {
            if ("configDebug".equals(((DebugConfig.Config) spinner.getItemAtPosition(i)).getConfig())) {
                spinner.setSelection(i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("configDebug", SyGlobalUtils.instance().getDebugConfig().getConfig().getConfig());

        activity.findViewById(com.lanneza.third.fx.shunchen.R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started, which makes this line
        // throw.
        String opened = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
        System.out.println("[yw main screen] login opens " + opened);
        assertEquals("com.torritor.sy.sdk.core.web.login.LoginRegisterActivity", opened);
    }

    /**
     * Prints buttons in layout order; a Button is not searched further.
     */
    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("[yw main screen] " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
