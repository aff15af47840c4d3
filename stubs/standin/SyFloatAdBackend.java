// Stand-in for the SY server's float-ball and rewarded-ad answers (floatRemind, pangolinBegin, the float_bubble of checkThirdSDK); not product code.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The float ball's messages and bubble and the rewarded-ad orders, kept per app key; tests change
 * them through {@link BackendServer#syFloatAd()}.
 */
public final class SyFloatAdBackend {
    /** app key → article id → remind icon (null: a message without a force remind), in publishing order */
    private final Map<String, LinkedHashMap<Integer, String>> messages = new HashMap<>();
    private JsonObject floatBubble;
    /** app key → ad orders a user may start a day; no entry: no limit */
    private final Map<String, Integer> adDailyLimits = new HashMap<>();
    /** "appkey/user" whose recharge lets them skip the ad */
    private final Set<String> rechargeReached = new HashSet<>();
    /** "appkey/user/day" → orders started */
    private final Map<String, Integer> adOrders = new HashMap<>();
    private int nextOrder = 1;

    /** Publishes a message on the float page; a remind icon makes it the force remind. */
    public synchronized void publishFloatMessage(String appKey, int articleId, String remindIcon) {
        messages.computeIfAbsent(appKey, key -> new LinkedHashMap<>()).put(articleId, remindIcon);
    }

    public synchronized void clearFloatMessages(String appKey) {
        messages.remove(appKey);
    }

    /** The float_bubble object checkThirdSDK hands out (JSON), or null for none. */
    public synchronized void setFloatBubble(String json) {
        floatBubble = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    public synchronized void setAdDailyLimit(String appKey, int limit) {
        adDailyLimits.put(appKey, limit);
    }

    public synchronized void setRechargeReached(String appKey, String userId, boolean reached) {
        if (reached) {
            rechargeReached.add(appKey + "/" + userId);
        } else {
            rechargeReached.remove(appKey + "/" + userId);
        }
    }

    synchronized JsonElement floatBubble() {
        return floatBubble == null ? null : floatBubble.deepCopy();
    }

    /** The answer for a float or ad path, null for another path. */
    synchronized JsonObject answer(String path, Map<String, String> query, JsonObject request) {
        return switch (path) {
            case "/sy/floatRemind" -> floatRemind(query.getOrDefault("app_key", ""));
            case "/sy/pangolinBegin" -> pangolinBegin(SyBackend.string(request, "appkey"), SyBackend.string(request, "user_id"));
            default -> null;
        };
    }

    /** All messages as unread candidates; the latest one with an icon is the force remind. */
    private JsonObject floatRemind(String appKey) {
        JsonObject content = new JsonObject();
        JsonArray ids = new JsonArray();
        content.addProperty("remind", 0);
        for (Map.Entry<Integer, String> message : messages.getOrDefault(appKey, new LinkedHashMap<>()).entrySet()) {
            ids.add(message.getKey());
            if (message.getValue() != null) {
                content.addProperty("remind", 1);
                content.addProperty("remind_article_id", message.getKey());
                content.addProperty("remind_icon", message.getValue());
            }
        }
        content.add("message_article_list", ids);
        return FxBackend.result(1, "ok", content);
    }

    /** 3 when the user's recharge skips the ad, 2 past the daily limit, else 1 with a new order. */
    private JsonObject pangolinBegin(String appKey, String userId) {
        if (appKey == null || userId == null) {
            return FxBackend.result(0, "appkey and user_id required", null);
        }
        JsonObject content = new JsonObject();
        String today = appKey + "/" + userId + "/" + LocalDate.now();
        if (rechargeReached.contains(appKey + "/" + userId)) {
            content.addProperty("status", 3);
        } else if (adOrders.getOrDefault(today, 0) >= adDailyLimits.getOrDefault(appKey, Integer.MAX_VALUE)) {
            content.addProperty("status", 2);
        } else {
            adOrders.merge(today, 1, Integer::sum);
            content.addProperty("status", 1);
            content.addProperty("order_sn", String.format("AD%s%06d", LocalDate.now().toString().replace("-", ""), nextOrder++));
        }
        return FxBackend.result(1, "ok", content);
    }
}
