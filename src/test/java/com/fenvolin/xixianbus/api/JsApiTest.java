/*
 * Calls every JS bridge method from a live web page and checks its effect. Before each test the
 * version code is set, the app is launched through LauncherActivity, the user is logged out, and a
 * CommonWebViewActivity opens as the calling page. The call helper sends an action through
 * MPNebula.callFromPage and idles the main looper, so synchronous answers are ready when it
 * returns. saveImage and payAction answer later, so their tests poll the same bridge context
 * instead. After each test the version code and login are reset, because both outlive a single
 * test.
 */
package com.fenvolin.xixianbus.api;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import app.bridge.NativeMethodRegistry;
import app.location.LoginManager2;
import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;
import backend.WebPaths;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.fenvolin.xixianbus.common.CommonWebViewActivity;
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent;
import com.fenvolin.xixianbus.common.model.LoginAccount;
import com.fenvolin.xixianbus.common.model.LoginInfo;
import com.fenvolin.xixianbus.core.H5Plugin;
import com.fenvolin.xixianbus.ui.activity.LauncherActivity;
import com.mpaas.nebula.adapter.api.MPNebula;

import com.fenvolin.xixianbus.code.activity.DigitalRMBActivity;
import com.fenvolin.xixianbus.code.fragment.BusCodeFragment;
import com.fenvolin.xixianbus.ui.activity.MainActivity;
import com.fenvolin.xixianbus.user.activity.LoginActivity;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge: registered at start, and each JsApi method called from a page through H5Plugin. */
@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * These are the method names the host must expose. The registration test checks that both the
     * native method registry and H5Plugin's registered events contain all of them.
     */
    static final List<String> METHODS = Arrays.asList("checkLocationState", "userLoginData", "userLoginDataV2",
            "goToRide", "jsApiOpenNumCurrency", "mobClickEventSetting", "openLocationSetting", "openPage",
            "saveImage", "payAction", "userLoginAgain");

    private Activity page;

    @Before
    public void openPage() {
        // A positive version code is set before launching, whereas the after-test reset uses -1 to
        // make the next start a first start.
        AppConfig.INSTANCE.setVersionCode(111);
        Screen.launch(LauncherActivity.class);
        // Every test starts logged out. Tests that need a user call logIn themselves.
        LoginManager2.INSTANCE.logout();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("title", "活动").putExtra("url", "https://h.busvendor.example/act.html");
        // setup() takes the page through create, start and resume, so it is live before any bridge
        // call targets it.
        page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    /** The app's store and login outlive one test: a later test starts as a first start again. */
    @org.junit.After
    public void forgetConsentAndLogin() {
        AppConfig.INSTANCE.setVersionCode(-1);
        app.location.LoginManager2.INSTANCE.logout();
    }

    private List<JSONObject> call(String action, JSONObject param) {
        // The returned context collects every answer sent for this one call. Idling lets answers
        // posted to the main thread arrive before they are read.
        H5BridgeContext context = MPNebula.callFromPage(page, action, param);
        ShadowLooper.idleMainLooper();
        return context.getSentResults();
    }

    /**
     * userLoginData maps these fields back as token from the login token, custId from the account
     * id, telephone from the login name and userName from the nickname.
     */
    private static void logIn() {
        LoginAccount account = new LoginAccount();
        account.setLoginAccountId("u100");
        account.setLoginName("13800000000");
        account.setNickName("小西");
        LoginInfo info = new LoginInfo();
        info.setLoginToken("token-100");
        info.setLoginAccount(account);
        LoginManager2.INSTANCE.login(info);
    }

    @Test
    public void startRegistersJsApisMethodsWithTheHost() {
        assertTrue(NativeMethodRegistry.Companion.getInstance().getMethodNames().containsAll(METHODS));
        MPNebula.PluginRegistration plugin = MPNebula.getRegisteredPlugins().stream()
                .filter(p -> H5Plugin.class.getName().equals(p.className)).findFirst().orElse(null);
        assertNotNull(plugin);
        assertTrue(plugin.events.containsAll(METHODS));
    }

    @Test
    public void checkLocationStateAnswersWhetherLocationIsGranted() {
        // Robolectric grants no permissions by default, so the first call answers false. Only
        // after ACCESS_FINE_LOCATION is granted does the answer turn true.
        assertEquals(false, call("checkLocationState", null).get(0).get("isLocationEnable"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(true, call("checkLocationState", null).get(0).get("isLocationEnable"));
    }

    @Test
    public void userLoginDataAnswersTheLoggedInUserOrNothing() {
        // When logged out, the page still gets exactly one answer, and that answer is empty.
        assertTrue(call("userLoginData", null).get(0).isEmpty());
        logIn();
        JSONObject data = call("userLoginData", null).get(0);
        assertEquals("token-100", data.get("token"));
        assertEquals("u100", data.get("custId"));
        assertEquals("13800000000", data.get("telephone"));
        assertEquals("小西", data.get("userName"));
    }

    @Test
    public void userLoginDataV2WhenLoggedOutAnswersAfterTheLogin() {
        // The context is kept rather than using call, because the logged-out answer only comes
        // after a LOGIN_SUCCESS event is posted on the default EventBus. It then arrives on this
        // same context.
        H5BridgeContext context = MPNebula.callFromPage(page, "userLoginDataV2", null);
        ShadowLooper.idleMainLooper();
        assertTrue(context.getSentResults().isEmpty());
        logIn();
        EventBusNotifyEvent event = new EventBusNotifyEvent();
        event.setAction("LOGIN_SUCCESS");
        EventBus.getDefault().post(event);
        ShadowLooper.idleMainLooper();
        assertEquals("token-100", context.getSentResults().get(0).get("token"));
    }

    @Test
    public void userLoginAgainLogsOutAndWaitsForANewLogin() {
        logIn();
        // userLoginAgain sends nothing back to the page. Its only shown effect is the logout.
        assertTrue(call("userLoginAgain", null).isEmpty());
        assertFalse(LoginManager2.INSTANCE.isLoggedIn());
    }

    @Test
    public void openLocationSettingOpensTheSystemsLocationSettings() {
        assertEquals(1, call("openLocationSetting", null).size());
        // The settings screen is started from the page itself, so the page's shadow holds the
        // started intent.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void openPageOpensAWebAddressThroughTheHost() {
        JSONObject param = new JSONObject();
        param.put("jumpUrl", "https://h.busvendor.example/news.html");
        assertEquals(1, call("openPage", param).size());
        List<MPNebula.StartRequest> requests = MPNebula.getStartRequests();
        // Start requests pile up across calls, so only the last one is checked.
        assertEquals("https://h.busvendor.example/news.html", requests.get(requests.size() - 1).url);
    }

    @Test
    public void saveImageDownloadsTheImageAndAnswersTrue() throws Exception {
        JSONObject param = new JSONObject();
        // The image comes from the test server named by the app.server system property, so the
        // download really runs.
        param.put("imageUrl", System.getProperty("app.server") + WebPaths.IMAGE + "?color=FF0000&w=8&h=8");
        H5BridgeContext context = MPNebula.callFromPage(page, "saveImage", param);
        // The download answers off the main thread. The loop polls up to 100 times at 50 ms (about
        // five seconds), idling the main looper each round so a posted answer can run. If no
        // answer comes, get(0) fails.
        for (int i = 0; i < 100 && context.getSentResults().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, context.getSentResults().get(0).get("result"));
    }

    private JSONObject pay(String channelId) throws InterruptedException {
        JSONObject param = new JSONObject();
        param.put("channelId", channelId);
        param.put("tn", "order-1");
        H5BridgeContext context = MPNebula.callFromPage(page, "payAction", param);
        // This polls the same way, up to 100 rounds of 20 ms (about two seconds).
        for (int i = 0; i < 100 && context.getSentResults().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return context.getSentResults().get(0);
    }

    @Test
    public void payActionAnswersThePaymentsOutcome() throws Exception {
        // With no stubbed answer, payStatus is 6001. Once PayTask is set to answer resultStatus
        // "9000", payStatus is the integer 9000, so the page gets the payment result status as a
        // number.
        assertEquals(6001, pay("1").get("payStatus"));
        java.util.Map<String, String> paid = new java.util.HashMap<>();
        paid.put("resultStatus", "9000");
        com.alipay.sdk.app.PayTask.setAnswer(paid);
        try {
            assertEquals(9000, pay("1").get("payStatus"));
        } finally {
            // The stub is cleared even when the assertion fails, so later tests see PayTask's
            // default answer again.
            com.alipay.sdk.app.PayTask.setAnswer(null);
        }
    }

    private List<Intent> startedActivities() {
        List<Intent> started = new java.util.ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) started.add(next);
        return started;
    }

    @Test
    public void goToRideOpensTheMainScreenOnceAtTheRideCodeTab() throws InterruptedException {
        // Clearing the open-ad info lets the launch land on MainActivity, which the next assertion
        // requires.
        AppConfig.INSTANCE.clearOpenAdInfo();
        Activity main = Screen.launch(LauncherActivity.class).activity;
        assertTrue(main instanceof MainActivity);
        // This drops the intents started by the launch, so only those caused by goToRide are
        // counted.
        startedActivities();
        assertEquals(1, call("goToRide", null).size());
        List<Intent> started = startedActivities();
        // Exactly one intent must be started, which is the "once" in the test's name.
        assertEquals(1, started.size());
        // MainActivity is single-task: the running one gets the intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, started.get(0));
        ShadowLooper.idleMainLooper();
        ViewPager pager = main.findViewById(com.fenvolin.xixianbus.R.id.viewpager);
        // Tab index 2 is the ride code tab. The adapter's item there must be a BusCodeFragment.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof BusCodeFragment);
        // The Home tab's requests end before the next test starts.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private List<String> startedClasses() {
        List<String> names = new java.util.ArrayList<>();
        for (Intent intent : startedActivities()) names.add(intent.getComponent().getClassName());
        return names;
    }

    @Test
    public void jsApiOpenNumCurrencyOpensDigitalRmbOnlyWhenLoggedIn() {
        // Earlier intents are drained first, so the list below holds only what this call started.
        startedActivities();
        assertEquals(1, call("jsApiOpenNumCurrency", null).size());
        // While logged out, the call starts LoginActivity and nothing else.
        assertEquals(Arrays.asList(LoginActivity.class.getName()), startedClasses());
        logIn();
        call("jsApiOpenNumCurrency", null);
        // Once logged in, the test only checks that DigitalRMBActivity is among the started
        // activities.
        assertTrue(startedClasses().contains(DigitalRMBActivity.class.getName()));
    }
}
