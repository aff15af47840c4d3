package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.torritor.fx.sdk.core.entity.FxResult;
import com.wx.fx.core.WXinSDK;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import standin.BackendServer;

/**
 * Does the Cocos host's part: creates an Activity and hands it to SDKHelper.init, as the engine
 * does at start; the channel signs in and the game hears of it through the engine stand-in. It is
 * also the README's example: it prints the scripts the engine received.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CocosHostTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void initLogsInAndTellsTheGame() throws Exception {
        SDKHelper.getInstance().clearUUID();
        int seen = CocosJavascriptJavaBridge.getScripts().size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SDKHelper.getInstance().init(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SDKHelper.getInstance().getIsSDKInit());
        assertEquals(BackendServer.GAME_ID, new JSONObject(SDKHelper.getInstance().getLoginSuccessResp()).getString("gameId"));
        WXinSDK.getInstance().loginResult(FxResult.FAILURE, null, "login failed", false);
        List<String> scripts = CocosJavascriptJavaBridge.getScripts();
        scripts = scripts.subList(seen, scripts.size());
        for (String script : scripts) {
            System.out.println("[cocos engine] " + script);
        }
        assertEquals(List.of("cc.director.emit(\"realName_check_succ\")", "cc.director.emit(\"sdk_login_success\")",
                "cc.director.emit(\"sdk_login_fail\", \"1\")"), scripts);
        assertEquals("", SDKHelper.getInstance().getLoginSuccessResp());
    }
}
