/*
 * Pins down the rules the ride code depends on: the CRC-8 checksum and the command layout built
 * from it, the ten-hour key lifetime and what an expired key does to code generation and signing,
 * EC signature checks and private-key protection, the offline code parser's length and hex checks,
 * and the online service calls. Listener calls become a blocking [code, result-or-message] pair
 * through RidingCodeTest.await. All tests share one backend and the SPUtil storage, so keys and
 * card flags written by one call are read by the next.
 */
package com.jalrodex.TQR.ridingcodelib;

import android.content.Context;

import com.jalrodex.TQR.ridingcodelib.crypto.CodeCrypto;
import com.jalrodex.TQR.ridingcodelib.ec.core.EcKeyFactory;
import com.jalrodex.TQR.ridingcodelib.ec.core.HexUtil;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.service.RidingCodeService;
import com.jalrodex.TQR.ridingcodelib.util.SPUtil;
import com.jalrodex.TQR.ridingcodelib.util.SecurityUtil;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import app.base.flag.FlagHolder;
import app.bus.lib.code.qrcode.OfflineCodeParser;
import app.channel.api.RealNameAuthApi;
import app.di.RetrofitClient;
import app.qrcode.util.HexUtils;
import app.qrcode.util.RidingCodeUtils;
import app.start.BackendRule;

