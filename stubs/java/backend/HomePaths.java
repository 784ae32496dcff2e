/*
 * Stand-in for the app server's paths of the app's start and Home tab (home page, common messages:
 * open-screen ad, news, notices; notifications; version check and the update file; image upload;
 * push token binding), which can't be had here. Data in backend/home.json; answers are computed
 * from each request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HomePaths {
    private final JsonObject data = BackendServer.load("home.json");
    /** Push token to the login token it is bound to ("" when bound to no user). */
    final Map<String, String> pushTokens = new HashMap<>();
    private int uploads;

    public HomePaths(BackendServer server) {
        server.path("app/v2/common/home/load", this::home);
        server.path("app/common/v2/user/getCommonMsgList", this::commonMessages);
        server.path("app/common/v2/ext/getMessageList", this::notifications);
        server.path("app/common/v2/user/updateVersion", this::version);
        server.raw(BackendServer.string(data.getAsJsonObject("version").getAsJsonObject("latest"), "url"),
                "application/vnd.android.package-archive", query -> apk());
        server.path("app/v2/common/img/upload", body -> new JsonPrimitive(System.getProperty(BackendServer.SETTING) + "upload/" + (++uploads) + ".jpg"));
        server.path("app/v2/push/bindUserToken", body -> bind(body, true));
        server.path("app/v2/push/unbindUserToken", body -> bind(body, false));
    }

    /** The home page, dated today. */
    private JsonElement home(JsonObject body) {
        JsonObject home = data.getAsJsonObject("home").deepCopy();
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        home.addProperty("currentDate", today.toString());
        home.addProperty("week", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA));
        return home;
    }

    /** Messages of one kind (by "code": MODE10 ad, MODE43 news, ...), of one line if "lineId" is given, paged by "page" and "limit". */
    private JsonElement commonMessages(JsonObject body) {
        JsonArray all = data.getAsJsonObject("messages").getAsJsonArray(BackendServer.string(body, "code"));
        if (all == null) return new JsonArray();
        String lineId = BackendServer.string(body, "lineId");
        if (lineId != null) {
            JsonArray forLine = new JsonArray();
            for (JsonElement e : all) if (lineId.equals(BackendServer.string(e.getAsJsonObject(), "lineId"))) forLine.add(e);
            all = forLine;
        }
        int limit = body.has("limit") ? Integer.parseInt(BackendServer.string(body, "limit")) : all.size();
        return page(all, page(body), limit);
    }

    /** The notification list, ten to a page: {tableHeaders, list, page}. */
    private JsonElement notifications(JsonObject body) {
        JsonArray all = data.getAsJsonArray("notifications");
        int page = page(body), size = 10;
        JsonArray list = page(all, page, size);
        JsonObject info = new JsonObject();
        info.addProperty("total", all.size());
        info.addProperty("pageNum", page);
        info.addProperty("pageSize", size);
        info.addProperty("pages", (all.size() + size - 1) / size);
        info.addProperty("size", list.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("tableHeaders", "消息通知");
        answer.add("list", list);
        answer.add("page", info);
        return answer;
    }

    /** The latest version; forced when the asking version is older than the oldest still served. */
    private JsonElement version(JsonObject body) {
        JsonObject version = data.getAsJsonObject("version");
        JsonObject latest = version.getAsJsonObject("latest").deepCopy();
        String asking = BackendServer.string(body, "version");
        if (asking == null) throw new BackendServer.ApiError("400", "缺少版本号");
        boolean old = compare(asking, version.get("minVersion").getAsString()) < 0;
        latest.addProperty("forceUpdate", old ? 1 : 0);
        latest.addProperty("oldVersionStatus", old ? 1 : 0);
        latest.addProperty("url", System.getProperty(BackendServer.SETTING) + BackendServer.string(latest, "url"));
        return latest;
    }

    /** The latest version's package: a zip holding its version and some filler, large enough to report progress. */
    private byte[] apk() {
        JsonObject latest = data.getAsJsonObject("version").getAsJsonObject("latest");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(BackendServer.string(latest, "extVersion").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
            byte[] filler = new byte[64 * 1024];
            new java.util.Random(latest.get("version").getAsLong()).nextBytes(filler);
            zip.write(filler);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonElement bind(JsonObject body, boolean bind) {
        String token = BackendServer.string(body, "pushToken");
        if (token == null || token.isEmpty()) throw new BackendServer.ApiError("400", "缺少推送token");
        if (bind) pushTokens.put(token, String.valueOf(BackendServer.string(body, "loginToken")));
        else if (pushTokens.remove(token) == null) return new JsonPrimitive(false);
        return new JsonPrimitive(true);
    }

    private static int page(JsonObject body) {
        String page = BackendServer.string(body, "page");
        return page == null || page.equals("null") ? 1 : Integer.parseInt(page);
    }

    private static JsonArray page(JsonArray all, int page, int limit) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) out.add(all.get(i));
        return out;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
