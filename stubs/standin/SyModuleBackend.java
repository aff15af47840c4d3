// Stand-in for the SY server's in-game module answers (age rating, activities, anti-addiction, APK downloads, error reports): for SyBackend; not product code.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SY server's module answers, computed from each request and the state kept here: the age
 * rating of each app, the running activity of each app, each user's anti-addiction state, the
 * published APKs ({@code /sy/download/<file>}) and the error reports received.
 */
final class SyModuleBackend {
    static final String DOWNLOAD = "/sy/download/";

    private record Rating(int age, String notice) {}

    private record Activity(int id, int sumId, boolean flash, int floatType, String floatBackground) {}

    /** app key → age rating; an app without one shows no badge */
    private final Map<String, Rating> ratings = new HashMap<>();
    /** app key → the activity running now */
    private final Map<String, Activity> activities = new HashMap<>();
    /** user id → anti-addiction result: 0 verified adult, 3 play time used up, 4 no real-name check yet */
    private final Map<String, Integer> antiAddiction = new HashMap<>();
    /** file name → size in bytes of the published APK */
    private final Map<String, Integer> apks = new HashMap<>();
    private final List<JsonObject> errorReports = new ArrayList<>();
    private final SyBackend accounts;
    private int activityCount;

    SyModuleBackend(Set<String> appKeys, SyBackend accounts) {
        this.accounts = accounts;
        for (String appKey : appKeys) {
            ratings.put(appKey, new Rating(12, "本游戏适合12岁以上的玩家进入。"));
        }
        apks.put("update.apk", 300_000);
        apks.put("com.torritor.bt.box.apk", 200_000);
        apks.put("com.torritor.wx.box.apk", 200_000);
    }

    /** The answer for a JSON route, or null when the path is not one of these. */
    synchronized JsonObject answer(String path, JsonObject request) {
        return switch (path) {
            case "/sy/getSuitAge" -> suitAge(text(request, "appkey"));
            case "/sy/activityShow" -> activityShow(text(request, "appkey"), text(request, "show_flash_id"));
            case "/sy/reportActivityShow" -> reportActivityShow(request);
            case "/sy/checkAnti" -> checkAnti(text(request, "user_id"), text(request, "access_token"));
            case "/sy/exceptionReport" -> exceptionReport(request);
            default -> null;
        };
    }

    /** The bytes of a published APK as text (one repeated line naming it), or a 404. */
    synchronized FxBackend.Reply download(String path) {
        String name = path.substring(DOWNLOAD.length());
        Integer size = apks.get(name);
        if (size == null) {
            return new FxBackend.Reply(404, "{\"ret\":0,\"msg\":\"no such file\"}");
        }
        String line = "standin apk " + name + "\n";
        StringBuilder body = new StringBuilder(size);
        while (body.length() < size) {
            body.append(line);
        }
        body.setLength(size);
        return new FxBackend.Reply(200, body.toString());
    }

    synchronized void setAntiAddiction(String userId, int result) {
        antiAddiction.put(userId, result);
    }

    /** Starts a new activity for the app (it replaces the running one) and returns its id. */
    synchronized int startActivity(String appKey, boolean flash, int floatType) {
        activityCount++;
        int id = 100 + activityCount;
        activities.put(appKey, new Activity(id, 1000 + activityCount, flash, floatType,
                "http://h5.sdk-test.example/sy/activity/" + id + "/icon.png"));
        return id;
    }

    /** status 1 with the app's rating; 0 for an app without one. */
    private JsonObject suitAge(String appKey) {
        Rating rating = ratings.get(appKey);
        JsonObject content = new JsonObject();
        content.addProperty("status", rating == null ? 0 : 1);
        content.addProperty("suit_age", rating == null ? 0 : rating.age());
        content.addProperty("content", rating == null ? "" : rating.notice());
        return FxBackend.result(1, "ok", content);
    }

    /** The running activity (sum_id -1 when none); flash 1 only while its id is not among the flash ids the client has shown. */
    private JsonObject activityShow(String appKey, String shownFlashIds) {
        Activity activity = activities.get(appKey);
        JsonObject content = new JsonObject();
        if (activity == null) {
            content.addProperty("sum_id", -1);
            content.addProperty("flash", 0);
            content.addProperty("float_type", 0);
            return FxBackend.result(1, "ok", content);
        }
        boolean shown = List.of(shownFlashIds.split(",")).contains(String.valueOf(activity.id()));
        content.addProperty("sum_id", activity.sumId());
        content.addProperty("activity_id", activity.id());
        content.addProperty("flash", activity.flash() && !shown ? 1 : 0);
        content.addProperty("float_type", activity.floatType());
        content.addProperty("float_background", activity.floatBackground());
        content.addProperty("timing", 0);
        return FxBackend.result(1, "ok", content);
    }

    /** Accepts an exposure of the running activity's float; extra_data is JSON text with sum_id and activity_id. */
    private JsonObject reportActivityShow(JsonObject request) {
        Activity activity = activities.get(text(request, "appkey"));
        JsonObject extra = JsonParser.parseString(text(request, "extra_data")).getAsJsonObject();
        if (activity == null || extra.get("activity_id").getAsInt() != activity.id()
                || extra.get("sum_id").getAsInt() != activity.sumId()) {
            return FxBackend.result(0, "no such activity", null);
        }
        return FxBackend.result(1, "ok", null);
    }

    /** The signed-in user's state (0 until set); 501 when the token is not that user's latest sign-in. */
    private JsonObject checkAnti(String userId, String accessToken) {
        SyBackend.Account account = accounts.userByToken(accessToken);
        if (account == null || !String.valueOf(account.userId).equals(userId)) {
            return FxBackend.result(501, "login expired", null);
        }
        JsonObject content = new JsonObject();
        int result = antiAddiction.getOrDefault(userId, 0);
        content.addProperty("result", result);
        content.addProperty("message", result == 0 ? "" : result == 3 ? "今日游戏时间已用完" : "请先完成实名认证");
        return FxBackend.result(1, "ok", content);
    }

    private JsonObject exceptionReport(JsonObject request) {
        errorReports.add(request);
        JsonObject content = new JsonObject();
        content.addProperty("id", errorReports.size());
        return FxBackend.result(1, "ok", content);
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