import static com.jalrodex.TQR.ridingcodelib.RidingCodeTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the ride code rests on: checksum, key expiry, signatures, the code's parse. */
@RunWith(RobolectricTestRunner.class)
public class RidingCodeRulesTest {
    /**
     * Being a class rule, the backend wraps the whole class run rather than each test, so every
     * test here talks to the same server and sees the state the others left.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void checksumIsCrc8AndTheCommandCarriesIt() {
        // CRC-8 (poly 0x07) check value of "123456789"
        assertEquals("f4", HexUtils.computeChecksum("313233343536373839"));
        // An empty input gives 00, the starting CRC value with no bytes folded in.
        assertEquals("00", HexUtils.computeChecksum(""));
        // FlagHolder reads an unset flag without failing: the encrypted address is 1
        assertEquals(1, FlagHolder.readyState);
        String command = RidingCodeUtils.buildCommandHex(6, FlagHolder.readyState);
        // 64 hex characters, so the command is a fixed 32 bytes whatever its payload.
        assertEquals(64, command.length());
        // The expected prefix is 0207, then the one-byte checksum of the payload, then the 6-byte
        // payload 010112060000 with channel 6 as its fourth byte: 4 + 2 + 12 = 18 hex characters.
        assertEquals("0207" + HexUtils.computeChecksum("010112060000") + "010112060000", command.substring(0, 18));
        // Everything after the 18-character prefix must be zero padding.
        assertTrue(command.substring(18).matches("0+"));
    }

    @Test
    public void keysLastTenHoursAndAnExpiredKeyIsRenewed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RidingCode code = RidingCode.getInstance(context);
        // Must answer 00000 here, since the stored creation and expiry times read below are
        // expected to exist after it.
        assertEquals("00000", await(code::updateKeyData)[0]);
        SimpleDateFormat f = new SimpleDateFormat(SecurityUtil.TIME_FORMAT);
        // Both times are strings in SecurityUtil.TIME_FORMAT; if none were stored, the empty
        // default would make parse throw.
        long rise = f.parse((String) SPUtil.get("KEY_RISE_TIME", "", context)).getTime();
        long until = f.parse((String) SPUtil.get("KEY_EFFECTIVE_TIME", "", context)).getTime();
        // 10 × 3600 × 1000 = 36,000,000 ms between creation and expiry.
        assertEquals(10 * 3600 * 1000L, until - rise);
        assertTrue(SecurityUtil.isKeyEffective(f.format(until)));

        // Backdates expiry one second into the past, so the key counts as expired without waiting
        // ten hours.
        SPUtil.put("KEY_EFFECTIVE_TIME", f.format(System.currentTimeMillis() - 1000), context);
        assertFalse(SecurityUtil.isKeyEffective((String) SPUtil.get("KEY_EFFECTIVE_TIME", "", context)));
        // With the expired key, generating a code answers 00005 instead of a code.
        assertEquals("00005", code.riseRidingCode("u-rules").getResultCode());
        // signing refuses an expired key before asking the server
        assertEquals("00003", await(l -> new RidingCodeService(context).signWithCustom("{}", "00", "00", l))[0]);
        // An empty time, as when nothing is stored, also counts as not effective.
        assertFalse(SecurityUtil.isKeyEffective(""));
    }

    @Test
    public void signaturesVerifyOnlyWithTheirKeyAndData() {
        CodeCrypto crypto = new CodeCrypto();
        AsymmetricCipherKeyPair pair = EcKeyFactory.getInstance().keyPairGenerator.generateKeyPair();
        // BigInteger.toByteArray is minimal two's complement, so the private hex can carry a
        // leading 00 byte or be shorter than 64 characters.
        String priv = HexUtil.encode(((ECPrivateKeyParameters) pair.getPrivate()).getD().toByteArray());
        // Uncompressed point encoding: a leading 04 byte, then X, then Y.
        String pub = HexUtil.encode(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false));
        String other = HexUtil.encode(((ECPublicKeyParameters) EcKeyFactory.getInstance().keyPairGenerator.generateKeyPair().getPublic()).getQ().getEncoded(false));
        String sig = crypto.sign("0A0B0C", priv);
        assertTrue(crypto.verifySign("0A0B0C", sig, pub));
        // The same key without its leading 04 byte must also verify, so verifySign accepts a bare
        // X followed by Y.
        assertTrue(crypto.verifySign("0A0B0C", sig, pub.substring(2)));
        // One changed data byte, 0C to 0D, must fail.
        assertFalse(crypto.verifySign("0A0B0D", sig, pub));
        assertFalse(crypto.verifySign("0A0B0C", sig, other));
        // A signature that isn't hex gives false rather than an exception.
        assertFalse(crypto.verifySign("0A0B0C", "XYZ", pub));
        // the kept private key is protected, and reads back
        String kept = SecurityUtil.encryptPrivateKey(priv.length() == 64 ? priv : "00" + priv.substring(priv.length() - 62));
        assertFalse(kept.equals(priv));
        // Decrypting gives back 64 hex characters, the length the key was normalised to before
        // encryption.
        assertEquals(64, SecurityUtil.decryptPrivateKey(kept).length());
        // An empty kept key decrypts to empty rather than failing.
        assertEquals("", SecurityUtil.decryptPrivateKey(""));
    }

    @Test
    public void parserTakesOnlyWholeCodes() throws Exception {
        // 02 followed by the low byte of i for i = 1..363 (256 wraps to 00), which is 364 bytes or
        // 728 hex characters.
        StringBuilder hex = new StringBuilder("02");
        for (int i = 1; i < 364; i++) hex.append(String.format("%02X", i & 0xFF));
        OfflineCodeParser.OfflineCode code = OfflineCodeParser.parse(hex.toString());
        // The time field is read from bytes 1 to 4, which hold 01 02 03 04 here.
        assertEquals("01020304", code.time);
        String content = OfflineCodeParser.encode(code);
        // encode gives one char per byte: 364 characters for 364 bytes.
        assertEquals(364, content.length());
        // Character 255 is byte 255, whose value is FF (i = 255), so each char holds its byte's
        // unsigned value rather than a sign-extended one.
        assertEquals(0xFF, content.charAt(255));
        // Three inputs that must be refused: one byte short (the leading 02 dropped), a non-hex
        // digit G, and null.
        for (String bad : new String[]{hex.substring(2), hex.toString().replace("0A", "0G"), null}) {
            try {
                OfflineCodeParser.parse(bad);
                fail("parsed " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void eCardQueryIsAskedWithTheAppKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The card is registered first, under the server's public key, so the query below has a
        // card to find.
        String[] card = await(l -> new RidingCodeService(context).registerUserAndECard("{\"userId\":\"u-card\"}", "00",
                backend.server.rideCode.publicKey(), l));
        assertEquals("00000", card[0]);
        String[] info = await(l -> new RidingCodeService(context).queryECardInfo("u-card", "sign", l));
        assertEquals("00000", info[0]);
        assertEquals("1", info[1]);
    }

    /**
     * The library's online calls that no screen makes: register, the server-made code, the issuer
     * signature, real-name opening and returning the card; each answer is checked with the server's key.
     */
    @Test
    public void onlineCallsFollowTheCardAndAreCheckedWithTheServerKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RidingCodeService service = new RidingCodeService(context);
        String key = backend.server.rideCode.publicKey(), userId = "u-online";
        // The same JSON is sent with every call below: the user id and RidingCode.APP_KEY.
        String params = "{\"userId\":\"" + userId + "\",\"appKey\":\"" + RidingCode.APP_KEY + "\"}";
        // Registration answers with the user id as its result.
        assertEquals(userId, await(l -> service.registerCodeUser(params, "00", key, l))[1]);
        backend.server.rideCode.signChannel(userId, "1");
        // A signed channel alone isn't enough: with no opened card, applyCode answers 30202.
        assertEquals("30202", await(l -> service.applyCode(params, "00", key, l))[0]);

