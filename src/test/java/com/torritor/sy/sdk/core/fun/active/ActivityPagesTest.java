/*
 * Each ENTER_GAME report makes the SDK ask the backend's /sy/activityShow for the activity config.
 * Once the server has started an activity, the SDK reports the display to /sy/reportActivityShow,
 * opens the flash URL from the account's activityLink in a container page and sets the float
 * config's change-icon flag. Later requests carry the shown id in show_flash_id, so the same
 * activity opens no second flash page. A second activity's id is saved beside the first in a
 * shared-preferences file. The server sits in SyGame's static field, shared with other test
 * classes, so the test stops its activity at the end.
 */
package com.torritor.sy.sdk.core.fun.active;

import static com.torritor.sy.sdk.core.web.login.LoginPage.await;
import static com.torritor.sy.sdk.core.fun.SyGame.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.SyGame;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import standin.BackendServer;

/**
 * The activity config asked at ENTER_GAME: the flash page (once per activity) and the float icon.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityPagesTest {

    /**
     * Each test class starts its own backend and puts it in SyGame.server, which SyGame's helpers
     * read.
     */
    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Test
    public void enterGameOpensTheFlashPageOncePerActivityAndMarksTheFloatIcon() throws Exception {
        // Application init has to run before the game activity's init and the login, the same
        // order SyGame.openLoginPage uses.
        SyGame.startApplication();
        JSONObject account = SyGame.login(SyGame.startGame(), SyGame.NEW_ACCOUNT);
        Application app = RuntimeEnvironment.getApplication();
        // The expected flash URL is the one the login page handed over in the account JSON, not
        // one taken from the activity config.
        String flashUrl = account.getJSONObject("activityLink").getString("flash");
        RoleMessage role = new RoleMessage().setRoleId("r1").setRoleName("hero").setServerId("s1").setLevel(12);
        // no activity runs yet: the game's second ENTER_GAME goes through all the same
        int before = server.syBodies("/sy/activityShow").size();
        YwSDK.getInstance().reportedData(Report.ENTER_GAME, role);
        await(() -> server.syBodies("/sy/activityShow").size() > before);
        YwSDK.getInstance().reportedData(Report.ENTER_GAME, role);
        await(() -> server.syBodies("/sy/activityShow").size() > before + 1);
        // The returned id is the value the display report, the show_flash_id field and the saved
        // file must all carry.
        int activityId = server.startSyActivity(BackendServer.SY_APP_KEY, true, 3);

        YwSDK.getInstance().reportedData(Report.ENTER_GAME, role);
        // The id is matched with backslash-escaped quotes, because the report body holds the
        // activity data as a JSON string nested inside the outer JSON.
        await(() -> server.syBodies("/sy/reportActivityShow").stream().anyMatch(body -> body.contains("\\\"activity_id\\\":" + activityId)));

        // peekNextStartedActivity leaves the intent queued, so the same intent can be read again
        // below and compared by identity.
        assertEquals(flashUrl, SyGame.loadedUrl(SyGame.openPage(shadowOf(app).peekNextStartedActivity())));
        assertTrue(SyGlobalUtils.event().getActiveFloatConfig().isChangeIcon());

        // the shown id goes with the next request, and the server asks for no flash page again
        int asked = server.syBodies("/sy/activityShow").size();
        Intent flashPage = shadowOf(app).peekNextStartedActivity();
        YwSDK.getInstance().reportedData(Report.ENTER_GAME, role);
        await(() -> server.syBodies("/sy/activityShow").size() > asked);
        List<String> bodies = server.syBodies("/sy/activityShow");
        JsonObject request = JsonParser.parseString(bodies.get(bodies.size() - 1)).getAsJsonObject();
        // show_flash_id is a comma-separated list of ids, for example "7" or "7,8", so the check
        // splits it and looks for the shown id.
        assertTrue(List.of(request.get("show_flash_id").getAsString().split(",")).contains(String.valueOf(activityId)));
        // The same intent still being the latest started activity means this report started no new
        // flash page.
        assertSame(flashPage, shadowOf(app).peekNextStartedActivity());

        // the next activity's flash page: its id joins the first one in the file the next start reads
        int nextId = server.startSyActivity(BackendServer.SY_APP_KEY, true, 3);
        YwSDK.getInstance().reportedData(Report.ENTER_GAME, role);
        // The second activity's flash page counts as opened once a different intent becomes the
        // latest started activity.
        await(() -> shadowOf(app).peekNextStartedActivity() != flashPage);
        // SharedPreferences live as XML files under the data dir's shared_prefs, named after the
        // preference key, so the saved ids are read from the file itself.
        File shown = new File(app.getDataDir(), "shared_prefs/" + SyActiveImpl.SY_ACTIVE_FLASH_SP_KEY + ".xml");
        // The file can be written after the page starts, so it is polled. A missing or unreadable
        // file counts as not written yet.
        await(() -> {
            try {
                String saved = Files.readString(shown.toPath());
                return saved.contains("<string>" + activityId + "</string>") && saved.contains("<string>" + nextId + "</string>");
            } catch (IOException e) {
                return false;
            }
        });
        server.startSyActivity(BackendServer.SY_APP_KEY, false, 0); // no flash page for later tests
    }
}
