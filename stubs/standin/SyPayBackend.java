// Stand-in for the SY server's pay, VIP, report and red-packet answers: for SyBackend; not product code.
// Billing: no payment goes through (payOrder refuses, orders stay unpaid) unless a test sets BackendServer.setPaid(true).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers computed from each request and the state kept here: the orders the pay page creates and
 * pays, the users' paid totals (a user is a VIP from {@link #VIP_PAID_TOTAL} yuan paid), the last
 * role data each user reported, the activated devices, the red-packet rules of each app and the
 * thresholds already claimed. Routes that carry an access_token check it with
 * {@link SyBackend#userByToken} and answer ret 501 for a token that is not (or no longer) the
 * user's.
 */
final class SyPayBackend {
    /** The host of the SY pages the answers link to. */
    private static final String WEB_HOST = "https://h5.sdk-three.example";
    /** A user whose paid orders reach this total (yuan) is a VIP. */
    static final BigDecimal VIP_PAID_TOTAL = new BigDecimal("100");
    /** The red-packet condition types: role level, battle power, total recharge. */
    static final int LEVEL = 1;
    static final int BATTLE_POWER = 2;
    static final int TOTAL_RECHARGE = 3;

    private record Rule(int conditionType, String relationship, int threshold) {}

    private static final class Order {
        final String orderSn;
        final int userId;
        final JsonObject orderInfo;
        final int payType;
        boolean paid;

        Order(String orderSn, int userId, JsonObject orderInfo, int payType) {
            this.orderSn = orderSn;
            this.userId = userId;
            this.orderInfo = orderInfo;
            this.payType = payType;
        }
    }

    /** Set only by tests (BackendServer.setPaid): payOrder then lets a payment go through. */
    static volatile boolean paid;

    private final SyBackend sy;
    private final Set<String> appKeys;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** user id → total of the paid orders (yuan) */
    private final Map<Integer, BigDecimal> paidTotals = new HashMap<>();
    /** user id + server + role → the role fields of its last report */
    private final Map<String, JsonObject> roles = new HashMap<>();
    private final Set<String> activatedDevices = new HashSet<>();
    /** app key → red-packet rules */
    private final Map<String, List<Rule>> rules = new HashMap<>();
    /** user id + server + role + condition type + threshold of each threshold reported */
    private final Set<String> claims = new HashSet<>();

    SyPayBackend(SyBackend sy, Set<String> appKeys) {
        this.sy = sy;
        this.appKeys = Set.copyOf(appKeys);
        for (String appKey : appKeys) {
            rules.put(appKey, List.of(new Rule(LEVEL, ">=", 10), new Rule(LEVEL, ">=", 30),
                    new Rule(BATTLE_POWER, ">", 10000), new Rule(TOTAL_RECHARGE, ">=", 6)));
        }
    }

    /** The answer for a JSON route, or null when the path is not one of these. */
    synchronized JsonObject answer(String path, JsonObject request) {
        return switch (path) {
            case "/sy/createOrder" -> createOrder(request);
            case "/sy/payOrder" -> payOrder(request);
            case "/sy/checkOrder" -> checkOrder(request);
            case "/vip/checkVip" -> checkVip(request);
            case "/sy/roleMessageReport" -> roleMessageReport(request);
            case "/log/reportEnterGame", "/log/reportRoleCreatePage", "/log/reportRoleCreateSuccess",
                    "/log/reportServerPage" -> logReport(request);
            case "/log/active" -> active(request);
            case "/sy/getRedPacketRule" -> redPacketRules(request);
            case "/sy/redPacketThreshold" -> redPacketThreshold(request);
            default -> null;
        };
    }

    /**
     * The pay page's order for the PayInfo JSON it was handed (registFunReportFunction) plus the
     * pay_type the player chose: a new unpaid order of the token's user. The content is what the
     * page hands to getOrdersInfo.
     */
    private JsonObject createOrder(JsonObject request) {
        SyBackend.Account user = sy.userByToken(SyBackend.string(request, "access_token"));
        if (user == null) {
            return FxBackend.result(501, "login expired", null);
        }
        BigDecimal fee = number(request, "total_fee");
        if (fee == null || fee.signum() <= 0) {
            return FxBackend.result(0, "bad total_fee", null);
        }
        String orderSn = String.format("YW%08d", orders.size() + 1);
        JsonObject orderInfo = new JsonObject();
        for (String key : new String[]{"access_token", "app_role_id", "app_role_name", "body", "cp_trade_no",
                "exchange_rate", "notify_url", "product", "product_id", "server_id", "total_fee"}) {
            if (request.has(key)) {
                orderInfo.add(key, request.get(key));
            }
        }
        orderInfo.addProperty("yw_order_sn", orderSn);
        int payType = request.has("pay_type") ? request.get("pay_type").getAsInt() : 1;
        orders.put(orderSn, new Order(orderSn, user.userId, orderInfo, payType));
        JsonObject content = new JsonObject();
        content.add("orderInfo", orderInfo);
        content.addProperty("pay_type", payType);
        content.addProperty("uid", Integer.toString(user.userId));
        return FxBackend.result(1, "ok", content);
    }

    /**
     * The payment of one of the token user's orders: refused unless a test set {@link #paid}; then it
     * goes through (once) and the content is what the page hands to registFunSuccessReportFunction,
     * with the link of the VIP service page.
     */
    private JsonObject payOrder(JsonObject request) {
        SyBackend.Account user = sy.userByToken(SyBackend.string(request, "access_token"));
        if (user == null) {
            return FxBackend.result(501, "login expired", null);
        }
        Order order = orders.get(SyBackend.string(request, "yw_order_sn"));
        if (order == null || order.userId != user.userId) {
            return FxBackend.result(0, "no such order", null);
        }
        if (!paid) {
            return FxBackend.result(0, "payment refused: the stand-in takes no payments", null);
        }
        if (order.paid) {
            return FxBackend.result(0, "order already paid", null);
        }
        order.paid = true;
        paidTotals.merge(user.userId, number(order.orderInfo, "total_fee"), BigDecimal::add);
        JsonObject content = order.orderInfo.deepCopy();
        content.addProperty("pay_type", order.payType);
        content.addProperty("uid", Integer.toString(user.userId));
        content.addProperty("vip_link", WEB_HOST + "/h5sdk/vip/link?user_id=" + user.userId);
        return FxBackend.result(1, "ok", content);
    }

    /** pay_status (and confirm) 1 once the order is paid, else 0; only for the order's own user. */
    private JsonObject checkOrder(JsonObject request) {
        SyBackend.Account user = sy.userByToken(SyBackend.string(request, "access_token"));
        if (user == null || !Integer.toString(user.userId).equals(SyBackend.string(request, "uid"))) {
            return FxBackend.result(501, "login expired", null);
        }
        Order order = orders.get(SyBackend.string(request, "order_sn"));
        if (order == null || order.userId != user.userId) {
            return FxBackend.result(0, "no such order", null);
        }
        JsonObject content = new JsonObject();
        content.addProperty("order_sn", order.orderSn);
        content.addProperty("pay_status", order.paid ? 1 : 0);
        content.addProperty("confirm", order.paid ? 1 : 0);
        return FxBackend.result(1, "ok", content);
    }

    /** {"code":1} for a VIP of a registered game (paid total from VIP_PAID_TOTAL), else {"code":0}; not wrapped. */
    private JsonObject checkVip(JsonObject request) {
        BigDecimal paid = null;
        String userId = SyBackend.string(request, "user_id");
        if (appKeys.contains(SyBackend.string(request, "game_id")) && userId != null) {
            paid = paidTotals.get(Integer.valueOf(userId));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", paid != null && paid.compareTo(VIP_PAID_TOTAL) >= 0 ? 1 : 0);
        return answer;
    }

    /** Keeps the role's fields; the content lists the fields that changed since its last report (all, the first time). */
    private JsonObject roleMessageReport(JsonObject request) {
        SyBackend.Account user = sy.userByToken(SyBackend.string(request, "access_token"));
        if (user == null || !Integer.toString(user.userId).equals(SyBackend.string(request, "user_id"))) {
            return FxBackend.result(501, "login expired", null);
        }
        JsonObject role = new JsonObject();
        for (String key : new String[]{"role_name", "role_level", "guild", "money", "vip_level", "server_name"}) {
            if (request.has(key)) {
                role.add(key, request.get(key));
            }
        }
        JsonObject before = roles.put(user.userId + "/" + SyBackend.string(request, "server_id") + "/" + SyBackend.string(request, "role_id"), role);
        JsonArray changed = new JsonArray();
        for (String key : role.keySet()) {
            if (before == null || !role.get(key).equals(before.get(key))) {
                changed.add(key);
            }
        }
        return FxBackend.result(1, "ok", changed);
    }

    /** A log report of a registered app is taken (the body is kept by SyBackend). */
    private JsonObject logReport(JsonObject request) {
        return appKeys.contains(SyBackend.string(request, "appkey")) ? FxBackend.result(1, "ok", null)
                : FxBackend.result(0, "unknown app key", null);
    }

    /** The device's activation: recorded once per device. */
    private JsonObject active(JsonObject request) {
        if (!appKeys.contains(SyBackend.string(request, "appkey"))) {
            return FxBackend.result(0, "unknown app key", null);
        }
        boolean first = activatedDevices.add(SyBackend.string(request, "appkey") + "/" + SyBackend.string(request, "device_id"));
        return FxBackend.result(1, first ? "activated" : "already activated", null);
    }

    /** The red-packet rules of the app, for a signed-in user. */
    private JsonObject redPacketRules(JsonObject request) {
        SyBackend.Account user = sy.userByToken(SyBackend.string(request, "access_token"));
        if (user == null || !Integer.toString(user.userId).equals(SyBackend.string(request, "user_id"))) {
            return FxBackend.result(501, "login expired", null);
        }
        JsonArray list = new JsonArray();
        for (Rule rule : rules.getOrDefault(SyBackend.string(request, "appkey"), List.of())) {
            JsonObject item = new JsonObject();
            item.addProperty("condition_type", rule.conditionType());
            item.addProperty("relationship", rule.relationship());
            item.addProperty("threshold", rule.threshold());
            list.add(item);
        }
        return FxBackend.result(1, "ok", list);
    }

    /** A role reached a rule's threshold: the first report of it is claimed, a repeat is refused. */
    private JsonObject redPacketThreshold(JsonObject request) {
        String type = SyBackend.string(request, "condition_type");
        String threshold = SyBackend.string(request, "threshold");
        boolean known = false;
        for (Rule rule : rules.getOrDefault(SyBackend.string(request, "appkey"), List.of())) {
            known |= Integer.toString(rule.conditionType()).equals(type) && Integer.toString(rule.threshold()).equals(threshold);
        }
        if (!known) {
            return FxBackend.result(0, "no such rule", null);
        }
        String claim = SyBackend.string(request, "user_id") + "/" + SyBackend.string(request, "server_num") + "/" + SyBackend.string(request, "role_id")
                + "/" + type + "/" + threshold;
        return claims.add(claim) ? FxBackend.result(1, "ok", null) : FxBackend.result(0, "already reported", null);
    }

    private static BigDecimal number(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsBigDecimal();
    }
}