        // Opening the card stores its id under ECARD_ID and sets IS_OPEN_ECARD to 1, which the
        // next two checks read.
        String[] open = await(l -> service.realNameOpenECard(params, "00", key, l));
        assertEquals(open[1], SPUtil.get("ECARD_ID", "", context));
        assertEquals("1", SPUtil.get("IS_OPEN_ECARD", "", context));
        // With the card open, the code applyCode answers begins with DataUtil.toHex of the user
        // id.
        assertTrue(await(l -> service.applyCode(params, "00", key, l))[1].startsWith(com.jalrodex.TQR.ridingcodelib.util.DataUtil.toHex(userId)));
        assertEquals("00000", await(RidingCode.getInstance(context)::updateKeyData)[0]);
        // Synchronous: it gives body data for the issuer to sign through selfAuth and param data
        // that signCardIssuer sends along with that signature.
        ResultDataInfo info = service.createIssuerUpdateSign(userId, RidingCode.APP_KEY);
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("body", info.getSignBodyData());
        String sign = RetrofitClient.Companion.getInstance().createService(RealNameAuthApi.class).selfAuth(body).blockingFirst().getData().get("sign");
        assertEquals("00000", await(l -> service.signCardIssuer(info.getSignParamData(), sign, key, l))[0]);
        // The same signature checked against a freshly generated key answers 00006, so the answer
        // is verified with the key passed in.
        assertEquals("00006", await(l -> service.signCardIssuer(info.getSignParamData(), sign, HexUtil.encode(((ECPublicKeyParameters) EcKeyFactory.getInstance().keyPairGenerator.generateKeyPair().getPublic()).getQ().getEncoded(false)), l))[0]);

        assertEquals("00000", await(l -> service.returnECard(params, "00", key, l))[0]);
        // Returning the card clears IS_OPEN_ECARD to 0, and the card query then answers 30012.
        assertEquals("0", SPUtil.get("IS_OPEN_ECARD", "", context));
        assertEquals("30012", await(l -> service.queryECardInfo(userId, "sign", l))[0]);
        // returnECardBackOut answers with the card id from opening, and afterwards ECARD_ID is
        // empty.
        assertEquals(open[1], await(l -> service.returnECardBackOut(params, "00", key, l))[1]);
        assertEquals("", SPUtil.get("ECARD_ID", "", context));
    }
}
