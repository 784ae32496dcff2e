/*
 * Stand-in for the app server's user paths (image code, SMS code, login, logout, profile,
 * third-party sign-in and binding, ride reviews), which can't be had here. Users, third-party
 * accounts and reviews come from backend/users.json; codes, tokens, profile edits, bindings and
 * submitted reviews are kept for as long as the stand-in runs, so they outlive a restart of the app.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

public class UserPaths {
    private static final Map<BackendServer, UserPaths> BY_SERVER = new WeakHashMap<>();
    private static final String USER = "app/common/v2/ext/user/";

    private final JsonObject data = BackendServer.load("users.json");
    private final SecureRandom random = new SecureRandom();
    /** Image code per device, SMS code per phone, phone per token. */
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Users by phone; each keeps its bindings ("binds") and submitted reviews ("reviews"). */
    private final Map<String, JsonObject> users = new HashMap<>();
    private String lastImageCode;

    public UserPaths(BackendServer server) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            user.add("binds", new JsonArray());
            user.add("reviews", new JsonObject());
            users.put(user.get("loginName").getAsString(), user);
        }
        for (JsonElement e : data.getAsJsonArray("thirdAccounts")) {
            JsonObject account = e.getAsJsonObject();
            String phone = BackendServer.string(account, "loginName");
            if (phone != null) bind(users.get(phone), account.get("channelId").getAsInt(), account.get("userId").getAsString());
        }
        BY_SERVER.put(server, this);
        server.path("auth/getGraphicalCode", this::graphicalCode);
        server.path(USER + "verificationCode/new", this::sendSms);
        server.path(USER + "login/new", this::login);
        server.path("app/v2/user/loginOut", body -> new JsonPrimitive(tokens.remove(loginToken(body)) != null));
        server.path("app/common/v2/user/modifyUserInfo", this::modify);
        server.path("app/v2/qrcode/user/thridAuth", this::thirdAuth);
        server.path("app/v2/qrcode/aliapy/auth/sign/params", this::alipaySign);
        server.path("app/v2/user/queryBindList", body -> user(body).get("binds"));
        server.path("app/v2/user/bindThridUser", body ->
                bind(user(body), Integer.parseInt(BackendServer.string(body, "channelType")), BackendServer.string(body, "userId")));
        server.path("app/v2/user/unbindThridUser", this::unbind);
        server.path("app/v2/user/evaluateList", this::reviewList);
        server.path("app/v2/user/evaluateDetail", body -> review(user(body), BackendServer.string(body, "messageId")));
        server.path("app/v2/user/evaluateSubmit", this::submitReview);
    }

    /** The stand-in's user paths of a running server, for a test to read what a person would see. */
    public static UserPaths of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    /** The SMS code last sent to this phone (what the person reads on the phone), or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The code drawn in the image last sent (what the person reads off the screen), or null. */
    public String imageCode() {
        return lastImageCode;
    }

    /** The profile the stand-in keeps for this phone (nickName, gender, signature, ...). */
    public JsonObject profile(String phone) {
        return account(users.get(phone));
    }

    public boolean hasToken(String token) {
        return tokens.containsKey(token);
    }

    private JsonElement graphicalCode(JsonObject body) {
        String code = String.format("%04d", random.nextInt(10000));
        imageCodes.put(String.valueOf(BackendServer.string(body, "deviceId")), code);
        lastImageCode = code;
        BufferedImage image = new BufferedImage(96, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8F0FE));
        g.fillRect(0, 0, 96, 36);
        g.setColor(new Color(0x1A73E8));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 14, 27);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new JsonPrimitive("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    private JsonElement sendSms(JsonObject body) {
        String phone = BackendServer.string(body, "loginName");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw new BackendServer.ApiError("C0002", "手机号格式错误");
        String expected = imageCodes.get(String.valueOf(BackendServer.string(body, "deviceId")));
        if (expected == null || !expected.equalsIgnoreCase(BackendServer.string(body, "graphicalCode"))) {
            throw new BackendServer.ApiError("C0003", "图形验证码错误");
        }
        imageCodes.remove(String.valueOf(BackendServer.string(body, "deviceId")));
        // No text message goes out here, as it would from a real SMS code service; the code is
        // only kept for smsCode to read.
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return new JsonPrimitive("验证码已发送");
    }

    /** SMS login; with userId and channelType it also binds that third-party account (bindPhone). */
    private JsonElement login(JsonObject body) {
        String phone = BackendServer.string(body, "loginName");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(BackendServer.string(body, "verifyCode"))) {
            throw new BackendServer.ApiError("C0004", "验证码错误或已过期");
        }
        smsCodes.remove(phone);
        boolean isNew = !users.containsKey(phone);
        JsonObject user = users.computeIfAbsent(phone, this::newUser);
        if (user.get("locked").getAsBoolean()) throw new BackendServer.ApiError("C0005", "账号被锁定");
        String thirdUser = BackendServer.string(body, "userId");
        String channel = BackendServer.string(body, "channelType");
        if (thirdUser != null && channel != null) bind(user, Integer.parseInt(channel), thirdUser);
        JsonObject info = session(user, 1);
        info.addProperty("newUserFlag", isNew ? 1 : 0);
        return info;
    }

    private JsonObject newUser(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("loginAccountId", String.valueOf(10001 + users.size()));
        user.addProperty("loginName", phone);
        user.addProperty("nickName", "");
        user.addProperty("gender", 1);
        user.addProperty("signature", "");
        user.addProperty("locked", false);
        user.add("binds", new JsonArray());
        user.add("reviews", new JsonObject());
        return user;
    }

    /** The LoginInfo the app parses: status, token, account and the bound third-party list. */
    private JsonObject session(JsonObject user, int status) {
        JsonObject info = new JsonObject();
        info.addProperty("status", status);
        if (status == 1) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, user.get("loginName").getAsString());
            info.addProperty("loginToken", token);
        }
        info.add("loginAccount", account(user));
        info.add("thridUserList", user.get("binds").deepCopy());
        return info;
    }

    private static JsonObject account(JsonObject user) {
        JsonObject account = new JsonObject();
        for (String key : new String[]{"loginAccountId", "loginName", "nickName", "gender", "signature", "avatar"}) {
            if (user.has(key)) account.add(key, user.get(key));
        }
        account.addProperty("status", 0);
        account.addProperty("deviceType", 1);
        return account;
    }

    private String phoneOf(JsonObject body) {
        return tokens.get(loginToken(body));
    }

    /** The session's token; a request without a live one is refused. */
    private String loginToken(JsonObject body) {
        String token = String.valueOf(BackendServer.string(body, "loginToken"));
        if (!tokens.containsKey(token)) throw new BackendServer.ApiError("C0401", "登录已失效，请重新登录");
        return token;
    }

    private JsonObject user(JsonObject body) {
        return users.get(phoneOf(body));
    }

    private JsonElement modify(JsonObject body) {
        JsonObject user = user(body);
        for (String key : new String[]{"nickName", "gender", "signature", "avatar"}) {
            if (body.has(key)) user.add(key, body.get(key));
        }
        return new JsonPrimitive(true);
    }

    private JsonElement thirdAuth(JsonObject body) {
        String authCode = BackendServer.string(body, "authCode");
        int channel = Integer.parseInt(String.valueOf(BackendServer.string(body, "channelType")));
        for (JsonElement e : data.getAsJsonArray("thirdAccounts")) {
            JsonObject account = e.getAsJsonObject();
            // A code counts only if users.json lists it for this channel; it is never redeemed
            // with the third party, as a real sign-in would do.
            if (!account.get("authCode").getAsString().equals(authCode) || account.get("channelId").getAsInt() != channel) continue;
            String thirdUser = account.get("userId").getAsString();
            for (JsonObject user : users.values()) {
                if (findBind(user, channel, thirdUser) != null) {
                    return session(user, user.get("locked").getAsBoolean() ? 2 : 1);
                }
            }
            // Not bound to a phone yet: status 0, carrying the third-party account to bind.
            JsonObject info = new JsonObject();
            info.addProperty("status", 0);
            JsonArray list = new JsonArray();
            list.add(bindEntry(channel, thirdUser));
            info.add("thridUserList", list);
            return info;
        }
        throw new BackendServer.ApiError("C0006", "授权失败");
    }

    private JsonElement alipaySign(JsonObject body) {
        String params = "apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&channel_type=" + BackendServer.string(body, "channelType")
                + "&target_id=" + UUID.randomUUID().toString().replace("-", "");
        // The sign is the hex of the string's hashCode, not the RSA2 signature that sign_type
        // names and Alipay checks, and every field but channel_type and target_id is fixed.
        return new JsonPrimitive(params + "&sign_type=RSA2&sign=" + Integer.toHexString(params.hashCode()));
    }

    private static JsonObject bindEntry(int channel, String thirdUser) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", thirdUser);
        entry.addProperty("channelId", channel);
        // Every binding gets this same fixed createTime rather than the time it was made.
        entry.addProperty("createTime", "2026-12-14 09:00:00");
        return entry;
    }

    private static JsonObject findBind(JsonObject user, int channel, String thirdUser) {
        for (JsonElement e : user.getAsJsonArray("binds")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("channelId").getAsInt() == channel && b.get("userId").getAsString().equals(thirdUser)) return b;
        }
        return null;
    }

    private JsonObject bind(JsonObject user, int channel, String thirdUser) {
        for (JsonObject other : users.values()) {
            if (other != user && findBind(other, channel, thirdUser) != null) {
                throw new BackendServer.ApiError("C012997", "该账号已绑定其他手机号");
            }
        }
        JsonObject entry = findBind(user, channel, thirdUser);
        if (entry == null) {
            entry = bindEntry(channel, thirdUser);
            user.getAsJsonArray("binds").add(entry);
        }
        return entry;
    }

    private JsonElement unbind(JsonObject body) {
        JsonObject user = user(body);
        JsonObject entry = findBind(user, Integer.parseInt(String.valueOf(BackendServer.string(body, "channelType"))),
                String.valueOf(BackendServer.string(body, "userId")));
        if (entry == null) throw new BackendServer.ApiError("C0007", "未绑定该账号");
        user.getAsJsonArray("binds").remove(entry);
        return new JsonPrimitive(true);
    }

    /** A review as the user sees it: its state and star values follow what the user submitted. */
    private JsonObject review(JsonObject user, String messageId) {
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            JsonObject source = e.getAsJsonObject();
            if (!source.get("messageId").getAsString().equals(messageId)) continue;
            JsonObject review = source.deepCopy();
            review.remove("values");
            JsonArray values = source.has("values") ? source.getAsJsonArray("values") : null;
            JsonObject submitted = user.getAsJsonObject("reviews");
            if (submitted.has(messageId)) {
                values = submitted.getAsJsonArray(messageId);
                review.addProperty("state", "2");
                review.addProperty("evaluateId", Math.abs(messageId.hashCode()) % 1000);
            }
            JsonArray details = new JsonArray();
            JsonArray items = data.getAsJsonArray("reviewItems");
            for (int i = 0; i < items.size(); i++) {
                JsonObject item = items.get(i).getAsJsonObject().deepCopy();
                if (values != null) item.add("evaluateValue", values.get(i));
                details.add(item);
            }
            review.add("details", details);
            return review;
        }
        throw new BackendServer.ApiError("C0008", "评价不存在");
    }

    private JsonElement reviewList(JsonObject body) {
        JsonObject user = user(body);
        String state = BackendServer.string(body, "state");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            JsonObject review = review(user, e.getAsJsonObject().get("messageId").getAsString());
            if (review.get("state").getAsString().equals(state)) list.add(review);
        }
        return list;
    }

    /** details: a JSON list of {indexNumber, evaluateValue}; every item must have a value. */
    private JsonElement submitReview(JsonObject body) {
        JsonObject user = user(body);
        String messageId = BackendServer.string(body, "messageId");
        review(user, messageId);
        JsonArray details = com.google.gson.JsonParser.parseString(String.valueOf(BackendServer.string(body, "details"))).getAsJsonArray();
        JsonArray items = data.getAsJsonArray("reviewItems");
        JsonArray values = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            String value = null;
            for (JsonElement d : details) {
                JsonObject detail = d.getAsJsonObject();
                if (detail.get("indexNumber").getAsInt() == items.get(i).getAsJsonObject().get("indexNumber").getAsInt()) {
                    value = BackendServer.string(detail, "evaluateValue");
                }
            }
            if (value == null || value.isEmpty()) throw new BackendServer.ApiError("C0009", "请完成所有评分项");
            values.add(value);
        }
        user.getAsJsonObject("reviews").add(messageId, values);
        return new JsonPrimitive(true);
    }
}
