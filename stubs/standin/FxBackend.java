// Stand-in for the FX backend and the game's token server: a small HTTP(S) proxy server on 127.0.0.1 for tests and the demo start; not product code.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The answers of {@link BackendServer}, computed from each request and kept in memory:
 * FX SDK backend ({@code /oauth/user}, {@code /pay/pay}) and the game's token server ({@code /oauth/token}).
 * Routing is by path only, whatever the host. Every answer is {@code {"ret":..,"msg":..,"content":..}}.
 */
final class FxBackend {
    record Reply(int status, String json) {}

    private record User(String id, String name) {}

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] USER_SIGN_KEYS = {"channel", "device_id", "imei", "oaid", "user_id", "xx_game_id"};
    private static final Set<String> USER_SIGN_ALWAYS = Set.of("channel", "device_id", "xx_game_id");
    private static final String[] TOKEN_SIGN_KEYS = {"authorize_code", "channel", "ext_info", "ip", "time", "xx_game_id"};
    private static final String[] PAY_REQUIRED = {"user_id", "channel_id", "xx_game_id", "product_id", "total_fee", "app_order_id", "product_name"};
    private static final String[] ORDER_INFO_KEYS = {"app_order_id", "app_role_id", "app_role_name", "channel_id", "notify_url", "product_id", "server_id"};

    private final Map<String, String> secrets;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, String> deviceByUser = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, User> userByAuthorizeCode = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int orderCount;
    private int userCount;

    /** @param secrets game id → game secret */
    FxBackend(Map<String, String> secrets) {
        this.secrets = Map.copyOf(secrets);
    }

    synchronized List<Map<String, String>> requests(String path) {
        return List.copyOf(received.getOrDefault(path, List.of()));
    }

    synchronized Reply handle(String path, Map<String, String> form) {
        received.computeIfAbsent(path, key -> new ArrayList<>()).add(Collections.unmodifiableMap(new LinkedHashMap<>(form)));
        JsonObject answer = switch (path) {
            case "/oauth/user" -> userReport(form);
            case "/pay/pay" -> pay(form);
            case "/oauth/token" -> token(form);
            default -> null;
        };
        if (answer == null) {
            return new Reply(404, GSON.toJson(result(0, "not found: " + path, null)));
        }
        return new Reply(200, GSON.toJson(answer));
    }

    /** The SDK reports device and user; signed over its fields in alphabetical order. */
    private JsonObject userReport(Map<String, String> form) {
        String secret = secrets.get(form.get("xx_game_id"));
        if (secret == null) {
            return result(0, "unknown game", null);
        }
        StringBuilder text = new StringBuilder();
        for (String key : USER_SIGN_KEYS) {
            String value = form.get(key);
            // imei, oaid and user_id are signed only when sent with a value
            if (USER_SIGN_ALWAYS.contains(key) || value != null && !value.isEmpty()) {
                text.append(key).append('=').append(value == null ? "" : value).append('&');
            }
        }
        if (!md5(text + "xx_game_secret=" + secret).equalsIgnoreCase(form.getOrDefault("sign", ""))) {
            return result(0, "sign error", null);
        }
        String userId = form.getOrDefault("user_id", "");
        if (userId.isEmpty()) {
            return result(0, "missing user_id", null);
        }
        deviceByUser.put(userId, form.getOrDefault("device_id", ""));
        return result(1, "ok", new JsonPrimitive(userId));
    }

    /** Creates an order and answers what the client needs to start the payment. */
    private JsonObject pay(Map<String, String> form) {
        for (String key : PAY_REQUIRED) {
            if (form.getOrDefault(key, "").isEmpty()) {
                return result(0, "missing " + key, null);
            }
        }
        String fee = form.get("total_fee");
        long feeFen = fee.matches("[0-9]{1,15}") ? Long.parseLong(fee) : 0;
        if (feeFen <= 0) {
            return result(0, "bad total_fee", null);
        }
        String secret = secrets.get(form.get("xx_game_id"));
        if (secret == null) {
            return result(0, "unknown game", null);
        }
        String orderNo = String.format("FX%s%04d", LocalDateTime.now().format(ORDER_TIME), ++orderCount);
        String totalFee = Long.toString(feeFen);
        Map<String, String> order = new LinkedHashMap<>(form);
        order.put("order_no", orderNo);
        orders.put(orderNo, order);

        JsonObject orderInfo = new JsonObject();
        for (String key : ORDER_INFO_KEYS) {
            orderInfo.addProperty(key, form.getOrDefault(key, ""));
        }
        orderInfo.addProperty("total_fee", totalFee);
        orderInfo.addProperty("tp", orderNo);
        orderInfo.addProperty("user_id", form.get("user_id"));
        orderInfo.addProperty("xx_game_id", form.get("xx_game_id"));
        String nonce = randomHex(8);
        JsonObject extInfo = new JsonObject();
        extInfo.addProperty("order_no", orderNo);
        extInfo.addProperty("total_fee", totalFee);
        JsonObject content = new JsonObject();
        content.add("order_info", orderInfo);
        content.addProperty("notify_url", form.getOrDefault("notify_url", ""));
        content.addProperty("nonce_str", nonce);
        content.addProperty("sign", md5("nonce_str=" + nonce + "&order_no=" + orderNo + "&total_fee=" + totalFee + "&xx_game_secret=" + secret));
        content.add("ext_info", extInfo);
        return result(1, "ok", content);
    }

    /** The game server's check of an authorize code; sign over all fields in fixed order, empty ones too. */
    private JsonObject token(Map<String, String> form) {
        String code = form.getOrDefault("authorize_code", "");
        if (code.isEmpty()) {
            return result(0, "missing authorize_code", null);
        }
        String secret = secrets.get(form.get("xx_game_id"));
        if (secret == null) {
            return result(0, "unknown game", null);
        }
        StringBuilder text = new StringBuilder();
        for (String key : TOKEN_SIGN_KEYS) {
            text.append(key).append('=').append(form.getOrDefault(key, "")).append('&');
        }
        if (!md5(text + "xx_game_secret=" + secret).equalsIgnoreCase(form.getOrDefault("sign", ""))) {
            return result(0, "sign error", null);
        }
        User user = userByAuthorizeCode.computeIfAbsent(code, key -> {
            int n = ++userCount;
            return new User(form.getOrDefault("channel", "") + "_" + n, "fx_" + n);
        });
        JsonObject content = new JsonObject();
        content.addProperty("access_token", randomHex(16));
        content.addProperty("user_id", user.id());
        content.addProperty("user_name", user.name());
        return result(1, "ok", content);
    }

    static JsonObject result(int ret, String msg, JsonElement content) {
        JsonObject result = new JsonObject();
        result.addProperty("ret", ret);
        result.addProperty("msg", msg);
        if (content != null) {
            result.add("content", content);
        }
        return result;
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return HexFormat.of().formatHex(data);
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
