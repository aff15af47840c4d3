/*
 * Drives YwSDK.reportedData and sdkActive and checks the bodies BackendServer records. The first
 * test shows that a report made while no user is stored is not sent. After login and with the
 * network up, it sends each report type and checks its endpoint, the user, appkey, device and role
 * fields, and that the role object gets the user id. The second test feeds role states in order
 * and expects each threshold crossed to reach /sy/redPacketThreshold once. The third expects a
 * single /log/active, remembered by a flag in the global preferences.
 */
package com.torritor.sy.sdk.core.fun.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.pay.PayPage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer;

/**
 * Data reports, red-packet thresholds and activation as a game calls them through YwSDK.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DataReportImplTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    /**
     * Only level, battle power and total recharge change between calls; the id and names stay
     * fixed so the body checks can compare with constants. The recharge is passed as a string to
     * keep an exact BigDecimal such as 6.
     */
    private static RoleMessage role(int level, long battlePower, String totalRecharge) {
        return new RoleMessage().setRoleId("r1").setRoleName("hero").setServerId("s1").setServerName("S1")
                .setLevel(level).setBattlePower(battlePower).setTotalRecharge(new BigDecimal(totalRecharge));
    }

    /**
     * Parses the newest body recorded for the path; with none recorded, get(-1) throws and the
     * test fails.
     */
    private static JSONObject lastBody(String path) throws Exception {
        List<String> bodies = server.syBodies(path);
        return new JSONObject(bodies.get(bodies.size() - 1));
    }

    @Test
    public void eachReportReachesItsEndpointWithTheUserAndRoleOnlyAfterLogin() throws Exception {
        LoginPage.startGame(server);
        // Without user info the game is reporting before login, so the count must not grow.
        SyGlobalUtils.config().clearUserInfo();
        int before = server.syBodies("/log/reportEnterGame").size();
        YwSDK.getInstance().reportedData(Report.ENTER_GAME, role(5, 100, "0"));
        LoginPage.await(() -> true);
        assertEquals(before, server.syBodies("/log/reportEnterGame").size());

        PayPage.loggedInGame(server);
        // The client_ip checked below is asked for only once the network comes up.
        LoginPage.networkUp(server);
        int userId = SyGlobalUtils.config().getUserId();
        // A LinkedHashMap keeps insertion order, so the reports go out in the game's usual
        // sequence: server page, role page, role created, entering the game, level.
        Map<Report, String> paths = new LinkedHashMap<>();
        paths.put(Report.SELECT_SERVER_PAGE, "/log/reportServerPage");
        paths.put(Report.CREATE_ROLE_PAGE, "/log/reportRoleCreatePage");
        paths.put(Report.CREATE_ROLE, "/log/reportRoleCreateSuccess");
        paths.put(Report.ENTER_GAME, "/log/reportEnterGame");
        paths.put(Report.UPGRADE_LEVEL, "/sy/roleMessageReport");
        for (Map.Entry<Report, String> report : paths.entrySet()) {
            int sent = server.syBodies(report.getValue()).size();
            RoleMessage role = role(5, 100, "0");
            YwSDK.getInstance().reportedData(report.getKey(), role);
            // Waits until this endpoint's count passes the count taken before the call, so
            // lastBody reads this report's body and not an earlier one.
            LoginPage.await(() -> server.syBodies(report.getValue()).size() > sent);
            JSONObject body = lastBody(report.getValue());
            // The report's name is the assert message, so a failure shows which report lacked the
            // user.
            assertEquals(report.getKey().name(), userId, body.getInt("user_id"));
            assertEquals(BackendServer.SY_APP_KEY, body.getString("appkey"));
            assertTrue(body.has("device_id"));
            assertEquals("r1", body.getString("role_id"));
            assertEquals("hero", body.getString("role_name"));
            // reportedData writes the logged-in user's id into the RoleMessage it was given.
            assertEquals(userId, (int) role.getUserId());
        }
        assertEquals("S1", lastBody("/log/reportEnterGame").getString("server_name"));
        // the device's Android release, not the game's version
        assertEquals(Build.VERSION.RELEASE, lastBody("/log/reportEnterGame").getString("osversion"));
        // the address the SY server saw, asked for once the network came up
        assertEquals("127.0.0.1", lastBody("/log/reportEnterGame").getString("client_ip"));
        assertEquals(5, lastBody("/sy/roleMessageReport").getInt("role_level"));
    }

    /**
     * Turns each body recorded after index from into "type:threshold", e.g. condition_type 2 with
     * threshold 10000 gives "2:10000". It sorts the strings, so the result does not depend on the
     * order the reports arrived in.
     */
    private static List<String> thresholdsSince(int from) {
        List<String> thresholds = new ArrayList<>();
        List<String> bodies = server.syBodies("/sy/redPacketThreshold");
        for (String body : bodies.subList(from, bodies.size())) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            thresholds.add(json.get("condition_type").getAsInt() + ":" + json.get("threshold").getAsLong());
        }
        thresholds.sort(null);
        return thresholds;
    }

    @Test
    public void eachRedPacketThresholdTheRoleCrossesIsReportedOnce() throws Exception {
        PayPage.loggedInGame(server);
        int from = server.syBodies("/sy/redPacketThreshold").size();
        // the stand-in's rules: level >= 10 and >= 30, battle power > 10000, total recharge >= 6
        YwSDK.getInstance().reportedData(Report.ENTER_GAME, role(12, 5000, "0"));
        // Level 12 crosses only the level-10 rule, so exactly one threshold is sent: "1:10".
        LoginPage.await(() -> thresholdsSince(from).size() == 1);
        // Level 31 crosses the level-30 rule; the level-10 rule is already reported and is not
        // sent again.
        YwSDK.getInstance().reportedData(Report.UPGRADE_LEVEL, role(31, 5000, "0"));
        // Power 10000 is not above 10000, so this call sends nothing.
        YwSDK.getInstance().reportedData(Report.UPGRADE_POWER, role(31, 10000, "0"));
        // Power 10001 now crosses "2:10000" and a recharge of 6 crosses "3:6", bringing the total
        // to four.
        YwSDK.getInstance().reportedData(Report.TOTAL_RECHARGE, role(31, 10001, "6"));
        // Level 32 crosses nothing new, so the list must still hold four entries, each once.
        YwSDK.getInstance().reportedData(Report.UPGRADE_LEVEL, role(32, 10001, "6"));
        LoginPage.await(() -> thresholdsSince(from).size() >= 4);
        assertEquals(List.of("1:10", "1:30", "2:10000", "3:6"), thresholdsSince(from));
    }

    @Test
    public void activationIsReportedOnceAndRemembered() throws Exception {
        Activity game = LoginPage.startGame(server);
        int before = server.syBodies("/log/active").size();
        YwSDK.getInstance().sdkActive(game);
        // The flag SY_SP_KEY_IS_ACTIVE is saved once activation is handled, and by then one
        // /log/active body must have been recorded.
        LoginPage.await(() -> SyGlobalUtils.syUtil().activity().globalSP().getBoolean(DataReportImpl.SY_SP_KEY_IS_ACTIVE, false));
        assertEquals(before + 1, server.syBodies("/log/active").size());
        JSONObject body = lastBody("/log/active");
        assertEquals("attribute", body.getString("what"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), body.getString("bundleid"));

        // With the flag saved, the second call must send nothing.
        YwSDK.getInstance().sdkActive(game);
        LoginPage.await(() -> true);
        assertEquals(before + 1, server.syBodies("/log/active").size());
    }
}
