package com.torritor.sy.sdk.core.fun.force.gift;

import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.SyGame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.BackendServer;

/**
 * The forced gift page: the URL saved at login opens in the container page until it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ForceGiftTest {

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void theGiftUrlSavedAtLoginOpensUntilCleared() {
        SyGame.startApplication();
        SyGame.GameActivity game = SyGame.startGame();
        SyGame.login("50001");
        Application app = RuntimeEnvironment.getApplication();
        String giftUrl = SyGlobalUtils.config().webUrl().get(URLType.UPDATE_GIFT_URL);

        SyGlobalUtils.event().forceGiftOpenPage(game);
        assertEquals(giftUrl, SyGame.loadedUrl(SyGame.openPage(shadowOf(app).getNextStartedActivity())));

        SyGlobalUtils.event().forceGiftClearCache();
        SyGlobalUtils.event().forceGiftOpenPage(game);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
