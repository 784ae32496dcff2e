/*
 * Tests the ride-code tab of the main screen against the BackendRule server. They cover the login
 * prompt, a new user without a pay channel, a signed channel that shows a scannable signed code
 * and refreshes it, logout clearing the code, banners and links opening mini-app pages, three
 * attempts at opening the card, and a health-code scan that recolours the code. open() starts
 * MainActivity and taps tab 2, and fragment() finds the BusCodeFragment in it. qr() reads the
 * shown bitmap, scanned() decodes it and checks both of its signatures, and sent() counts one
 * user's requests by path. Before each test, LiveDataBus's channels are cleared and the user is
 * logged out, so earlier posts and logins carry no state over.
 */
package com.fenvolin.xixianbus.code.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.android.phone.scancode.export.adapter.MPScan;
import com.fenvolin.xixianbus.code.R;
import com.fenvolin.xixianbus.common.model.LoginAccount;
import com.fenvolin.xixianbus.common.model.LoginInfo;
import com.fenvolin.xixianbus.ui.activity.MainActivity;
import com.jalrodex.TQR.ridingcodelib.crypto.CodeCrypto;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.youth.banner.Banner;
import com.jalrodex.TQR.ridingcodelib.ec.core.HexUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.bus.lib.code.qrcode.OfflineCodeParser;
import app.location.LocationManager;
import app.location.LoginManager2;
import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;

