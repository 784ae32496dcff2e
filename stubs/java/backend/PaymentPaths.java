/*
 * Stand-in for the payment side of the app's backend, which can't be had here: the payment gateway
 * (quick-pay SMS and sign for the digital RMB, password-free unsigning), the real-name records, the
 * face-riding records and the image upload. Answers are computed from each request and kept per
 * user (loginAccountId, or the userId inside the gateway's SM4 data). Data: backend/payment.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PaymentPaths {
    /** The setting that gives the app the gateway's data key (SM4, 32 hex digits). */
    public static final String DATA_KEY_SETTING = "app.gateway.dataKey";

    private final JsonObject payment = BackendServer.load("payment.json");
    private final String dataKey = payment.getAsJsonObject("gateway").get("dataKey").getAsString();
    private final Map<String, JsonObject> realNames = new HashMap<>();
    private final Map<String, JsonObject> faces = new HashMap<>();
    /** userId -> phone of an SMS sent and not yet used. */
    private final Map<String, String> smsSent = new HashMap<>();
    /** The account server, where the digital RMB channel (6) is signed or unsigned. */
    private final RideCodePaths rideCode;
    private final AtomicInteger uploads = new AtomicInteger();

    public PaymentPaths(BackendServer server) {
        System.setProperty(DATA_KEY_SETTING, dataKey);
        rideCode = server.rideCode;
        server.path("app/v2/xixian/query/realNameInfo", body -> realNames.get(user(body)));
        server.path("app/v2/xixian/add/realNameInfo", this::addRealName);
        server.path("app/v2/xixian/face/queryProgress", this::faceProgress);
        server.path("app/v2/xixian/face/faceAuthAdd", body -> faceImage(body, true));
        server.path("app/v2/xixian/face/faceAuthUpdate", body -> faceImage(body, false));
        server.path("app/v2/xixian/face/editStatus", this::faceStatus);
        server.path("app/v2/common/img/upload",
                body -> new JsonPrimitive("https://img.busapp.example/face/" + uploads.incrementAndGet() + ".jpeg"));
        server.rawPath("gateway/bankcomm/quickPaySms", body -> gateway(this::quickPaySms, body));
        server.rawPath("gateway/bankcomm/quickPaySign", body -> gateway(this::quickPaySign, body));
        server.rawPath("gateway/agentsign/agreeunsign", body -> gateway(this::agreeUnsign, body));
    }

    /** The gateway's wrapper: DigitalRMBApiResponse {resultCode ("00000" success), resultMsg, body}. */
    private static JsonElement gateway(java.util.function.Function<JsonObject, JsonElement> handler, JsonObject body) {
        JsonObject answer = new JsonObject();
        JsonElement payload = JsonNull.INSTANCE;
        try {
            payload = handler.apply(body);
            answer.addProperty("resultCode", "00000");
            answer.addProperty("resultMsg", "success");
        } catch (BackendServer.ApiError e) {
            answer.addProperty("resultCode", e.code);
            answer.addProperty("resultMsg", e.getMessage());
        }
        answer.add("body", payload == null ? JsonNull.INSTANCE : payload);
        return answer;
    }

    /** Whether the user has signed the digital RMB channel (6) through quickPaySign. */
    public synchronized boolean digitalSigned(String userId) {
        return rideCode.signed(userId, "6");
    }

    private static String user(JsonObject body) {
        String id = BackendServer.string(body, "loginAccountId");
        if (id == null || id.isEmpty()) throw new BackendServer.ApiError("401", "请先登录");
        return id;
    }

    private synchronized JsonElement addRealName(JsonObject body) {
        String user = user(body);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"mobile", "identityName", "identityCard"}) {
            String value = BackendServer.string(body, key);
            if (value == null || value.isEmpty()) throw new BackendServer.ApiError("400", "实名信息不完整");
            info.addProperty(key, value);
        }
        realNames.put(user, info);
        return new JsonPrimitive(true);
    }

    /** faceStatus: 2 (not opened) until a photo is added; 0 open, 1 closed. */
    private synchronized JsonElement faceProgress(JsonObject body) {
        JsonObject face = faces.get(user(body));
        JsonObject progress = new JsonObject();
        progress.add("faceStatus", face == null ? new JsonPrimitive(2) : face.get("faceStatus"));
        return progress;
    }

    private synchronized JsonElement faceImage(JsonObject body, boolean add) {
        String user = user(body);
        String image = BackendServer.string(body, "faceImage");
        if (image == null || image.isEmpty()) throw new BackendServer.ApiError("400", "请上传人脸照片");
        if (add == faces.containsKey(user)) {
            throw new BackendServer.ApiError("400", add ? "人脸信息已存在" : "尚未录入人脸信息");
        }
        JsonObject face = new JsonObject();
        face.addProperty("faceImage", image);
        face.addProperty("faceStatus", 0);
        faces.put(user, face);
        return new JsonPrimitive(true);
    }

    private synchronized JsonElement faceStatus(JsonObject body) {
        JsonObject face = faces.get(user(body));
        if (face == null) throw new BackendServer.ApiError("400", "尚未录入人脸信息");
        String status = BackendServer.string(body, "switchStatus");
        if (!"0".equals(status) && !"1".equals(status)) throw new BackendServer.ApiError("400", "状态无效");
        face.addProperty("faceStatus", Integer.parseInt(status));
        return new JsonPrimitive(true);
    }

    private synchronized JsonElement quickPaySms(JsonObject body) {
        JsonObject data = gatewayData(body);
        String phone = BackendServer.string(data, "phone");
        String name = BackendServer.string(data, "customerNm");
        String id = BackendServer.string(data, "idNumber");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) throw new BackendServer.ApiError("10001", "手机号无效");
        if (name == null || name.isEmpty() || id == null || id.length() != 18) {
            throw new BackendServer.ApiError("10002", "身份信息无效");
        }
        smsSent.put(gatewayUser(data), phone);
        JsonArray banks = new JsonArray();
        for (JsonElement bank : payment.getAsJsonArray("banks")) {
            JsonObject b = bank.getAsJsonObject().deepCopy();
            b.addProperty("phone", phone.substring(0, 3) + "****" + phone.substring(7));
            banks.add(b);
        }
        return banks;
    }

    private synchronized JsonElement quickPaySign(JsonObject body) {
        JsonObject data = gatewayData(body);
        String user = gatewayUser(data);
        String phone = BackendServer.string(data, "phone");
        if (phone == null || !phone.equals(smsSent.get(user))) throw new BackendServer.ApiError("10003", "请先获取验证码");
        String code = payment.getAsJsonObject("gateway").get("smsCode").getAsString();
        if (!code.equals(BackendServer.string(data, "msgTxt"))) throw new BackendServer.ApiError("10004", "验证码错误");
        smsSent.remove(user);
        rideCode.signChannel(user, "6");
        return JsonNull.INSTANCE;
    }

    private synchronized JsonElement agreeUnsign(JsonObject body) {
        JsonObject data = gatewayData(body);
        String user = gatewayUser(data);
        if (!"6".equals(BackendServer.string(data, "channelId")) || !rideCode.unsignChannel(user, "6")) {
            throw new BackendServer.ApiError("10005", "未开通该渠道免密支付");
        }
        return JsonNull.INSTANCE;
    }

    private static String gatewayUser(JsonObject data) {
        String id = BackendServer.string(data, "userId");
        if (id == null || id.isEmpty()) throw new BackendServer.ApiError("10000", "用户无效");
        return id;
    }

    /** The body's "data": hex of SM4 (ECB, zero-padded) over the hex of the JSON text. */
    private JsonObject gatewayData(JsonObject body) {
        String hex = BackendServer.string(body, "data");
        try {
            byte[] cipher = fromHex(hex);
            SM4Engine engine = new SM4Engine();
            engine.init(false, new KeyParameter(fromHex(dataKey)));
            byte[] plain = new byte[cipher.length];
            for (int i = 0; i < cipher.length; i += 16) engine.processBlock(cipher, i, plain, i);
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) end--;
            String text = new String(plain, 0, end, StandardCharsets.UTF_8).trim();
            if (text.matches("([0-9a-fA-F]{2})+")) text = new String(fromHex(text), StandardCharsets.UTF_8).trim();
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError("10009", "报文解密失败");
        }
    }

    private static byte[] fromHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) throw new IllegalArgumentException("hex");
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
