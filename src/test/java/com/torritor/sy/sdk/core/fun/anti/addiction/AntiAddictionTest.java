package com.torritor.sy.sdk.core.fun.anti.addiction;

import static com.torritor.sy.sdk.core.web.login.LoginPage.await;
import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.SyGame;
import com.torritor.sy.sdk.core.web.third.ThirdApplicationContainerActivity;

import org.json.JSONObject;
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
    public void zeroStopsThePollingAndPlayTimeUsedUpOpensTheQuitPage() throws Exception {
        SyGame.startApplication();
        SyGame.GameActivity game = SyGame.startGame();
        // a fresh start of the module, as the SDK factory registers it (an earlier test may have left it polling)
        SyGlobalUtils.instance().registerEvent(SyAntiAddictionEvent.class, new AntiAddictionImpl((UtilFactory) YwSDK.getInstance()));
        int asked = server.syBodies("/sy/checkAnti").size();
        JSONObject account = SyGame.login(game, SyGame.NEW_ACCOUNT);
        await(() -> server.syBodies("/sy/checkAnti").size() > asked);

        // the result 0 of a new user stopped the polling; the next login starts it again
        server.setAntiAddiction(account.getString("user_id"), 3);
        SyGame.login(game, "{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\",\"user_name\":\"" + account.getString("user_name")
                + "\",\"password\":\"" + account.getString("password") + "\"}");
        await(() -> server.syBodies("/sy/checkAnti").size() > asked + 1);
        server.setAntiAddiction(account.getString("user_id"), 0);

        ThirdApplicationContainerActivity quit = SyGame.openPage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(account.getString("anti_addiction_real_url") + "?quit_type=4", SyGame.loadedUrl(quit));
        quit.onBackPressed();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
