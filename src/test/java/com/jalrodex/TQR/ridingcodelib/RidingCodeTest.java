/*
 * Runs the whole ride-code path through RidingCode: keys, the issuer-signed channel command, the
 * offline code, and the QR that carries it. await turns the library's listener callbacks into a
 * blocking [code, value] pair, and RidingCodeRulesTest reuses it. signCardIssuer chains three
 * calls in a fixed order: the library builds the body data, the app server signs it through
 * selfAuth, and the library sends the signed result on. dark and decode read a QR bitmap's colour
 * and bytes back so they can be compared with the code.
 */
package com.jalrodex.TQR.ridingcodelib;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrodex.TQR.ridingcodelib.crypto.CodeCrypto;
import com.jalrodex.TQR.ridingcodelib.ec.core.HexUtil;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.service.RidingCodeService;
import com.jalrodex.TQR.ridingcodelib.util.SPUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.base.flag.FlagHolder;
import app.bus.lib.code.qrcode.OfflineCodeParser;
import app.channel.api.RealNameAuthApi;
import app.di.RetrofitClient;
import app.qrcode.util.QrCodeUtils;
import app.qrcode.util.RidingCodeUtils;
import app.start.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ride code through the library, as BusCodeViewModel chains it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RidingCodeTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The answer of a listener call: code, then message or result. */
    public static String[] await(java.util.function.Consumer<OnRidingCodeListener> call) throws InterruptedException {
        String[] out = new String[2];
        // The latch lets a callback from any thread wake the caller, and writes to out made before
        // countDown are visible once await returns.
        CountDownLatch done = new CountDownLatch(1);
        call.accept(new OnRidingCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, String resultResult) {
                out[0] = resultCode;
                out[1] = resultResult;
                done.countDown();
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                out[0] = resultCode;
                out[1] = resultMsg;
                done.countDown();
            }
        });
        // Fails after 20 seconds with no callback, so a call that never answers doesn't hang the
        // run.
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return out;
    }

    /** Builds the command, has the app server (issuer) sign it, and sends it to the ride-code server. */
    static String[] signCardIssuer(RidingCode code, String userId, int channel) throws InterruptedException {
        // Uses the same command builder the rules test checks, with the given channel and
        // FlagHolder.readyState.
        ResultDataInfo info = code.updateCardIssuerSignBodyDataWithCustomContent(userId, RidingCodeUtils.buildCommandHex(channel, FlagHolder.readyState));
        assertEquals("00000", info.getResultCode());
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("body", info.getSignBodyData());
        // blockingFirst waits for the first answer; its data is a string map whose sign entry is
        // the issuer's signature.
        Map<String, String> signed = RetrofitClient.Companion.getInstance().createService(RealNameAuthApi.class).selfAuth(params).blockingFirst().getData();
        // The fixed hex string is the key the answer is checked with; unlike the rules test, it
        // isn't read from backend.server.
        return await(l -> code.updateCardIssuerDataWithCustomContent(info.getSignParamData(), signed.get("sign"),
                "BC9FB3004E872E3AACD0BCA2A93F79D802916C179C5586FC2E73ECA229AD48E4E11F8282306112132012B7D7276DC3144A27C25CE45F2D1B7A35A54CE072C871", l));
    }

    @Test
    public void signedChannelGivesACodeThatTheQrCarriesWhole() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RidingCode code = RidingCode.getInstance(context);
        String userId = "u-ride-1";
        assertEquals("00000", await(code::updateKeyData)[0]);
        // With fresh keys but no issuer data yet, generating a code answers 00010.
        assertEquals("00010", code.riseRidingCode(userId).getResultCode());

        // a new user has no payment channel: the server refuses to sign
        assertEquals("30055", signCardIssuer(code, userId, 1)[0]);
        backend.server.rideCode.signChannel(userId, "1");
        // signed channel, but no self card yet: the open-card code
        assertEquals("30202", signCardIssuer(code, userId, 1)[0]);
        Map<String, Object> open = new HashMap<>();
        open.put("userId", userId);
        open.put("mobile", "13800000000");
        // blockingFirst makes the card opening finish before the next signing attempt.
        RetrofitClient.Companion.getInstance().createService(RealNameAuthApi.class).selfOpenCard(open).blockingFirst();
        assertEquals("00000", signCardIssuer(code, userId, 1)[0]);

        String hex = code.riseRidingCode(userId).getRidingCode();
        // 728 hex characters are the 364 bytes the parser requires.
        assertEquals(728, hex.length());
        OfflineCodeParser.OfflineCode parsed = OfflineCodeParser.parse(hex);
        CodeCrypto crypto = new CodeCrypto();
        // The stored X and Y halves joined give the key without its 04 prefix, a form verifySign
        // also accepts.
        String userKey = (String) SPUtil.get("USER_PUBLIC_KEY_X", "", context) + SPUtil.get("USER_PUBLIC_KEY_Y", "", context);
        assertEquals("04" + userKey, parsed.publicKey);
        // signed with the user's own private key, and the issuer part with the server's key
        assertTrue(crypto.verifySign(parsed.signedHex(), parsed.signature, userKey));
        String issuer = parsed.issuerInfo;
        // The issuer info ends in a 64-byte signature of 128 hex characters, and everything before
        // it is what the server signed.
        assertTrue(crypto.verifySign(issuer.substring(0, issuer.length() - 128), issuer.substring(issuer.length() - 128), backend.server.rideCode.publicKey()));

        // The QR is drawn from encode's one-char-per-byte string, so its byte segments must equal
        // the raw bytes of hex.
        Bitmap bitmap = QrCodeUtils.encodeQrCode(OfflineCodeParser.encode(parsed), 208, 208, null, 1);
        // The first non-white pixel gives the module colour, ARGB 0xff00BA79.
        assertEquals(0xff00BA79, dark(bitmap));
        assertArrayEquals(HexUtil.decode(hex), decode(bitmap));
    }

    /**
     * Scans rows top to bottom and left to right, and returns the first pixel that isn't opaque
     * white; an all-white bitmap gives 0.
     */
    public static int dark(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) != 0xffffffff) return bitmap.getPixel(x, y);
        return 0;
    }

    /** The bytes a QR reader gets from the bitmap. */
    public static byte[] decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new HashMap<>();
        // PURE_BARCODE tells ZXing the image holds only the code, so it reads the modules directly
        // instead of searching the image for it.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        @SuppressWarnings("unchecked")
        List<byte[]> segments = (List<byte[]>) result.getResultMetadata().getOrDefault(ResultMetadataType.BYTE_SEGMENTS, Collections.emptyList());
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] s : segments) out.write(s);
        return out.toByteArray();
    }
}
