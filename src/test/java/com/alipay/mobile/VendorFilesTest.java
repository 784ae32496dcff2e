package com.alipay.mobile;

import android.content.ContextWrapper;
import android.net.Uri;

import app.proto.settings.SchemaConvertUtils;
import app.proto.settings.SettingsMessage;
import app.proto.text.TextMessage;

import com.alipay.mobile.common.lbs.encrypt.EncryptUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdependapi.monitorinfo.MonitorLoggerModel;
import com.squareup.wire.Message;
import com.alipay.mobile.common.lbs.encrypt.SecurityGuardEncryptor;
import com.alipay.mobile.common.netsdkextdepend.security.ClientSignUtil;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebulauc.impl.MediaPlayerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** The vendor-package files the mini-app host loads, called as the host calls them. */
@RunWith(RobolectricTestRunner.class)
public class VendorFilesTest {
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static SignResult sign(int type, String appSec, String content) {
        SignRequest request = new SignRequest();
        request.signType = type;
        request.appSec = appSec;
        request.content = content;
        return ClientSignUtil.clientSign(request);
    }

    @Test
    public void clientSignSignsByItsType() throws Exception {
        byte[] joined = "sec&a=1".getBytes(StandardCharsets.UTF_8);
        assertEquals(hex(MessageDigest.getInstance("SHA-256").digest(joined)), sign(4, "sec", "a=1").sign.toLowerCase());
        assertEquals(hex(MessageDigest.getInstance("MD5").digest(joined)), sign(0, "sec", "a=1").sign.toLowerCase());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("sec".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        assertEquals(hex(mac.doFinal("a=1".getBytes(StandardCharsets.UTF_8))), sign(3, "sec", "a=1").sign.toLowerCase());
        assertEquals(64, sign(5, "sec", "a=1").sign.length());
    }

    @Test
    public void clientSignWithoutAnAppSecretFails() {
        SignResult result = sign(4, null, "a=1");
        assertFalse(result.isSuccess());
        assertNull(result.sign);
    }

    @Test
    public void lbsCacheTextIsEncryptedAndDecryptedBack() {
        LauncherApplicationAgent.getInstance().setApplication(RuntimeEnvironment.getApplication());
        ContextWrapper context = RuntimeEnvironment.getApplication();
        String sealed = SecurityGuardEncryptor.encrypt(context, "34.33,108.94");
        assertNotEquals("34.33,108.94", sealed);
        assertEquals("34.33,108.94", SecurityGuardEncryptor.decrypt(context, sealed));
        assertEquals("34.33,108.94", EncryptUtil.decrypt(EncryptUtil.encrypt("34.33,108.94")));
        assertNull(EncryptUtil.decrypt("not sealed"));
    }

    @Test
    public void ijkPlayerReportsPreparedToTheWebView() {
        MediaPlayerImpl player = new MediaPlayerImpl(RuntimeEnvironment.getApplication());
        List<String> messages = new ArrayList<>();
        player.setListener((message, arg1, arg2, data) -> messages.add(message));
        player.execute("setDataSource", 0, 0, new Object[]{null, Uri.parse("https://h.busvendor.example/a.mp4"), null});
        player.execute("prepareAsync", 0, 0, null);
        assertEquals("[onPrepared]", messages.toString());
        assertEquals(false, player.execute("unknown", 0, 0, null));
    }

    @Test
    public void rpcMonitorRecordIsReportedAsASchemaLog() {
        MonitorLoggerModel model = new MonitorLoggerModel();
        model.setSubType("RPC");
        model.getExtParams().put("TARGET_HOST_SHORT", "gw");
        model.getExtParams().put("REQ_SIZE", "120ms");
        model.getExtParams().put("RPC_ALL_TIME", "abc");
        model.getExtParams().put("RESULT", "T");
        model.getExtParams().put("RETRY", "true");
        SchemaConvertUtils.reportRpcSchema(model);
        List<Message[]> logs = LoggerFactory.getMonitorLogger().schemaLogs;
        Message[] last = logs.get(logs.size() - 1);
        assertEquals("RPC", ((TextMessage) last[0]).text);
        SettingsMessage settings = (SettingsMessage) last[1];
        assertEquals("gw", settings.stringField34);
        assertEquals("", settings.stringField2);
        assertEquals(Integer.valueOf(120), settings.intField5);
        assertEquals(Double.valueOf(-1), settings.doubleField6);
        assertEquals(true, settings.boolField15);
        assertEquals(false, settings.boolField31);
        assertEquals(true, settings.boolField40);
        assertNull(settings.intField9);
    }
}
