package com.torritor.sy.sdk.core.web.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.URLType;
import com.torritor.sy.sdk.core.fun.pay.PayInfo;
import com.torritor.sy.sdk.core.web.SDKWebView;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.wx.fx.sdk.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * Test helper: a game logged in through the login page, and the pay H5 page it opens, whose part
 * is played through the bridge's page object and the page's server (the stand-in's
 * /sy/createOrder and /sy/payOrder).
 */
public class PayPage {

    public final PayActivity activity;
    public final SDKWebView webView;
    private final ShadowActivity.IntentForResult request;

    private PayPage(PayActivity activity, ShadowActivity.IntentForResult request) {
        this.activity = activity;
        this.request = request;
        this.webView = activity.findViewById(R.id.syWebView);
    }

    /** A started game with a new account logged in through the login page. */
    public static Activity loggedInGame(BackendServer server) throws Exception {
        Activity game = LoginPage.startGame(server);
        SyGlobalUtils.config().clearUserInfo();
        SyGlobalUtils.config().setSelectAutoLogin(false);
        YwSDK.getInstance().login(game);
        LoginPage page = LoginPage.open(game).load();
        page.send("registLoginVerifySuccessFunction", page.signIn("{\"app_key\":\"" + BackendServer.SY_APP_KEY + "\"}").toString());
        page.returnResultTo(game);
        assertTrue(SyGlobalUtils.config().isLogin());
        return game;
    }

    /** A valid order of the game. */
    public static PayInfo payInfo(String cpTradeNo, String yuan) {
        return new PayInfo()
                .setAmount(new BigDecimal(yuan))
                .setRate(10)
                .setNotifyUrl("https://game.example/notify")
                .setOrderId(cpTradeNo)
                .setPayInfo("diamonds")
                .setProductId("diamond_" + yuan)
                .setProductName(yuan + "0 diamonds")
                .setRoleId("r1")
                .setRoleName("hero")
                .setServerId("s1");
    }

    /** The pay screen the game's last pay(…) started, created and showing its page. */
    public static PayPage open(Activity game) {
        LoginPage.idle();
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, request.intent).setup().get();
        LoginPage.idle();
        return new PayPage(activity, request);
    }

    /** The page reaches 100 % and finishes loading. */
    public PayPage load() {
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        LoginPage.idle();
        return this;
    }

    private BridgeWebView.PageBridge bridge() {
        return (BridgeWebView.PageBridge) shadowOf(webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE);
    }

    /** The data of each call of that handler Java has sent the page. */
    public List<String> received(String handlerName) throws Exception {
        List<String> data = new ArrayList<>();
        for (String message : bridge().received()) {
            JSONObject json = new JSONObject(message);
            if (handlerName.equals(json.optString("handlerName"))) {
                data.add(json.getString("data"));
            }
        }
        return data;
    }

    /** The page calls a Java handler; returns the reply Java sent back (null when none). */
    public String send(String handlerName, String data) throws Exception {
        int before = bridge().received().size();
        bridge().send(handlerName, data, "page_cb_" + handlerName);
        LoginPage.idle();
        List<String> messages = bridge().received();
        for (String message : messages.subList(before, messages.size())) {
            JSONObject reply = new JSONObject(message);
            if (("page_cb_" + handlerName).equals(reply.optString("responseId"))) {
                return reply.optString("responseData", null);
            }
        }
        return null;
    }

    /** A call of the pay page to its server (the host of the PAY page); returns the answer's content. */
    public static JSONObject server(String path, JSONObject body) throws Exception {
        Uri page = Uri.parse(SyGlobalUtils.config().webUrl().get(URLType.PAY));
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getScheme() + "://" + page.getHost() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(answer.toString(), 1, answer.getInt("ret"));
            return answer.getJSONObject("content");
        }
    }

    /** The page's order for the PayInfo it was handed: created at its server, then handed to getOrdersInfo. */
    public JSONObject order() throws Exception {
        JSONObject payInfo = new JSONObject(received("registFunReportFunction").get(0));
        JSONObject order = server("/sy/createOrder", payInfo.put("pay_type", 2));
        send("getOrdersInfo", order.toString());
        return order;
    }

    /** The payment of that order goes through at the page's server (set to take this one); returns what the page then reports. */
    public static JSONObject pay(JSONObject order) throws Exception {
        JSONObject info = order.getJSONObject("orderInfo");
        BackendServer.setPaid(true);
        try {
            return server("/sy/payOrder", new JSONObject().put("access_token", info.getString("access_token"))
                    .put("yw_order_sn", info.getString("yw_order_sn")));
        } finally {
            BackendServer.setPaid(false);
        }
    }

    /** The closed pay screen's result reaches the game activity that started it. */
    public void returnResultTo(Activity game) {
        assertTrue(activity.isFinishing());
        shadowOf(game).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        LoginPage.idle();
    }
}
