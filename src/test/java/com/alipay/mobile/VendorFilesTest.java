/*
 * Calls vendor classes directly, the way the mini-app host calls them, and checks their results.
 * The cases covered are request signing by type, location-text encryption, media-player callbacks,
 * RPC monitor records turned into schema logs, web-resource retry, one-off location, UC core
 * download, image upload, file paths and hidden image marks. The class-rule backend serves the
 * files that the retry, download and upload tests fetch from the app.server address. Tests that
 * change static state, such as H5Utils providers or the device location, put it back in a finally
 * block so later tests see the defaults.
 */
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
import com.alipay.mobile.nebulauc.impl.ExoPlayerImpl;
import com.alipay.mobile.nebulauc.impl.MediaPlayerImpl;
import com.alipay.mobile.nebulauc.impl.YoukuPlayerImpl;

import app.start.BackendRule;
import backend.WebPaths;

import android.os.Bundle;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import android.graphics.Bitmap;

import com.alipay.mobile.aompfilemanager.AompFileUtils;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.service.impl.BeeImageServiceImpl;
import com.alipay.mobile.aompfilemanager.upload.ImageUploadUtils;
import com.alipay.mobile.nebula.provider.H5LoginProvider;
import com.alipay.mobile.mpaas.adapter.MPLocation;
import com.alipay.mobile.nebulauc.dynamic.DynamicUcHelper;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.web.H5FallbackRetryInputStream;
import com.alipay.mobile.nebulacore.web.H5InputStream;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.mpaas.adapter.lbs.MPLBSAdapter;
import com.mpaas.adapter.lbs.MPLBSAdapterLocationListener;

