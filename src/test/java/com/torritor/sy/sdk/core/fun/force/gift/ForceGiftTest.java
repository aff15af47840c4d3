/*
 * Checks that logging in a new account starts a page showing the login answer's update_gift_url,
 * and that after logout the forced-gift event opens no new page. The server is kept in SyGame's
 * static field for the whole class. The test then calls startApplication, startGame and login in
 * that order before it inspects the activities started on the application.
 */
package com.torritor.sy.sdk.core.fun.force.gift;

import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.SyGame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.BackendServer;

/**
 * The forced gift page: the URL of the login answer opens over the game until logout.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ForceGiftTest {

    @BeforeClass
    public static void startServer() {
        // Stored in SyGame's static field, so SyGame's helpers send their requests to this server.
        server = BackendServer.start();
    }

    @Test
    public void theGiftUrlOfTheLoginOpensOverTheGameUntilLogout() throws Exception {
        SyGame.startApplication();
        SyGame.GameActivity game = SyGame.startGame();
        String giftUrl = SyGame.login(game, SyGame.NEW_ACCOUNT).getString("update_gift_url");
        Application app = RuntimeEnvironment.getApplication();

        // peek leaves the intent on the queue, so the same intent still being next after
        // forceGiftOpenPage shows that no further page was started once the user logged out.
        Intent giftPage = shadowOf(app).peekNextStartedActivity();
        assertEquals(giftUrl, SyGame.loadedUrl(SyGame.openPage(giftPage)));

        YwSDK.getInstance().logout();
        SyGlobalUtils.event().forceGiftOpenPage(game);
        assertSame(giftPage, shadowOf(app).peekNextStartedActivity());
    }
}