import static android.os.Looper.getMainLooper;
import static com.jalrodex.TQR.ridingcodelib.RidingCodeTest.dark;
import static com.jalrodex.TQR.ridingcodelib.RidingCodeTest.decode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ride-code tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusCodeFragmentTest {
    /**
     * One backend serves the whole class. JUnit requires a class rule to be a public static field.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** A new start of the app has a new LiveDataBus: a post an earlier test left queued blocks its channel's later posts. */
    @Before
    public void freshStart() throws Exception {
        // The channel map is private, so reflection makes it reachable, and clearing it leaves
        // every channel empty for this test.
        java.lang.reflect.Field channels = app.livedata.LiveDataBus.class.getDeclaredField("liveDataMap");
        channels.setAccessible(true);
        ((java.util.Map<?, ?>) channels.get(app.livedata.LiveDataBus.Companion.getInstance())).clear();
        // Logging out here too means each test starts logged out, whatever ran before it.
        logout();
    }

    @After
    public void logout() {
        LoginManager2.INSTANCE.logout();
        // deliver the posted logout now, while this test's main looper runs it
        shadowOf(getMainLooper()).idle();
    }

    static void login(String userId) {
        LoginAccount account = new LoginAccount();
        account.setLoginAccountId(userId);
        // The login name is always the same, so only the account id tells the users apart in
        // request bodies.
        account.setLoginName("13800000000");
        LoginInfo info = new LoginInfo();
        info.setLoginAccount(account);
        LoginManager2.INSTANCE.login(info);
    }

    /** The app's main screen, on its tab 2 (刷码乘车) as a tap on the tab bar opens it. */
    static Screen open() {
        // Version 111 is set before MainActivity is built, since the main screen reads it on
        // start.
        AppConfig.INSTANCE.setVersionCode(111);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Child 2 of the tab bar is the ride-code tab, and the following idle lets the fragment
        // attach.
        main.getBinding().tabBar.getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        return new Screen(main);
    }

    static BusCodeFragment fragment(Screen screen) {
        // The first BusCodeFragment found is returned. If there is none, the test fails.
        for (Fragment f : ((MainActivity) screen.activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BusCodeFragment) return (BusCodeFragment) f;
        }
        throw new AssertionError("no ride-code tab");
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 300 rounds with 50 ms sleeps give about fifteen seconds before the test fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("never: " + what);
    }

    static Bitmap qr(Screen screen) {
        ImageView code = (ImageView) fragment(screen).getBinding().ivUnable;
        // The method returns null when the image shows no bitmap, which the tests treat as "no
        // code shown".
        return code.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) code.getDrawable()).getBitmap() : null;
    }

    /** The code a QR reader takes from the screen, checked as a whole signed code. */
    static OfflineCodeParser.OfflineCode scanned(Screen screen) throws Exception {
        // The QR image is decoded to bytes, turned into hex, and parsed as an offline code.
        OfflineCodeParser.OfflineCode code = OfflineCodeParser.parse(HexUtil.encode(decode(qr(screen))));
        // The code's own signature is checked with the public key the code carries.
        assertTrue(new CodeCrypto().verifySign(code.signedHex(), code.signature, code.publicKey));
        String issuer = code.issuerInfo;
        // The last 128 hex characters of the issuer info are a signature over everything before
        // them, checked with the server's key. For a 300-character issuer info, characters 0 to
        // 171 are the signed part.
        assertTrue(new CodeCrypto().verifySign(issuer.substring(0, issuer.length() - 128), issuer.substring(issuer.length() - 128), backend.server.rideCode.publicKey()));
        return code;
    }

    @Test
    public void notLoggedInShowsTheLoginPrompt() throws Exception {
        Screen screen = open();
        waitFor("login prompt", () -> screen.texts().contains("您还未登录"));
        List<String> texts = screen.texts();
        assertTrue(texts.toString(), texts.contains("去登录"));
        // the tip (shown from status 30 on) is the tip's text, not the button's
        assertEquals("登录后即可使用乘车码", screen.activity.getString(fragment(screen).getViewModel().getErrorTipsRes().getValue()));
        // With no login, no code image is shown.
        assertNull(qr(screen));
    }

    @Test
    public void newUserIsAskedToSetAPayChannel() throws Exception {
        login("u-tab-2");
        Screen screen = open();
        waitFor("pay-channel prompt", () -> screen.texts().contains("请设置支付渠道"));
        assertTrue(screen.texts().contains("去设置"));
        assertFalse(screen.texts().contains("刷新成功"));
        assertNull(qr(screen));
        // Exactly one account-info request was sent for this user.
        assertEquals(1, sent("account/info", "u-tab-2"));
    }

    @Test
    public void signedChannelShowsTheCodeAndRefreshes() throws Exception {
        login("u-tab-3");
        backend.server.rideCode.signChannel("u-tab-3", "1");
        Screen screen = open();
        waitFor("code", () -> qr(screen) != null);
        // the card was opened on the way (30202), then the issuer data signed
        assertEquals(1, sent("selfOpenCard", "u-tab-3"));
        // The first code is kept so a refresh can be recognised by its different signature.
        OfflineCodeParser.OfflineCode first = scanned(screen);
        // A normal code draws its dark modules in opaque black.
        assertEquals(0xff000000, dark(qr(screen)));
        assertTrue(screen.texts().contains("刷新成功"));
        // no login prompt beside the code
        assertFalse(screen.texts().toString(), screen.texts().contains("您还未登录") || screen.texts().contains("去登录"));

        // Tapping the status text asks for a new code.
        screen.activity.findViewById(R.id.code_status_text).performClick();
        // uncheckedDecode returns empty bytes instead of throwing, so an image that cannot be
        // decoded during the swap does not end the wait.
        waitFor("new code", () -> qr(screen) != null && !first.signature.equals(
                OfflineCodeParser.parse(HexUtil.encode(uncheckedDecode(qr(screen)))).signature));
        // A refreshed code is still signed with the same public key.
        assertEquals(first.publicKey, scanned(screen).publicKey);

        // logging out takes the code off the screen and asks to log in again
        LoginManager2.INSTANCE.logout();
        waitFor("code cleared", () -> qr(screen) == null);
        // After logout the view model's status code is 20.
        assertEquals(20, (int) fragment(screen).getViewModel().getStatusCode().getValue());
    }

    @Test
    public void bannersCardNoteCustomBusCodeAndBillOpenTheirPages() throws Exception {
        login("u-tab-5");
        Screen screen = open();
        Banner banner = fragment(screen).getBinding().bannerView;
        // The wait is for both banners, not just the first.
        waitFor("MODE55 banners", () -> banner.getRealCount() == 2);
        // Earlier start requests are counted so that only those from this test are compared.
        int before = MPNebula.getStartRequests().size();
        // ViewPager2's first child is the RecyclerView that holds the banner pages.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor("banner page", () -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        screen.activity.findViewById(R.id.customized_bus_code).performClick();
        screen.activity.findViewById(R.id.bus_bill).performClick();
        screen.activity.findViewById(R.id.code_more).performClick();
        shadowOf(getMainLooper()).idle();
        // The four taps happen in order (banner, custom bus code, bill, then card note from the
        // more menu), so the start requests at indexes 0 to 3 follow that order.
        press(screen, "卡片说明");
        List<MPNebula.StartRequest> opened = MPNebula.getStartRequests().subList(before, MPNebula.getStartRequests().size());
        assertEquals("2021000000000055", opened.get(0).appId);
        assertEquals("pages/index/index", opened.get(0).params.getString("page"));
        assertEquals("YOUR_CHECK_TICKET_MINI_APP_ID", opened.get(1).appId);
        assertEquals("pages/index/checkTicket/checkTicket", opened.get(1).params.getString("page"));
        assertEquals("YOUR_ORDER_LIST_MINI_APP_ID", opened.get(2).appId);
        assertEquals("https://h.buscard.example/BB54394D473592E3/cardExp.html", opened.get(3).url);
        // The card note opens a URL and also starts an activity.
        assertTrue(opened.get(3).activityStarted);
    }

    @Test
    public void openingTheCardIsTriedThreeTimes() throws Exception {
        login("u-tab-frozen");
        backend.server.rideCode.signChannel("u-tab-frozen", "1");
        backend.server.rideCode.freezeCard("u-tab-frozen");
        Screen screen = open();
        waitFor("network error", () -> screen.texts().contains("网络异常，点击重试"));
        // Opening the card is attempted three times for a frozen card before the error is shown.
        assertEquals(3, sent("selfOpenCard", "u-tab-frozen"));
    }

    @Test
    public void healthCodeScanSendsThePositionAndColoursTheCode() throws Exception {
        login("u-tab-4");
        backend.server.rideCode.signChannel("u-tab-4", "2");
        Screen screen = open();
        waitFor("code", () -> qr(screen) != null);
        // The camera permission is granted so the scan starts without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LocationManager.latitude = 34.33;
        LocationManager.longitude = 108.71;
        // This is the scan result the next scan returns.
        MPScan.setNextScanResult("https://health.example/scan?qrCode=HC610400002");
        screen.activity.findViewById(R.id.ll_health_code).performClick();
        // A code coloured by the health scan draws its dark modules in 0xffFFA151.
        waitFor("amber code", () -> qr(screen) != null && dark(qr(screen)) == 0xffFFA151);
        // The first health query recorded carries the position set above and the scanned code.
        com.google.gson.JsonObject query = backend.server.rideCode.requests.get("health/query").get(0);
        assertEquals("34.33", query.get("latitude").getAsString());
        assertEquals("HC610400002", query.get("qrCode").getAsString());
        // The recoloured code is still a valid signed code.
        scanned(screen);
    }

    /**
     * Taps the text in the topmost window that shows it, without following the pages it starts:
     * Home's popups and the permission prompt may land over the dialog that holds it.
     */
    static void press(Screen screen, String text) {
        List<View> roots = screen.roots();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The search runs from the topmost root down and stops at the first root with any match.
        // Matching is by contained text, ignoring case, and get(0) fails the test if nothing
        // matched.
        for (int i = roots.size() - 1; i >= 0 && found.isEmpty(); i--) {
            roots.get(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        found.get(0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** How many requests to the path the user's app sent. */
    static long sent(String path, String userId) {
        // Only request bodies that carry this userId are counted. A path with no requests counts
        // as zero.
        return backend.server.rideCode.requests.getOrDefault(path, java.util.Collections.emptyList()).stream()
                .filter(b -> b.has("userId") && userId.equals(b.get("userId").getAsString())).count();
    }

    static byte[] uncheckedDecode(Bitmap bitmap) {
        try {
            return decode(bitmap);
        } catch (Exception e) {
            // Any failure to decode gives an empty array, so a caller polling the image can simply
            // try again.
            return new byte[0];
        }
    }
}
