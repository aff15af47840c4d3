/*
 * Checks that showSplashView, when no channel plug-in shows its own splash, starts
 * SplashScreenActivity for a result. That activity shows the picture view and finishes itself
 * after SplashPictureFragment.SHOW_MILLIS. Handing its result back to the game runs the finish
 * callback once. The server lives in SyGame's shared static field.
 */
package com.torritor.sy.sdk.core.fun.splash.impl;

import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.fun.SyGame;
import com.torritor.wx.fx.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * showSplashView: the SDK's picture splash when no channel plug-in shows its own, then the finish.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashTest {

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void showSplashViewShowsThePictureSplashAndCallsItsFinish() throws Exception {
        SyGame.startApplication();
        SyGame.GameActivity game = SyGame.startGame();
        List<String> finished = new ArrayList<>();

        YwSDK.getInstance().showSplashView(game, () -> finished.add("finish"));
        // Robolectric records the started activity without launching it, so the splash is built by
        // hand from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, request.intent).setup().get();
        assertNotNull(splash.findViewById(R.id.sy_splash_iv));
        assertFalse(splash.isFinishing());

        // Advancing the main looper by exactly SHOW_MILLIS runs the delayed close; before that,
        // the splash is still not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashPictureFragment.SHOW_MILLIS));
        assertTrue(splash.isFinishing());
        // The finish callback runs only when the splash's result code and intent reach the game;
        // without this call the list stays empty.
        shadowOf(game).receiveResult(request.intent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        assertEquals(List.of("finish"), finished);
    }
}
