// Stand-in for the SY SDK's servers (SY, log and ad hosts): answers for BackendServer; not product code.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SY server's answers, computed from each request: {@code /sy/checkThirdSDK} checks the
 * package's signing certificates against the ones registered for the app key; {@code /sy/login}
 * is the account sign-in of the login page (see {@link #login}); the in-game module routes and
 * the APK downloads are answered by {@link SyModuleBackend}. Bodies are JSON; every answer is
 * {@code {"ret":..,"msg":..,"content":..}}. A path ending in ".ttf" (a page's web font) is
 * answered with a placeholder font named after it.
 */
final class SyBackend {
    private static final Gson GSON = new Gson();
    /** The host of the SY pages the sign-in links to. */
    private static final String WEB_HOST = "https://h5.sdk-three.example";

    /** app key → SHA-256 of the certificates a correctly signed package carries */
    private final Map<String, Set<String>> signatures;
    private final Map<String, List<String>> received = new HashMap<>();
    final SyFloatAdBackend floatAd = new SyFloatAdBackend();
    final SyModuleBackend modules;
    /** user name → account; access token → account of the sign-in that got it (one valid token per account) */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final SyPayBackend pay;

    /** A signed-up account; token is the access token of its latest sign-in. */
    static final class Account {
        final int userId;
        final String userName;
        final String password;
        String token;

        Account(int userId, String userName, String password) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
        }
    }

    SyBackend(Map<String, Set<String>> signatures) {
        this.signatures = Map.copyOf(signatures);
        this.pay = new SyPayBackend(this, signatures.keySet());
        this.modules = new SyModuleBackend(signatures.keySet(), this);
    }

    static boolean serves(String path) {
        return path.startsWith("/sy/") || path.startsWith("/vip/") || path.startsWith("/log/") || path.startsWith("/ad/")
                || path.endsWith(".ttf");
    }

    synchronized List<String> bodies(String path) {
        return List.copyOf(received.getOrDefault(path, List.of()));
    }

    /** @param client the caller's address, as this server sees it */
    synchronized FxBackend.Reply handle(String path, Map<String, String> query, String body, String client) {
        received.computeIfAbsent(path, key -> new ArrayList<>()).add(body);
        if (path.endsWith(".ttf")) {
            return new FxBackend.Reply(200, "placeholder font " + path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.startsWith(SyModuleBackend.DOWNLOAD)) {
            return modules.download(path);
        }
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject answer = switch (path) {
            case "/sy/checkThirdSDK" -> checkThirdSdk(query.getOrDefault("app_key", ""), request);
            case "/sy/login" -> login(request);
            case "/sy/outerNetIp" -> FxBackend.result(1, "ok", ipContent(client));
            default -> {
                JsonObject routed = floatAd.answer(path, query, request);
                if (routed == null) {
                    routed = pay.answer(path, request);
                }
                yield routed != null ? routed : modules.answer(path, request);
            }
        };
        if (answer == null) {
            return new FxBackend.Reply(404, GSON.toJson(FxBackend.result(0, "not found: " + path, null)));
        }
        return new FxBackend.Reply(200, GSON.toJson(answer));
    }

    /** ret 1 and the app's settings for a registered key whose package is signed as registered; 4001 for another signature. */
    private JsonObject checkThirdSdk(String appKey, JsonObject request) {
        Set<String> accepted = signatures.get(appKey);
        if (accepted == null) {
            return FxBackend.result(0, "unknown app key", null);
        }
        JsonElement sign = request.get("sign_sha256");
        List<String> sent = sign == null || sign.isJsonNull() ? List.of() : List.of(sign.getAsString().split(","));
        if (sent.isEmpty() || !accepted.containsAll(sent)) {
            return FxBackend.result(4001, "signature mismatch", null);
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
        return FxBackend.result(1, "ok", content);
    }

    /**
     * The login page's sign-in, body {@code {"app_key", "user_name", "password", "access_token",
     * "auto_login"}} for a registered app key: user_name + password sign that account in; an
     * access_token alone signs its account in again (silent login, is_silent_login true); neither
     * creates an account with a new name and password (the answer then carries the password).
     * auto_login, when sent, comes back as isSelectAutoLogin.
     * Each sign-in issues a new access_token and session_id, and the account's earlier token stops
     * being valid. The content is what the page hands to registLoginVerifySuccessFunction.
     */
    private JsonObject login(JsonObject request) {
        String appKey = string(request, "app_key");
        if (appKey == null || !signatures.containsKey(appKey)) {
            return FxBackend.result(0, "unknown app key", null);
        }
        String userName = string(request, "user_name");
        String token = string(request, "access_token");
        Account account;
        boolean created = false;
        if (userName != null) {
            account = accounts.get(userName);
            if (account == null || !account.password.equals(string(request, "password"))) {
                return FxBackend.result(0, "wrong user name or password", null);
            }
        } else if (token != null) {
            account = tokens.get(token);
            if (account == null) {
                return FxBackend.result(501, "login expired", null);
            }
        } else {
            int userId = 100001 + accounts.size();
            account = new Account(userId, "sy" + userId, Integer.toString(100000 + random.nextInt(900000)));
            accounts.put(account.userName, account);
            created = true;
        }
        tokens.remove(account.token);
        account.token = newId();
        tokens.put(account.token, account);
        JsonObject content = new JsonObject();
        content.addProperty("user_id", account.userId);
        content.addProperty("user_name", account.userName);
        if (created) {
            content.addProperty("password", account.password);
        }
        content.addProperty("access_token", account.token);
        content.addProperty("session_id", newId());
        content.addProperty("is_silent_login", userName == null && token != null);
        JsonElement autoLogin = request.get("auto_login");
        if (autoLogin != null) {
            content.addProperty("isSelectAutoLogin", autoLogin.getAsBoolean());
        }
        content.addProperty("voucher_url", WEB_HOST + "/h5sdk/voucher?user_id=" + account.userId);
        content.addProperty("float_url", WEB_HOST + "/h5sdk/floatWindow?user_id=" + account.userId);
        // the SDK adds "?quit_type=" itself
        content.addProperty("anti_addiction_real_url", WEB_HOST + "/h5sdk/client/antiIndulged");
        content.addProperty("update_gift_url", WEB_HOST + "/h5sdk/gift/update?user_id=" + account.userId);
        JsonObject activityLink = new JsonObject();
        activityLink.addProperty("summary", WEB_HOST + "/h5sdk/activity/summary?user_id=" + account.userId);
        activityLink.addProperty("flash", WEB_HOST + "/h5sdk/activity/flash?user_id=" + account.userId);
        content.add("activityLink", activityLink);
        return FxBackend.result(1, "ok", content);
    }

    /**
     * The account whose latest sign-in issued this access token, else null. A route that needs a
     * signed-in user reads the request's "access_token" (and "user_id") and answers
     * {@code FxBackend.result(501, "login expired", null)} when this gives null or another user; the SDK
     * then logs the player out (ret 501-504).
     */
    synchronized Account userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    private String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    static String string(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The caller's public address as the server sees it. */
    private static JsonObject ipContent(String client) {
        JsonObject content = new JsonObject();
        content.addProperty("ip", client);
        return content;
    }
}
