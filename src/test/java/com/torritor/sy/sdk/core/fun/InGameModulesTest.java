/*
 * Checks three SY in-game modules against a BackendServer held in SyGame's static field. The age
 * badge is added to the game screen's decor and its tap shows the age notice. A back press opens
 * an exit dialog whose continue button dismisses it and whose close button finishes the game and
 * kills the process. An error passed to the event module is uploaded as a report with its message,
 * app key and stack trace. A fresh SY application is started before each test.
 */
package com.torritor.sy.sdk.core.fun;

import static com.torritor.sy.sdk.core.web.login.LoginPage.await;
import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.wx.fx.sdk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import standin.BackendServer;

/**
 * The modules on the game screen: the age badge, the exit confirm and the error report.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InGameModulesTest {

    @BeforeClass
    public static void startServer() {
        // Sets SyGame's shared server, which its start helpers and the assertions below use.
        server = BackendServer.start();
    }

    @Before
    public void startApplication() throws Exception {
        SyGame.startApplication();
    }

    @Test
    public void theBadgeOfTheServersAgeShowsOnTheGameAndATapShowsTheNotice() {
        SyGame.GameActivity game = SyGame.startGame();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The badge is appended as the decor's last child once it is added, so the test polls
        // until an ImageView sits there.
        await(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);

        ImageView badge = (ImageView) decor.getChildAt(decor.getChildCount() - 1);
        // The badge must be built from the twelve-years age drawable.
        assertEquals(R.drawable.sy_age_twelve, shadowOf(badge.getDrawable()).getCreatedFromResId());
        badge.performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("本游戏适合12岁以上的玩家进入。", shadowOf(notice).getMessage().toString());
    }

    @Test
    public void backInTheGameAsksAndConfirmingEndsTheApp() {
        SyGame.GameActivity game = SyGame.startGame();

        game.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Continue only dismisses the dialog; the game keeps running.
        ask.findViewById(R.id.sy_exit_btn_continue).performClick();
        assertFalse(ask.isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.sy_exit_btn_close).performClick();
        assertTrue(game.isFinishing());
        // Under Robolectric, killing the process is only recorded, which is what wasKilled reads.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anErrorIsUploadedAsAnErrorReport() {
        SyGlobalUtils.event().throwErr("获取渠道参数异常", new IllegalStateException("no channel file"));
        // Other reports can be recorded, so the wait and the lookup pick the one holding this
        // exception's message.
        await(() -> server.syBodies("/sy/exceptionReport").stream().anyMatch(body -> body.contains("no channel file")));

        JsonObject report = server.syBodies("/sy/exceptionReport").stream()
                .filter(body -> body.contains("no channel file"))
                .map(body -> JsonParser.parseString(body).getAsJsonObject()).findFirst().get();
        assertEquals("获取渠道参数异常", report.get("msg").getAsString());
        assertEquals(BackendServer.SY_APP_KEY, report.get("appkey").getAsString());
        // The trace begins with the exception's class name and message.
        assertTrue(report.get("trace").getAsString().startsWith("java.lang.IllegalStateException: no channel file"));
    }
}
