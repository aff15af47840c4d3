/*
 * Covers the order rows the SDK keeps locally (DbOrderInfo, read through LitePal) and how a
 * payment reaches the CPS plug-in. The first test opens a pay page and has the server mark the
 * order paid. It then closes the page before the page reports anything, so only the onResume poll
 * of /sy/checkOrder can find the payment, set status 1 and report it once to CpsExpend; a second
 * onResume must send no further check. The second test calls a yuan channel through Auto.proxy
 * with CpsInvocationHandler and checks the price the channel receives against the caller's own
 * info.
 */
package com.torritor.sy.sdk.core.fun.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torritor.auto.service.Auto;
import com.torritor.auto.service.channel.Cps;
import com.torritor.sy.cps.CpsExpend;
import com.torritor.sy.sdk.YwSDK;
import com.torritor.sy.sdk.core.fun.pay.db.DbOrderInfo;
import com.torritor.sy.sdk.core.plugin.CpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CheckReport;
import com.torritor.sy.sdk.core.plugin.cps.CpsInvocationHandler;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.plugin.cps.MoneyType;
import com.torritor.sy.sdk.core.plugin.cps.SdkLog;
import com.torritor.sy.sdk.core.web.login.LoginPage;
import com.torritor.sy.sdk.core.web.pay.PayPage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * The local orders a channel package with the CPS plug-in (the stand-in CpsExpend) keeps:
 * stored when the pay page hands in its order, polled with checkOrder, reported to the plug-in once.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OrderPollingTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    /**
     * Reads the first stored row with this orderSn, so the asserts see what the SDK wrote to the
     * local database.
     */
    private static DbOrderInfo row(String orderSn) {
        return LitePal.where("orderSn = ?", orderSn).findFirst(DbOrderInfo.class);
    }

    private static long paySuccesses(String orderSn) {
        // CpsExpend is reached through getInstance and may hold reports for other orders, so only
        // those matching orderSn are counted.
        return CpsExpend.getInstance().paySuccesses.stream().filter(info -> orderSn.equals(info.getOrderSn())).count();
    }

    @Test
    public void anOrderPaidAfterThePageClosedIsFoundByPollingAndReportedOnce() throws Exception {
        Activity game = PayPage.loggedInGame(server);
        YwSDK.getInstance().pay(game, PayPage.payInfo("cp-poll", "30"), (result, msg) -> {
        });
        PayPage page = PayPage.open(game).load();
        JSONObject order = page.order();
        String orderSn = order.getJSONObject("orderInfo").getString("yw_order_sn");
        // Status 0 right after the page hands in its order: the row is written before any payment.
        assertEquals(0, (int) row(orderSn).getStatus());

        // paid at the server, while the player returns to the game before the page reports it
        PayPage.pay(order);
        // The page asks to return to the game and its result is delivered, so it closes without
        // ever reporting the payment.
        page.send("registReturnGameFunction", null);
        page.returnResultTo(game);

        // onResume is what starts the poll; the wait ends as soon as exactly one report has
        // arrived.
        YwSDK.getInstance().onResume(game);
        LoginPage.await(() -> paySuccesses(orderSn) == 1);
        assertEquals(1, (int) row(orderSn).getStatus());
        // A check count of 1 shows that a single /sy/checkOrder found the paid order.
        assertEquals(1, (int) row(orderSn).getCheckCount());

        // The server's count is taken before the second onResume, so an equal count afterwards
        // proves that an order already paid is not polled again.
        int checks = server.syBodies("/sy/checkOrder").size();
        YwSDK.getInstance().onResume(game);
        LoginPage.await(() -> true);
        assertEquals(checks, server.syBodies("/sy/checkOrder").size());
        assertEquals(1, paySuccesses(orderSn));
    }

    /** A channel that wants yuan, is paid after the ad server's check and also gets an ad log. */
    @Cps(checkReportChannel = 0, sdkLogChannelType = 0)
    public static class YuanChannel extends AbstractCpsFactory {
        /**
         * A thread-safe list, because the test reads it inside await while paySuccess is called
         * without the test waiting on it.
         */
        final List<BigDecimal> prices = new CopyOnWriteArrayList<>();

        @Override
        public void active(Activity activity) {
        }

        @Override
        public void loginSuccess(CpsLoginSuccess loginSuccess) {
        }

        @Override
        public void registerSuccess(CpsRegisterSuccess registerSuccess) {
        }

        /**
         * These annotations ask for a pay check report, SDK log type 4 and the price in yuan; the
         * second test expects a price of 3000 to arrive as 30.0000.
         */
        @Override
        @CheckReport(CheckReport.Type.PAY)
        @SdkLog(4)
        @MoneyType(MoneyType.Type.RMB_YUAN)
        public void paySuccess(CpsPaySuccessInfo paySuccessInfo) {
            prices.add(paySuccessInfo.getPrice());
        }
    }

    @Test
    public void aYuanChannelGetsThePaidFenOnceDividedAfterTheCheckGivesNoPrice() throws Exception {
        PayPage.loggedInGame(server);
        YuanChannel channel = new YuanChannel();
        // 3000 is the paid amount in fen; divided by 100 with four decimals it becomes 30.0000.
        CpsPaySuccessInfo info = new CpsPaySuccessInfo("yuan-order").setPrice(BigDecimal.valueOf(3000));

        // the stand-in has no ad server check, so the check answers without a price
        Auto.proxy(CpsFactory.class, new CpsInvocationHandler(channel)).paySuccess(info);
        LoginPage.await(() -> !channel.prices.isEmpty());

        assertEquals("30.0000", channel.prices.get(0).toPlainString());
        // The caller's info keeps 3000, so the conversion does not write back into the object that
        // was passed in.
        assertEquals(BigDecimal.valueOf(3000), info.getPrice());
    }
}
