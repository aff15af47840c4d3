// Stand-in for the SY SDK's servers (SY, log and ad hosts): answers for BackendServer; not product code.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SY server's answers, computed from each request: {@code /sy/checkThirdSDK} checks the
 * package's signing certificates against the ones registered for the app key. Bodies are JSON;
 * every answer is {@code {"ret":..,"msg":..,"content":..}}.
 */
final class SyBackend {
    private static final Gson GSON = new Gson();

    /** app key → SHA-256 of the certificates a correctly signed package carries */
    private final Map<String, Set<String>> signatures;
    private final Map<String, List<String>> received = new HashMap<>();
    final SyFloatAdBackend floatAd = new SyFloatAdBackend();

    SyBackend(Map<String, Set<String>> signatures) {
        this.signatures = Map.copyOf(signatures);
    }

    static boolean serves(String path) {
        return path.startsWith("/sy/") || path.startsWith("/vip/") || path.startsWith("/log/") || path.startsWith("/ad/");
    }

    synchronized List<String> bodies(String path) {
        return List.copyOf(received.getOrDefault(path, List.of()));
    }

    synchronized FxBackend.Reply handle(String path, Map<String, String> query, String body) {
        received.computeIfAbsent(path, key -> new ArrayList<>()).add(body);
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject answer = switch (path) {
            case "/sy/checkThirdSDK" -> checkThirdSdk(query.getOrDefault("app_key", ""), request);
            default -> floatAd.answer(path, query, request);
        };
        if (answer == null) {
            return new FxBackend.Reply(404, GSON.toJson(result(0, "not found: " + path, null)));
        }
        return new FxBackend.Reply(200, GSON.toJson(answer));
    }

    /** ret 1 and the app's settings for a registered key whose package is signed as registered; 4001 for another signature. */
    private JsonObject checkThirdSdk(String appKey, JsonObject request) {
        Set<String> accepted = signatures.get(appKey);
        if (accepted == null) {
            return result(0, "unknown app key", null);
        }
        JsonElement sign = request.get("sign_sha256");
        List<String> sent = sign == null || sign.isJsonNull() ? List.of() : List.of(sign.getAsString().split(","));
        if (sent.isEmpty() || !accepted.containsAll(sent)) {
            return result(4001, "signature mismatch", null);
        }
        JsonObject content = new JsonObject();
        content.addProperty("os", "android");
        content.addProperty("screen_bangs", 1);
        content.addProperty("login_type", 1);
        content.addProperty("use_ysdk_day_status", false);
        content.addProperty("ysdk_day_status", 0);
        content.addProperty("ysdk_status", 0);
        content.addProperty("box_status", 0);
        content.add("float_bubble", floatAd.floatBubble());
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
}
