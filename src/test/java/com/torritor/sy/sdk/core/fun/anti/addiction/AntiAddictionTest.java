package com.torritor.sy.sdk.core.fun.anti.addiction;

import static com.torritor.sy.sdk.core.fun.SyGame.await;
import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyGame;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowProcess;

import standin.BackendServer;

/**
 * The anti-addiction polling after login: result 0 stops it, 3 opens the quit page where back
 * leaves the game.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AntiAddictionTest {

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void zeroStopsThePollingAndPlayTimeUsedUpOpensTheQuitPage() {
        SyGame.startApplication();
        SyGame.GameActivity game = SyGame.startGame();
        // a fresh start of the module, as the SDK factory registers it (an earlier test may have left it polling)
        SyGlobalUtils.instance().registerEvent(SyAntiAddictionEvent.class, new AntiAddictionImpl((UtilFactory) YwSDK.getInstance()));
        server.setAntiAddiction("40001", 0);
        int asked = server.syBodies("/sy/checkAnti").size();
        SyGame.login("40001");
        await(() -> server.syBodies("/sy/checkAnti").size() > asked);

        // stopped: a new login starts the polling again, and now the play time is used up
        server.setAntiAddiction("40001", 3);
        SyGlobalUtils.event().checkAnti();
        await(() -> server.syBodies("/sy/checkAnti").size() > asked + 1);
        server.setAntiAddiction("40001", 0);

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ThirdApplicationContainerActivity quit = SyGame.openPage(page);
        assertEquals(SyGlobalUtils.config().webUrl().get(URLType.ANTI_ADDICTION) + "?quit_type=4", SyGame.loadedUrl(quit));
        quit.onBackPressed();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
