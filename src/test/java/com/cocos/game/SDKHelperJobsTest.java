/*
 * Runs SDKHelper's post-login steps against a local BackendServer under Robolectric. Before each
 * test the helper's UUID is cleared, a fresh Activity is handed to init and the main looper is
 * drained so the channel login completes. seen then marks how many engine scripts already exist,
 * so each test checks only the scripts it produced. Asynchronous answers are waited out with
 * await.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.prinodor.baselibrary.utils.NetworkUtils;
import com.prinodor.baselibrary.utils.Security;
import com.prinodor.baselibrary.utils.TimeUtils;
import com.shunchen.rh.sdk.p.ShunChenVUser;
import com.torritor.fx.sdk.FWxSDK;
import com.wx.fx.core.WXinSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import standin.BackendServer;

/**
 * The game's side of SDKHelper after a login: its token check and the channel's logout, against
 * the stand-in backend server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SDKHelperJobsTest {

    /**
     * Started once for the class and shared by all tests; its request log keeps growing across
     * tests, so tests count requests before acting and look only at later ones.
     */
    private static BackendServer server;
    private final SDKHelper helper = SDKHelper.getInstance();
    private int seen;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void logIn() {
        helper.clearUUID();
        helper.init(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        // Taken after login so that scripts emitted by init itself are left out of each test's
        // comparisons.
        seen = CocosJavascriptJavaBridge.getScripts().size();
    }

    @Test
    public void secondaryValidationStoresTheUserOrLogsOut() throws Exception {
        JSONObject login = new JSONObject(helper.getLoginSuccessResp());
        int uploads = server.requests("/oauth/user").size();
        helper.setSecondaryValidation(tokenCheck(login, login.getString("gameSecret")));
        // A passing check stores a UUID that begins with the login's channel and an underscore,
        // e.g. 3_ for channel 3.
        assertTrue(helper.getUUID().startsWith(login.getString("channel") + "_"));
        assertTrue(FWxSDK.getInstance().isLogin());
        assertTrue(ShadowLog.getLogsForTag("fx-platform").stream().anyMatch(item -> item.msg.startsWith("onShowFloatWidget: ")));
        // another test's upload may still arrive: look for this user's among the new ones
        await(() -> server.requests("/oauth/user").stream().skip(uploads)
                .anyMatch(upload -> helper.getUUID().equals(upload.get("user_id"))));

        // The same code signed with a wrong secret: the server rejects the sign, and the test
        // expects a toast carrying that message and the channel to be logged out.
        helper.setSecondaryValidation(tokenCheck(login, "not-the-secret"));
        assertEquals("二次验证：sign error", ShadowToast.getTextOfLatestToast());
        assertFalse(FWxSDK.getInstance().isLogin());
    }

    @Test
    public void channelLogoutTellsTheGameAndLogsInAgainOnlyWithAUser() {
        // A literal server answer is handed in directly, without a token request; ret 1 with a
        // content block logs user 3_9 in.
        helper.setSecondaryValidation("{\"ret\":1,\"content\":{\"access_token\":\"t\",\"user_id\":\"3_9\",\"user_name\":\"fx_9\"}}");
        // Per the expected sequence below, the first logout has a stored user, so it emits
        // sdk_login_out and logout and logs in again. That new login stores no UUID without
        // validation, so the second logout emits only sdk_login_out.
        ShunChenVUser.getInstance().logout();
        ShunChenVUser.getInstance().logout();
        assertEquals("", helper.getUUID());
        List<String> scripts = CocosJavascriptJavaBridge.getScripts();
        // The pattern strips the cc.director.emit wrapper to leave bare event names; a script with
        // extra arguments would not match and would stay whole.
        assertEquals(List.of("sdk_login_out", "logout", "realName_check_succ", "sdk_login_success", "sdk_login_out"),
                scripts.subList(seen, scripts.size()).stream()
                        .map(script -> script.replaceAll("^cc\\.director\\.emit\\(\"(.*)\"\\)$", "$1")).toList());
    }

    /**
     * The game's part: posts the login's authorize code to WXinSDK.TOKEN(), signed with secret as
     * the token server expects, and gives back the server's answer.
     */
    private static String tokenCheck(JSONObject login, String secret) throws Exception {
        String time = TimeUtils.unixTime();
        String ip = NetworkUtils.getLocalIpAddress();
        String code = login.getString("authorizeCode");
        String channel = login.getString("channel");
        String extInfo = login.getString("extInfo");
        String gameId = login.getString("gameId");
        // Parameters are joined in alphabetical key order with the secret last, then hashed with
        // MD5. Changing only the secret changes the sign, which the rejection step of the first
        // test relies on.
        String sign = Security.generateMD5String("authorize_code=" + code + "&channel=" + channel + "&ext_info=" + extInfo
                + "&ip=" + ip + "&time=" + time + "&xx_game_id=" + gameId + "&xx_game_secret=" + secret);
        // Filled by whichever callback runs; an error is stored as text, so a network failure
        // comes back as the answer rather than as an exception.
        List<String> answer = new ArrayList<>();
        OkHttpUtils.post().url(WXinSDK.getInstance().TOKEN())
                .addParams("xx_game_id", gameId).addParams("authorize_code", code).addParams("ip", ip)
                .addParams("ext_info", extInfo).addParams("channel", channel).addParams("time", time)
                .addParams("sign", sign)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        answer.add(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        answer.add(response);
                    }
                });
        await(() -> !answer.isEmpty());
        // Confirms the server received this very code, as its last logged /oauth/token request.
        assertEquals(code, last("/oauth/token").get("authorize_code"));
        return answer.get(0);
    }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.requests(path);
        // Throws IndexOutOfBoundsException when nothing was logged on path yet, since get(-1) is
        // out of range.
        return requests.get(requests.size() - 1);
    }

    private static void await(BooleanSupplier done) {
        // Gives up after ten seconds. The condition is polled every 20 ms, with the main looper
        // drained between polls so work posted there can complete.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
