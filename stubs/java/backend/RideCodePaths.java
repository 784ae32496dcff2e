/*
 * Stand-in for the ride-code server (HttpUtil's code/... paths), its account server (AccountCode's
 * account/... paths) and the app server's ride-code paths (selfAuth, selfOpenCard, health/query).
 * Answers are signed with the stand-in's own SM2 key pair, whose public key BackendServer.start
 * gives the app with the setting "app.server.codeKey". A new user has no payment channel opened:
 * the account and the signing answer 30055 until a test's own call, signChannel, marks one signed.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RideCodePaths {
    /** The setting (system property) that gives the app the ride-code server's public key. */
    public static final String KEY_SETTING = "app.server.codeKey";

    private final JsonObject data;
    private final ECDomainParameters domain;
    private final AsymmetricCipherKeyPair keys;
    /** Per user: signed channels in paying order, whether the self card is open, the e-card. */
    private final Map<String, List<String>> signedChannels = new HashMap<>();
    private final Set<String> openCards = new HashSet<>();
    private final Set<String> frozenCards = new HashSet<>();
    private final Set<String> noChannels = new HashSet<>();
    /** Requests seen, by path, newest last (what the app sent). */
    public final Map<String, List<JsonObject>> requests = new HashMap<>();

    RideCodePaths(BackendServer server) {
        data = BackendServer.load("ridecode.json");
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        domain = new ECDomainParameters(sm2.getCurve(), sm2.getG(), sm2.getN(), sm2.getH());
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
        keys = generator.generateKeyPair();

        server.rawPath("code/security/signWithCustom", b -> seen("signWithCustom", b, this::signWithCustom));
        server.rawPath("code/security/sign", b -> seen("sign", b, this::sign));
        server.rawPath("code/security/applyCode", b -> seen("applyCode", b, this::applyCode));
        server.rawPath("code/cust/register", b -> seen("register", b, body -> codeUser(body, false)));
        server.rawPath("code/cust/registerUserAndEcard", b -> seen("registerUserAndEcard", b, body -> codeUser(body, true)));
        for (String p : new String[]{"queryECard", "applyECard", "queryECardInfo", "realName", "returnECard", "returnECardBackOut"}) {
            server.rawPath("code/ecard/" + p, b -> seen(p, b, body -> eCard(p, body)));
        }
        server.rawPath("account/info", b -> seen("account/info", b, this::accountInfo));
        server.rawPath("account/channel/info", b -> seen("account/channel/info", b, this::channelInfo));
        server.rawPath("account/channel/order", b -> seen("account/channel/order", b, this::channelOrder));
        server.rawPath("account/withhold/open", b -> seen("account/withhold/open", b, this::openWithhold));
        server.rawPath("account/withhold/close", b -> seen("account/withhold/close", b, this::closeWithhold));
        server.path("app/v2/qrcode/user/selfAuth", b -> { seen("selfAuth", b, x -> null); return selfAuth(b); });
        server.path("app/v2/qrcode/user/selfOpenCard", b -> { seen("selfOpenCard", b, x -> null); return selfOpenCard(b); });
        server.path("app/v2/xixian/health/query", b -> { seen("health/query", b, x -> null); return health(b); });
    }

    private synchronized JsonElement seen(String name, JsonObject body, java.util.function.Function<JsonObject, JsonElement> handler) {
        requests.computeIfAbsent(name, k -> new ArrayList<>()).add(body);
        return handler.apply(body);
    }

    /** The stand-in's public key, hex X||Y. */
    public String publicKey() {
        byte[] q = ((ECPublicKeyParameters) keys.getPublic()).getQ().getEncoded(false);
        return Hex.toHexString(q, 1, 64).toUpperCase();
    }

    /** A test's own call: the user has signed the channel's withholding (password-free payment). */
    public synchronized void signChannel(String userId, String channelId) {
        List<String> list = signedChannels.computeIfAbsent(userId, k -> new ArrayList<>());
        if (!list.contains(channelId)) list.add(channelId);
    }

    /** A test's own call: the account server offers this user no payment channel. */
    public synchronized void offerNoChannels(String userId) {
        noChannels.add(userId);
    }

    /** A channel unsigned elsewhere (the payment gateway's digital RMB channel); false if it wasn't signed. */
    synchronized boolean unsignChannel(String userId, String channelId) {
        List<String> list = signedChannels.get(userId);
        return list != null && list.remove(channelId);
    }

    synchronized boolean signed(String userId, String channelId) {
        return signedChannels.getOrDefault(userId, new ArrayList<>()).contains(channelId);
    }

    /** A test's own call: the user's card is frozen on the server, so opening it answers but leaves it closed. */
    public synchronized void freezeCard(String userId) {
        frozenCards.add(userId);
    }

    public synchronized boolean cardOpen(String userId) {
        return openCards.contains(userId);
    }

    // ---- signatures ----

    String sign(String hex) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(true, new ParametersWithRandom(keys.getPrivate(), new SecureRandom()));
            byte[] d = Hex.decode(hex);
            signer.update(d, 0, d.length);
            return Hex.toHexString(signer.generateSignature()).toUpperCase();
        } catch (CryptoException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean verify(String hex, String signature) {
        try {
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            signer.init(false, keys.getPublic());
            byte[] d = Hex.decode(hex);
            signer.update(d, 0, d.length);
            return signer.verifySignature(Hex.decode(signature));
        } catch (RuntimeException e) {
            return false;
        }
    }

    static String hex(String text) {
        return Hex.toHexString(text.getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /** CRC-8, polynomial x^8+x^2+x+1 (0x07), initial 0, bit by bit. */
    static int crc8(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc;
    }

    // ---- answers in the ride-code server's form ----

    static JsonObject answer(String code, String msg, JsonObject... body) {
        JsonObject a = new JsonObject();
        a.addProperty("resultCode", code);
        a.addProperty("resultMsg", msg);
        JsonArray rows = new JsonArray();
        for (JsonObject row : body) rows.add(row);
        a.addProperty("resultCount", String.valueOf(rows.size()));
        a.add("body", rows);
        return a;
    }

    static String s(JsonObject body, String key) {
        String v = BackendServer.string(body, key);
        return v == null ? "" : v;
    }

    static String serverTime() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
    }

    /** ASCII, zero-padded (or cut) to n bytes, as hex. */
    static String field(String text, int n) {
        byte[] out = new byte[n];
        byte[] in = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(in, 0, out, 0, Math.min(n, in.length));
        return Hex.toHexString(out).toUpperCase();
    }

    static String num(long value, int bytes) {
        StringBuilder h = new StringBuilder(Long.toHexString(value).toUpperCase());
        while (h.length() < bytes * 2) h.insert(0, '0');
        return h.substring(h.length() - bytes * 2);
    }

    /** Refuses the user without a signed channel (30055) or without an open self card (30202). */
    private JsonObject refusal(String userId) {
        synchronized (this) {
            if (signedChannels.getOrDefault(userId, new ArrayList<>()).isEmpty()) return answer("30055", "请设置支付渠道");
            if (!openCards.contains(userId)) return answer("30202", "用户未开卡");
        }
        return null;
    }

    /**
     * The card-issuer info (220 bytes): version 01 | public-key factor 04||X (33) | custom content (32)
     * | code user id (64, ASCII) | app key (16, ASCII) | issued, seconds (4) | valid until, seconds (4)
     * | count (2) | the stand-in's signature over all before it (64).
     */
    private JsonObject issuerAnswer(String userId, String factor, String appKey, String custom) {
        int count = data.get("signEffectiveCount").getAsInt();
        long now = System.currentTimeMillis() / 1000;
        String info = "01" + factor + custom + field(userId, 64) + field(appKey, 16) + num(now, 4) + num(now + 24 * 3600, 4) + num(count, 2);
        info += sign(info);
        String time = serverTime();
        JsonObject row = new JsonObject();
        row.addProperty("codeUserId", userId);
        row.addProperty("signData", info);
        row.addProperty("serverTime", time);
        row.addProperty("signEffectiveCount", String.valueOf(count));
        row.addProperty("signature", sign(info + hex(userId + time + count)));
        return answer("00000", "", row);
    }

    private JsonElement signWithCustom(JsonObject b) {
        String userId = s(b, "userId"), factor = s(b, "publicKey"), appKey = s(b, "appKey"), custom = s(b, "customContent"), tran = s(b, "tranTime");
        if (!verify(hex(userId) + factor + hex(appKey) + custom + hex(tran), s(b, "signature"))) return answer("00006", "验签失败");
        if (factor.length() != 66 || !factor.startsWith("04") || !commandValid(custom)) return answer("00011", "传入参数不合法");
        JsonObject refused = refusal(userId);
        return refused != null ? refused : issuerAnswer(userId, factor, appKey, custom);
    }

    /** The 32-byte command: 02 | length | CRC-8 of the parameters | parameters | zero fill. */
    static boolean commandValid(String custom) {
        if (custom.length() != 64) return false;
        byte[] c = Hex.decode(custom);
        int len = c[1] & 0xFF;
        if (c[0] != 2 || len < 2 || len + 2 > 32) return false;
        byte[] params = new byte[len - 1];
        System.arraycopy(c, 3, params, 0, params.length);
        return crc8(params) == (c[2] & 0xFF);
    }

    private JsonElement sign(JsonObject b) {
        String userId = s(b, "userId"), factor = s(b, "publicKey"), appKey = s(b, "appKey"), tran = s(b, "tranTime");
        if (!verify(hex(userId) + factor + hex(appKey + tran), s(b, "signature"))) return answer("00006", "验签失败");
        JsonObject refused = refusal(userId);
        return refused != null ? refused : issuerAnswer(userId, factor, appKey, field("", 32));
    }

    private JsonElement applyCode(JsonObject b) {
        String userId = s(b, "userId");
        JsonObject refused = refusal(userId);
        if (refused != null) return refused;
        String time = serverTime();
        String code = hex(userId) + num(System.currentTimeMillis() / 1000, 4);
        JsonObject row = new JsonObject();
        row.addProperty("codeUserId", userId);
        row.addProperty("qrCodeData", code);
        row.addProperty("serverTime", time);
        row.addProperty("signature", sign(code + hex(userId + time)));
        return answer("00000", "", row);
    }

    private JsonElement codeUser(JsonObject b, boolean withCard) {
        String userId = s(b, "userId");
        if (userId.isEmpty()) return answer("00011", "传入参数不合法");
        if (withCard) synchronized (this) { openCards.add(userId); }
        String time = serverTime();
        JsonObject row = new JsonObject();
        row.addProperty("codeUserId", userId);
        row.addProperty("serverTime", time);
        row.addProperty("signature", sign(hex(userId + time)));
        return answer("00000", "", row);
    }

    private JsonElement eCard(String path, JsonObject b) {
        String userId = s(b, "userId");
        if (!data.get("appKey").getAsString().equals(s(b, "appKey"))) return answer("00011", "应用标识不合法");
        String eCardId = "EC" + Integer.toHexString(userId.hashCode()).toUpperCase();
        boolean open;
        synchronized (this) {
            if (path.equals("applyECard") || path.equals("realName")) openCards.add(userId);
            if (path.equals("returnECard")) openCards.remove(userId);
            open = openCards.contains(userId);
        }
        if ((path.equals("queryECard") || path.equals("queryECardInfo")) && !open) return answer("30012", "电子卡未开通");
        String time = serverTime();
        JsonObject row = new JsonObject();
        row.addProperty("codeUserId", userId);
        row.addProperty("eCardId", eCardId);
        row.addProperty("cardStat", open ? "1" : "0");
        row.addProperty("serverTime", time);
        String signed = path.equals("returnECardBackOut") ? hex(eCardId + time)
                : path.equals("returnECard") ? hex(userId + time) : hex(userId + eCardId + time);
        row.addProperty("signature", sign(signed));
        return answer("00000", "", row);
    }

    // ---- account server ----

    private JsonElement accountInfo(JsonObject b) {
        String userId = s(b, "userId");
        List<String> channels;
        synchronized (this) { channels = new ArrayList<>(signedChannels.getOrDefault(userId, new ArrayList<>())); }
        if (channels.isEmpty()) return answer("30055", "请设置支付渠道");
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("agentChannel", channels.get(0));
        return answer("00000", "", row);
    }

    private JsonElement channelInfo(JsonObject b) {
        String userId = s(b, "userId");
        List<String> signed;
        synchronized (this) { signed = new ArrayList<>(signedChannels.getOrDefault(userId, new ArrayList<>())); }
        List<JsonObject> rows = new ArrayList<>();
        boolean none;
        synchronized (this) { none = noChannels.contains(userId); }
        for (JsonElement e : none ? new JsonArray() : data.getAsJsonArray("channels")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("agentFlg", signed.contains(s(row, "channelId")) ? "1" : "0");
            rows.add(row);
        }
        rows.sort((x, y) -> Integer.compare(order(signed, s(x, "channelId")), order(signed, s(y, "channelId"))));
        return answer("00000", "", rows.toArray(new JsonObject[0]));
    }

    private static int order(List<String> signed, String id) {
        int i = signed.indexOf(id);
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    private JsonElement channelOrder(JsonObject b) {
        String userId = s(b, "userId");
        List<String> wanted = List.of(s(b, "channelIds").split(":"));
        synchronized (this) {
            List<String> signed = signedChannels.getOrDefault(userId, new ArrayList<>());
            List<String> ordered = new ArrayList<>();
            for (String id : wanted) if (signed.contains(id)) ordered.add(id);
            for (String id : signed) if (!ordered.contains(id)) ordered.add(id);
            signedChannels.put(userId, ordered);
        }
        return answer("00000", "");
    }

    /** Gives the parameters the pay app would sign with; the channel stays unsigned (the pay app's answer is unpaid). */
    private JsonElement openWithhold(JsonObject b) {
        String channelId = s(b, "channelId");
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("channels")) known |= channelId.equals(s(e.getAsJsonObject(), "channelId"));
        if (!known) return answer("00011", "传入参数不合法");
        String params = "userId=" + s(b, "userId") + "&channelId=" + channelId + "&source=" + s(b, "source");
        JsonObject a = answer("00000", "");
        JsonArray body = new JsonArray();
        body.add(params + "&sign=" + sign(hex(params)));
        a.add("body", body);
        a.addProperty("resultCount", "1");
        return a;
    }

    private JsonElement closeWithhold(JsonObject b) {
        synchronized (this) {
            List<String> signed = signedChannels.get(s(b, "userId"));
            if (signed == null || !signed.remove(s(b, "channelId"))) return answer("30055", "请设置支付渠道");
        }
        return answer("00000", "");
    }

    // ---- the app server's ride-code paths ----

    /** The card issuer's signature of the body the app built. */
    private JsonElement selfAuth(JsonObject b) {
        String body = s(b, "body");
        if (s(b, "userId").isEmpty() || body.isEmpty() || body.length() % 2 != 0) throw new BackendServer.ApiError("400", "参数错误");
        JsonObject out = new JsonObject();
        out.addProperty("sign", sign(body));
        return out;
    }

    private JsonElement selfOpenCard(JsonObject b) {
        String userId = s(b, "userId");
        if (userId.isEmpty() || s(b, "mobile").isEmpty()) throw new BackendServer.ApiError("400", "参数错误");
        synchronized (this) { if (!frozenCards.contains(userId)) openCards.add(userId); }
        return new com.google.gson.JsonPrimitive("EC" + Integer.toHexString(userId.hashCode()).toUpperCase());
    }

    /** The health code's status, for a scan made where a position is (latitude within ±90, longitude within ±180). */
    private JsonElement health(JsonObject b) {
        double lat, lon;
        try {
            lat = Double.parseDouble(s(b, "latitude"));
            lon = Double.parseDouble(s(b, "longitude"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError("400", "位置无效");
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new BackendServer.ApiError("400", "位置无效");
        for (JsonElement e : data.getAsJsonArray("healthCodes")) {
            JsonObject row = e.getAsJsonObject();
            if (s(row, "qrCode").equals(s(b, "qrCode"))) {
                JsonObject out = row.deepCopy();
                out.remove("qrCode");
                return out;
            }
        }
        throw new BackendServer.ApiError("404", "未查询到健康码");
    }
}