import org.junit.ClassRule;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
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
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Writes two lowercase digits per byte; Formatter treats a negative Byte as unsigned, so -1
     * becomes ff, and a 32-byte digest gives 64 characters.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /**
     * Fills a SignRequest and signs it in the same call; type, secret and content are passed
     * unchanged.
     */
    private static SignResult sign(int type, String appSec, String content) {
        SignRequest request = new SignRequest();
        request.signType = type;
        request.appSec = appSec;
        request.content = content;
        return ClientSignUtil.clientSign(request);
    }

    @Test
    public void clientSignSignsByItsType() throws Exception {
        // The digest types are expected to hash the secret and the content joined by &, here
        // sec&a=1, while type 3 uses the secret as the HMAC key over the content alone.
        byte[] joined = "sec&a=1".getBytes(StandardCharsets.UTF_8);
        // toLowerCase makes the check pass whether the library prints hex in upper or lower case.
        assertEquals(hex(MessageDigest.getInstance("SHA-256").digest(joined)), sign(4, "sec", "a=1").sign.toLowerCase());
        assertEquals(hex(MessageDigest.getInstance("MD5").digest(joined)), sign(0, "sec", "a=1").sign.toLowerCase());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("sec".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        assertEquals(hex(mac.doFinal("a=1".getBytes(StandardCharsets.UTF_8))), sign(3, "sec", "a=1").sign.toLowerCase());
        // Type 5 is checked only by its length, 64 characters, not by its value.
        assertEquals(64, sign(5, "sec", "a=1").sign.length());
    }

    @Test
    public void clientSignWithoutAnAppSecretFails() {
        // A null secret gives a failed result with no sign instead of an exception.
        SignResult result = sign(4, null, "a=1");
        assertFalse(result.isSuccess());
        assertNull(result.sign);
    }

    @Test
    public void lbsCacheTextIsEncryptedAndDecryptedBack() {
        // The application is set on LauncherApplicationAgent first, as in the other tests here
        // that reach the host.
        LauncherApplicationAgent.getInstance().setApplication(RuntimeEnvironment.getApplication());
        ContextWrapper context = RuntimeEnvironment.getApplication();
        String sealed = SecurityGuardEncryptor.encrypt(context, "34.33,108.94");
        // Encrypted text must differ from the input and decrypt back to it; EncryptUtil is checked
        // the same way, without a context.
        assertNotEquals("34.33,108.94", sealed);
        assertEquals("34.33,108.94", SecurityGuardEncryptor.decrypt(context, sealed));
        assertEquals("34.33,108.94", EncryptUtil.decrypt(EncryptUtil.encrypt("34.33,108.94")));
        // Text that was never encrypted decrypts to null instead of throwing.
        assertNull(EncryptUtil.decrypt("not sealed"));
    }

    @Test
    public void ijkPlayerReportsPreparedToTheWebView() {
        MediaPlayerImpl player = new MediaPlayerImpl(RuntimeEnvironment.getApplication());
        List<String> messages = new ArrayList<>();
        // The listener keeps only the message name, so the expected list is compared through its
        // toString.
        player.setListener((message, arg1, arg2, data) -> messages.add(message));
        // setDataSource takes its Uri as the second element of the object array; the first and
        // third are null here.
        player.execute("setDataSource", 0, 0, new Object[]{null, Uri.parse("https://h.busvendor.example/a.mp4"), null});
        player.execute("prepareAsync", 0, 0, null);
        // onPrepared arrives during prepareAsync itself, with no looper idle, and is the only
        // message so far.
        assertEquals("[onPrepared]", messages.toString());
        // An action the player does not know returns false instead of throwing.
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
        // schemaLogs keeps every schema record logged; the last is this call's, a TextMessage with
        // the subtype followed by the SettingsMessage.
        List<Message[]> logs = LoggerFactory.getMonitorLogger().schemaLogs;
        Message[] last = logs.get(logs.size() - 1);
        assertEquals("RPC", ((TextMessage) last[0]).text);
        SettingsMessage settings = (SettingsMessage) last[1];
        assertEquals("gw", settings.stringField34);
        // A string field the record gives no value for becomes an empty string, not null.
        assertEquals("", settings.stringField2);
        assertEquals(Integer.valueOf(120), settings.intField5);
        // doubleField6 is expected to be -1 while intField9 stays null, so unset numbers are not
        // all handled the same way.
        assertEquals(Double.valueOf(-1), settings.doubleField6);
        assertEquals(true, settings.boolField15);
        assertEquals(false, settings.boolField31);
        assertEquals(true, settings.boolField40);
        assertNull(settings.intField9);
    }

    /** A web resource whose address fails is fetched once more from the app's retry host, with the same path. */
    @Test
    public void webResourceIsRetriedOnceOnTheAppsRetryHost() throws Exception {
        LauncherApplicationAgent.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // A one-element array lets the provider lambda see a value the test changes later; the
        // retry URL is a JSON array text holding the backend address as its only entry.
        String[] retryUrl = {"[\"" + System.getProperty("app.server") + "\"]"};
        // The lambda ignores the appId it is given and returns a new AppInfo each time.
        H5Utils.setProvider(H5AppProvider.class.getName(), (H5AppProvider) appId -> {
            AppInfo info = new AppInfo();
            info.downloadRetryUrl = retryUrl[0];
            return info;
        });
        List<String> events = new ArrayList<>();
        H5InputStream.H5InputListener listener = new H5InputStream.H5InputListener() {
            public void onInputOpen(H5InputStream stream) { events.add("open"); }
            public void onInputException() { events.add("exception"); }
            public void onInputClose(H5InputStream stream) { events.add("close"); }
        };
        try {
            // Port 1 on the loopback host is expected to refuse the connection, so the first fetch
            // fails and the retry host is tried with the same path.
            String failing = "http://127.0.0.1:1/" + WebPaths.IMAGE;
            H5FallbackRetryInputStream in = new H5FallbackRetryInputStream(failing, "2021000001", listener);
            // 0x89 followed by P is how a PNG file starts, so these bytes came from the image path
            // on the retry host.
            assertEquals(0x89, in.read());
            assertEquals('P', in.read());
            // The status code is the successful retry's 200, not that of the failed first attempt.
            assertEquals(200, in.getStatusCode());
            in.close();
            // The failed first attempt adds no exception event; only the retried stream's open and
            // its close are reported.
            assertEquals("[open, close]", events.toString());
            events.clear();
            // With an ftp retry host the second attempt fails too, and the constructor alone
            // reports the exception, before any read.
            retryUrl[0] = "ftp://127.0.0.1/";
            new H5FallbackRetryInputStream(failing, "2021000001", listener);
            assertEquals("[exception]", events.toString());
        } finally {
            // Clearing the provider in finally keeps this lambda from answering later tests.
            H5Utils.setProvider(H5AppProvider.class.getName(), null);
        }
    }

    /** The LBS adapter's one-off location, with and without the address, and the last fix kept as a cache. */
    @Test
    public void lbsAdapterLocatesOnceThroughTheHostsLocationService() {
        LauncherApplicationAgent.getInstance().setApplication(RuntimeEnvironment.getApplication());
        List<MPLocation> fixes = new ArrayList<>();
        List<Integer> failures = new ArrayList<>();
        MPLBSAdapterLocationListener listener = new MPLBSAdapterLocationListener() {
            public void onLocationFailed(int errorCode) { failures.add(errorCode); }
            public void onLocationUpdate(MPLocation location) { fixes.add(location); }
        };
        // Sets the fix that AMapLocationClient returns, including the city and district that the
        // geo request is expected to pass on.
        AMapLocationClient.setDeviceLocation(new AMapLocation(34.33, 108.70)
                .setPlace("陕西省", "西安市", "029", "未央区", "610112", null, null, null, null));
        try {
            // The first request asks for the address and the second does not, so only fix 0
            // carries the city and fix 1 has an empty one.
            MPLBSAdapter.doRequestOnceLocationWithGeo(RuntimeEnvironment.getApplication(), listener, MPLBSAdapter.createOnceLocationParams(true));
            MPLBSAdapter.doRequestOnceLocation(RuntimeEnvironment.getApplication(), listener, MPLBSAdapter.createOnceLocationParams("bus", false));
            // Idling the main looper before checking lets any answers posted to it arrive.
            ShadowLooper.idleMainLooper();
            assertEquals(2, fixes.size());
            assertEquals(34.33, fixes.get(0).getLatitude(), 1e-9);
            assertEquals("西安市", fixes.get(0).getCity());
            assertEquals("", fixes.get(1).getCity());
            // The last fix is kept as a cache and read back here with the device's longitude.
            assertEquals(108.70, MPLBSAdapter.getLastKnownLocation().getLongitude(), 1e-9);
        } finally {
            // The device location is cleared in finally, so the request below finds none.
            AMapLocationClient.setDeviceLocation(null);
        }
        // With no device location, this request reports one failure through onLocationFailed.
        MPLBSAdapter.doRequestOnceLocation(RuntimeEnvironment.getApplication(), listener, MPLBSAdapter.createOnceLocationParams(false));
        ShadowLooper.idleMainLooper();
        assertEquals(1, failures.size());
    }

    /** The UC core is downloaded through the host's download service into plugins_lib; only its version may init. */
    @Test
    public void ucCoreIsDownloadedThenInitsOnlyAtItsVersion() throws Exception {
        LauncherApplicationAgent.getInstance().setApplication(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        TransportCallback callback = new TransportCallback() {
            public void onPreExecute(Request request) { }
            public void onPostExecute(Request request, Response response) { events.add("done"); }
            public void onProgressUpdate(Request request, double percentageComplete) { }
            public void onCancelled(Request request) { }
            public void onFailed(Request request, int httpStatus, String info) { events.add("failed " + httpStatus); }
        };
        Bundle params = new Bundle();
        params.putString("coreVersion", "3.22");
        params.putString("url", System.getProperty("app.server") + WebPaths.IMAGE);
        // The classifier is the file name inside plugins_lib; a name that climbs out with ../ is
        // expected to leave no core that can init.
        params.putString("classifier", "../libwebviewuc.so");
        DynamicUcHelper.downloadUcCore(params, callback);
        // Right after the rejected download, 3.22 still cannot init.
        assertFalse(DynamicUcHelper.canInit("3.22"));
        params.putString("classifier", "libwebviewuc.so");
        DynamicUcHelper.downloadUcCore(params, callback);
        // The download runs on another thread; the test polls every 50 ms for up to 100 rounds,
        // about five seconds, until done or failed is recorded.
        for (int i = 0; i < 100 && events.isEmpty(); i++) Thread.sleep(50);
        assertEquals("[done]", events.toString());
        java.io.File core = new java.io.File(RuntimeEnvironment.getApplication().getDir("plugins_lib", 0), "libwebviewuc.so");
        // The saved core holds the downloaded image bytes, and & 0xff turns the signed first byte
        // into 137, that is 0x89, for the comparison.
        assertEquals(0x89, java.nio.file.Files.readAllBytes(core.toPath())[0] & 0xff);
        assertEquals(true, DynamicUcHelper.canInit("3.22"));
        // Only the version given at download, 3.22, may init; 3.21 is refused.
        assertFalse(DynamicUcHelper.canInit("3.21"));
    }

    /** The Exo audio player prepares on its source and drops seeks past the known duration. */
    @Test
    public void exoPlayerPreparesOnItsSourceAndDropsSeeksPastTheDuration() {
        ExoPlayerImpl player = new ExoPlayerImpl(RuntimeEnvironment.getApplication());
        List<String> messages = new ArrayList<>();
        // Each message is kept with its first argument, giving texts such as onPrepared 0.
        player.setListener((message, arg1, arg2, data) -> messages.add(message + " " + arg1));
        player.execute("setDataSource", 0, 0, new Object[]{null, Uri.parse("https://h.busvendor.example/a.mp3"), null});
        // The looper is idled after setDataSource, so posted preparation messages arrive before
        // the seek.
        ShadowLooper.idleMainLooper();
        player.execute("seekTo", 10, 0, null);
        // No message follows the seek to 10, so it was dropped and the list holds only the two
        // preparation messages.
        assertEquals("[onPrepared 0, onBufferingUpdate 100]", messages.toString());
        try {
            // A data source given as a String instead of a Uri must throw a RuntimeException; fail
            // ends the test if it does not.
            player.execute("setDataSource", 0, 0, new Object[]{null, "not a uri", null});
            org.junit.Assert.fail();
        } catch (RuntimeException expected) {
        }
    }

    /** The Youku player plays http sources directly; a bare video id has no address here and is an error. */
    @Test
    public void youkuPlayerPlaysAddressesDirectlyAndReportsAnIdItCannotFetch() {
        LauncherApplicationAgent.getInstance().setApplication(RuntimeEnvironment.getApplication());
        List<String> messages = new ArrayList<>();
        YoukuPlayerImpl player = new YoukuPlayerImpl(RuntimeEnvironment.getApplication());
        player.setListener((message, arg1, arg2, data) -> messages.add(message));
        player.execute("setDataSource", 0, 0, new Object[]{null, Uri.parse("https://h.busvendor.example/a.mp4"), null});
        player.execute("prepareAsync", 0, 0, null);
        // An https Uri is played directly: prepareAsync reports onPreparing, then onPrepared.
        assertEquals("[onPreparing, onPrepared]", messages.toString());
        messages.clear();
        player.execute("setDataSource", 0, 0, new Object[]{null, Uri.parse("XMTIzNDU2"), null});
        player.execute("prepareAsync", 0, 0, null);
        // A bare id with no scheme cannot be fetched here, so preparing reports onPreparing and
        // then onError.
        assertEquals("[onPreparing, onError]", messages.toString());
    }

    /** An image is uploaded through the host's RPC service with its size read from the content; a refused upload gives null. */
    @Test
    public void imageUploadGoesThroughTheHostsFileServiceWithItsSize() throws Exception {
        byte[] png;
        // The PNG is fetched from the backend's image path with w=8 and h=6, so the size read from
        // the content must come out as 8 by 6.
        try (java.io.InputStream in = new java.net.URL(System.getProperty("app.server") + WebPaths.IMAGE + "?w=8&h=6").openStream()) {
            png = in.readAllBytes();
        }
        // The upload takes the image as Base64 text without line breaks.
        String content = android.util.Base64.encodeToString(png, android.util.Base64.NO_WRAP);
        ImageUploadUtils.UploadResult result = ImageUploadUtils.uploadImage("tinyApp", "public", "ref1", content);
        assertEquals(8, result.width);
        assertEquals(6, result.height);
        assertEquals(1000, result.resultStatus);
        // The path starts with sfs/ and the app id, and bindId starts with the reference id and a
        // colon.
        assertEquals(true, result.path.startsWith("sfs/tinyApp/"));
        assertEquals(true, result.bindId.startsWith("ref1:"));
        // With this other content under a new reference, the upload is refused and returns null
        // instead of a result.
        assertNull(ImageUploadUtils.uploadImage("tinyApp", "public", "ref2", "bm90IGFuIGltYWdl"));
    }

    /** A mini-app's file addresses: resource URLs and bare local ids become paths through the host's media service. */
    @Test
    public void fileUtilsTurnResourceUrlsAndLocalIdsIntoPaths() {
        String id = AompFileUtils.encodeToLocalId("/sdcard/Download/a.pdf");
        // stripFileScheme maps an encodeToLocalId id back to the path, both inside a resource URL
        // with an extension and as a bare id on the next line.
        assertEquals("/sdcard/Download/a.pdf", AompFileUtils.stripFileScheme("https://resource/" + id + ".pdf"));
        assertEquals("/sdcard/Download/a.pdf", AompFileUtils.stripFileScheme(id));
        // A resource URL whose id was not produced by encodeToLocalId resolves to null.
        assertNull(AompFileUtils.resolveFilePath("https://resource/apml999.image"));
        // A file URL loses only its scheme and keeps the leading slash.
        assertEquals("/sdcard/b.txt", AompFileUtils.stripFileScheme("file:///sdcard/b.txt"));
        // A path with an image directory classifies as image even with a pdf extension; otherwise
        // the extension decides, as the next line shows.
        assertEquals("image", AompFileUtils.classifyFileType("/sdcard/image/b.pdf"));
        assertEquals("pdf", AompFileUtils.classifyFileType("/sdcard/b.pdf"));
        // getCurrentUserId reads the user from the H5LoginProvider, which is set only inside this
        // try and cleared afterwards.
        H5Utils.setProvider(H5LoginProvider.class.getName(), (H5LoginProvider) () -> "u100");
        try {
            assertEquals("u100", AompFileUtils.getCurrentUserId());
        } finally {
            H5Utils.setProvider(H5LoginProvider.class.getName(), null);
        }
    }

    /** The image service marks and reads images only between its onCreate and onDestroy. */
    @Test
    public void imageServiceMarksAndReadsOnlyWhileCreated() throws Exception {
        // The listeners may run on other threads, so results pass through a blocking queue and are
        // read with timeouts.
        java.util.concurrent.BlockingQueue<Object> results = new java.util.concurrent.LinkedBlockingQueue<>();
        IAddMarkListener added = new IAddMarkListener() {
            public void onAddMarkSuccess(Bitmap marked) { results.add(marked); }
            public void onAddMarkFailed(int code, String message) { results.add(message); }
        };
        IReadMarkListener read = new IReadMarkListener() {
            public void onReadMarkSuccess(byte[] token) { results.add(new String(token, StandardCharsets.UTF_8)); }
            public void onReadMarkFailed(int code, String message) { results.add("failed " + message); }
        };
        BeeImageServiceImpl service = new BeeImageServiceImpl();
        Bitmap image = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        byte[] token = "u100".getBytes(StandardCharsets.UTF_8);
        // This call comes before onCreate and must put nothing on the queue; otherwise the next
        // poll would not get the marked bitmap from the second call.
        service.addHiddenMark(RuntimeEnvironment.getApplication(), image, token, null, added, null);
        service.onCreate(null);
        service.addHiddenMark(RuntimeEnvironment.getApplication(), image, token, null, added, null);
        // Waits up to five seconds; on a timeout the null reaches readHiddenMark as the image.
        Bitmap marked = (Bitmap) results.poll(5, java.util.concurrent.TimeUnit.SECONDS);
        service.readHiddenMark(RuntimeEnvironment.getApplication(), marked, null, read, null);
        // Reading the mark gives back the token bytes, decoded as UTF-8 to u100.
        assertEquals("u100", results.poll(5, java.util.concurrent.TimeUnit.SECONDS));
        service.onDestroy(null);
        service.readHiddenMark(RuntimeEnvironment.getApplication(), marked, null, read, null);
        // After onDestroy the read sends nothing within 200 ms, neither success nor failure.
        assertNull(results.poll(200, java.util.concurrent.TimeUnit.MILLISECONDS));
    }
}
