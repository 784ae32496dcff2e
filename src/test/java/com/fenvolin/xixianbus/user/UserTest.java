/*
 * Robolectric tests that drive the user screens (login, third-party auth, profile, about, card
 * pack, reviews and settings) against the backend of the BackendRule class rule. setUp logs out,
 * binds UserPaths to that server, points ARouter at this test's application and registers for
 * EventBus; tearDown undoes each step. Background work reaches the UI by posting to the main
 * looper, so waitUntil and settle idle that looper while polling. smsLogin fills the login form
 * with the image and SMS codes the server recorded. Tests check toasts, the LoginManager2 session,
 * bus events, started intents and server records.
 */
package com.fenvolin.xixianbus.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.livedata.LiveDataBus;
import app.location.LoginManager2;
import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;
import backend.UserPaths;

import com.alipay.sdk.app.AuthTask;
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent;
import com.fenvolin.xixianbus.common.model.LoginInfo;
import com.fenvolin.xixianbus.user.activity.AboutActivity;
import com.fenvolin.xixianbus.user.activity.EditUserInfoActivity;
import com.fenvolin.xixianbus.user.activity.MyReviewActivity;
import com.fenvolin.xixianbus.user.activity.PushReviewSubmitActivity;
import com.fenvolin.xixianbus.user.activity.UserCardPackActivity;
import com.fenvolin.xixianbus.user.model.response.ReviewInfo;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.fenvolin.xixianbus.user.activity.LoginActivity;
import com.fenvolin.xixianbus.user.activity.SettingActivity;
import com.fenvolin.xixianbus.user.activity.ThirdAuthBindPhoneActivity;
import com.fenvolin.xixianbus.user.activity.UserInfoActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets its own Application and main looper, but singletons such as LoginManager2,
 * AppConfig, ARouter, EventBus and the Rx schedulers outlive a test, which is why setUp and
 * tearDown reset them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * One backend serves the whole class; tests read what it issued, such as image and SMS codes,
     * through UserPaths.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Phone for tests that only need some logged-in user; tests that check one number's profile,
     * SMS code or reviews use their own numbers.
     */
    private static final String PHONE = "13800138000";
    /**
     * Rebuilt in each setUp from the class rule's server.
     */
    private UserPaths users;
    /**
     * JUnit makes a new instance per test, so this list only holds actions posted during the
     * current test.
     */
    private final List<String> busEvents = new ArrayList<>();
    /**
     * ARouter's context and handler from before setUp replaced them, as [context, handler];
     * tearDown writes them back.
     */
    private Object[] router;

    /**
     * Found by EventBus through the annotation once setUp registers this instance; keeps only the
     * action string, e.g. "LOGIN_SUCCESS".
     */
    @Subscribe
    public void onEvent(EventBusNotifyEvent event) {
        busEvents.add(event.getAction());
    }

    @Before
    public void setUp() {
        // Set in every test because AppConfig is a singleton whose values persist across tests.
        AppConfig.INSTANCE.setVersionCode(111);
        // Starts each test logged out, or a session from an earlier test would carry over.
        LoginManager2.INSTANCE.logout();
        users = UserPaths.of(backend.server);
        // Done before any activity is built, since activities route through ARouter.
        router = routerState(org.robolectric.RuntimeEnvironment.getApplication(), new android.os.Handler(getMainLooper()));
        // Registered last so every event posted from here on reaches onEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this instance into later tests.
        EventBus.getDefault().unregister(this);
        // Drops any answer alipayAnswer scripted, so later tests start without one.
        AuthTask.setAnswer(null);
        // Removes the TestScheduler handler the countdown test installs.
        RxJavaPlugins.reset();
        stopCountdowns();
        // Hands back the pair routerState returned in setUp.
        routerState(router[0], router[1]);
    }

    /**
     * An SMS code's countdown ticks for 60 s on Rx's threads; restarting them stops it, so no tick
     * runs while Robolectric sets up a later test, before its Application exists.
     */
    public static void stopCountdowns() {
        // start must follow shutdown so later tests can still schedule work on the standard
        // schedulers.
        Schedulers.shutdown();
        Schedulers.start();
    }

    /**
     * Each round idles the main looper, checks the condition, then sleeps 20 ms; the condition is
     * tested only after idling, so pending posted work always runs at least once. It gives up 8000
     * ms after the call with an AssertionError.
     */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Fixed 15 rounds of idle and 20 ms sleep, about 300 ms, for asserting that something did not
     * happen, where there is no condition to wait for.
     */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Idling after the click runs work the handler posted to the main looper; work on other
     * threads may still be pending.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets text without idling; callers click a button afterwards.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the server has issued an image code and the view shows an image, so
     * users.imageCode() is the code on screen.
     */
    private LoginActivity openLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> users.imageCode() != null && ((ImageView) a.findViewById(R.id.iv_pic_verify_code)).getDrawable() != null);
        return a;
    }

    private LoginActivity smsLogin(String phone) {
        // Uses this test's UserPaths.
        return smsLogin(openLogin(), users, phone);
    }

    /** Logs in with the SMS flow as a person does on the login screen. */
    public static LoginActivity smsLogin(LoginActivity a, UserPaths users, String phone) {
        // Repeated here because a caller may pass an activity it built without openLogin.
        waitUntil(() -> users.imageCode() != null && ((ImageView) a.findViewById(R.id.iv_pic_verify_code)).getDrawable() != null);
        click(a, R.id.iv_check);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pic_verify_code, users.imageCode());
        click(a, R.id.tv_get_verify_code);
        waitUntil(() -> users.smsCode(phone) != null);
        type(a, R.id.et_verify_code, users.smsCode(phone));
        click(a, R.id.bt_login);
        waitUntil(a::isFinishing);
        return a;
    }

    // SMS login.
    @Test
    public void smsLoginStoresTheSessionAndCloses() {
        LoginActivity a = openLogin();
        String first = users.imageCode();
        // Tapping the image requests a new code from the server.
        click(a, R.id.iv_pic_verify_code);
        waitUntil(() -> users.imageCode() != first);
        // Closes this screen so smsLogin starts from a fresh one.
        a.finish();
        smsLogin(PHONE);
        LoginInfo info = LoginManager2.INSTANCE.getLoginInfo();
        assertTrue(LoginManager2.INSTANCE.isLoggedIn());
        // The token stored in the session is one the server knows.
        assertTrue(users.hasToken(info.getLoginToken()));
        assertEquals("西咸乘客", info.getLoginAccount().getNickName());
        assertTrue(busEvents.contains("LOGIN_SUCCESS"));
    }

    @Test
    public void getCodeChecksAgreementThenPhoneThenImageCode_andLoginShowsTheServersMessage() {
        String phone = "13500135000";
        LoginActivity a = openLogin();
        // A five-digit number fails the phone check later; the first click fails earlier, on the
        // unticked agreement.
        type(a, R.id.et_phone, "12345");
        click(a, R.id.tv_get_verify_code);
        assertEquals("请阅读并同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        click(a, R.id.iv_check);
        click(a, R.id.tv_get_verify_code);
        assertEquals("手机号输入有误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_get_verify_code);
        assertEquals("图形验证码输入有误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
        // Gives any request a failed check might have sent time to reach the server.
        settle();
        assertNull(users.smsCode(phone));

        type(a, R.id.et_pic_verify_code, users.imageCode());
        click(a, R.id.tv_get_verify_code);
        waitUntil(() -> users.smsCode(phone) != null);
        // Picks a code sure to differ from the one sent: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        type(a, R.id.et_verify_code, "000000".equals(users.smsCode(phone)) ? "111111" : "000000");
        click(a, R.id.bt_login);
        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the session empty and the screen open.
        assertFalse(LoginManager2.INSTANCE.isLoggedIn());
        assertFalse(a.isFinishing());
    }

    @Test
    public void countdownRunsSixtySecondsAndBlocksASecondRequest() {
        TestScheduler clock = new TestScheduler();
        // Set before the request so the countdown's ticks run on this clock and advance only when
        // the test moves it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        LoginActivity a = openLogin();
        click(a, R.id.iv_check);
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_pic_verify_code, users.imageCode());
        click(a, R.id.tv_get_verify_code);
        // triggerActions runs actions due at the clock's current time; the loop is needed because
        // the SMS response arrives on another thread before the countdown starts.
        waitUntil(() -> {
            clock.triggerActions();
            return "60s后重新获取".equals(text(a, R.id.tv_get_verify_code));
        });
        // One second later the label drops from 60 to 59.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertEquals("59s后重新获取", text(a, R.id.tv_get_verify_code));

        // Kept to show that a second request during the countdown leaves the phone's SMS code
        // unchanged.
        String sent = users.smsCode(PHONE);
        type(a, R.id.et_pic_verify_code, users.imageCode());
        click(a, R.id.tv_get_verify_code);
        settle();
        assertEquals(sent, users.smsCode(PHONE));

        // 1 + 59 = 60 seconds in all, so the countdown ends and the label returns.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertEquals("获取验证码", text(a, R.id.tv_get_verify_code));
    }

    // Third-party login through the stand-ins.
    @Test
    public void wechatIsNotInstalledAndAlipayIsCancelled() {
        LoginActivity a = openLogin();
        click(a, R.id.iv_check);
        // Ticking the agreement first means these toasts come from the missing-app checks.
        click(a, R.id.wechat_login);
        assertEquals("未安装微信App，请先安装微信App", ShadowToast.getTextOfLatestToast());
        click(a, R.id.alipay_login);
        assertEquals("未安装支付宝App，请先安装支付宝App", ShadowToast.getTextOfLatestToast());

        // Registers an activity for the Alipay URI, so the app's installed check can resolve it.
        installAlipay(a);
        // No answer is scripted here; tearDown last set AuthTask's answer to null.
        click(a, R.id.alipay_login);
        settle();
        assertEquals("未安装支付宝App，请先安装支付宝App", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager2.INSTANCE.isLoggedIn());
        assertFalse(a.isFinishing());
    }

    /**
     * ARouter initialises once per JVM and keeps the first test's application and main-thread
     * handler; each Robolectric test has its own, so point ARouter at this test's.
     */
    static android.app.Application routerApp() {
        // Also returned so tests can read intents started on this application's shadow.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        routerState(app, new android.os.Handler(getMainLooper()));
        return app;
    }

    /** Sets ARouter's application and handler, and gives back the ones it had. */
    private static Object[] routerState(Object context, Object handler) {
        // Works on _ARouter's static mContext and mHandler fields, hence get and set on null. A
        // reflective failure becomes an IllegalStateException and fails the test.
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            java.lang.reflect.Field c = router.getDeclaredField("mContext");
            java.lang.reflect.Field h = router.getDeclaredField("mHandler");
            c.setAccessible(true);
            h.setAccessible(true);
            // The old values are read before being overwritten, so the caller can restore them.
            Object[] before = {c.get(null), h.get(null)};
            c.set(null, context);
            h.set(null, handler);
            return before;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the resolve entry on this activity's package manager shadow; the bind-list test calls
     * it with the user info screen for the same reason.
     */
    private static void installAlipay(Activity a) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "AlipayEntry";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    /**
     * Only auth_code and user_id vary; e.g. ("ali-auth-bound", "2088000000000001") puts
     * auth_code=ali-auth-bound and user_id=2088000000000001 into the result string. Tests choose
     * the auth code to select which answer the server gives.
     */
    private static void alipayAnswer(String authCode, String alipayUserId) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", "success=true&result_code=200&app_id=2021000000000000&auth_code=" + authCode
                + "&scope=kuaijie&alipay_open_id=x&user_id=" + alipayUserId + "&target_id=1");
        AuthTask.setAnswer(answer);
    }

    /**
     * The answer is scripted before the click that starts the Alipay flow reads it, and Alipay is
     * installed on the screen that handles the click.
     */
    private LoginActivity alipayAnswers(String authCode, String alipayUserId) {
        alipayAnswer(authCode, alipayUserId);
        LoginActivity a = openLogin();
        installAlipay(a);
        click(a, R.id.iv_check);
        click(a, R.id.alipay_login);
        return a;
    }

    @Test
    public void thirdAuthStatusOneLogsInWithTheBoundAlipayOnly() {
        LoginActivity a = alipayAnswers("ali-auth-bound", "2088000000000001");
        waitUntil(a::isFinishing);
        LoginInfo info = LoginManager2.INSTANCE.getLoginInfo();
        assertTrue(LoginManager2.INSTANCE.isLoggedIn());
        // Only the Alipay binding is set in the session this auth code logs into.
        assertTrue(info.getBindAlipay());
        assertFalse(info.getBindWechat());
        assertTrue(busEvents.contains("LOGIN_SUCCESS"));
    }

    @Test
    public void thirdAuthStatusTwoIsLockedAndNoLoginIsAnnounced() {
        LoginActivity a = alipayAnswers("ali-auth-locked", "2088000000000003");
        waitUntil(() -> "账号被锁定".equals(ShadowToast.getTextOfLatestToast()));
        // Waits longer so a late login or LOGIN_SUCCESS would still show up.
        settle();
        assertFalse(LoginManager2.INSTANCE.isLoggedIn());
        assertFalse(busEvents.contains("LOGIN_SUCCESS"));
    }

    @Test
    public void thirdAuthStatusZeroBindsThePhoneWithTheSmsFlow() {
        LoginActivity a = alipayAnswers("ali-auth-new", "2088000000000002");
        // Called before the app routes to the bind screen, so the started intent lands on this
        // test's application.
        android.app.Application app = routerApp();
        // peek leaves the intent in place; getNextStartedActivity then takes it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ThirdAuthBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // userId matches the user_id from the scripted answer.
        assertEquals("2088000000000002", next.getStringExtra("userId"));
        // The default 0 makes a missing channel extra fail the check.
        assertEquals(1, next.getIntExtra("channel", 0));
        assertFalse(busEvents.contains("LOGIN_SUCCESS"));

        String phone = "13700137000";
        // Built from the routed intent so the bind screen gets the userId and channel extras.
        ThirdAuthBindPhoneActivity bind = Robolectric.buildActivity(ThirdAuthBindPhoneActivity.class, next).setup().get();
        waitUntil(() -> users.imageCode() != null);
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_pic_verify_code, users.imageCode());
        click(bind, R.id.tv_get_verify_code);
        waitUntil(() -> users.smsCode(phone) != null);
        type(bind, R.id.et_verify_code, users.smsCode(phone));
        click(bind, R.id.bt_confirm);
        waitUntil(bind::isFinishing);
        assertTrue(LoginManager2.INSTANCE.isLoggedIn());
        assertTrue(LoginManager2.INSTANCE.getLoginInfo().getBindAlipay());
    }

    // User info, edit, bind list, logout.
    @Test
    public void logoutAsksThenSendsLoginOutWithTheTokenAndClearsTheSession() {
        smsLogin(PHONE);
        String token = LoginManager2.INSTANCE.getLoginInfo().getLoginToken();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.btn_log_out);
        // Confirms the dialog the log-out button opens.
        new Screen(info).tap("确认");
        // The server forgets the token once the app's log-out request reaches it.
        waitUntil(() -> !users.hasToken(token));
        assertFalse(LoginManager2.INSTANCE.isLoggedIn());
    }

    @Test
    public void aNicknameEditIsSavedOnTheServerAndInTheStoredSession() {
        smsLogin("13600136000");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.ll_nick_name);
        // The nickname row opens the editor for a result; the test answers it directly instead of
        // running the editor.
        Intent editor = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(EditUserInfoActivity.class.getName(), editor.getComponent().getClassName());
        shadowOf(info).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(EditUserInfoActivity.Companion.getKEY_NICK_NAME(), "小西"));
        // Reads the session saved in AppConfig, not the in-memory one, to show the edit was
        // persisted.
        waitUntil(() -> "小西".equals(AppConfig.INSTANCE.readObject("usercenter_login_account", LoginInfo.class)
                .getLoginAccount().getNickName()));
        assertEquals("小西", users.profile("13600136000").get("nickName").getAsString());
    }

    @Test
    public void alipayRowUnbindsTheBoundAccountAndWechatRowBindsTheAccountWeChatAnswersFor() {
        smsLogin(PHONE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Without an answer from WeChat nothing changes; after SMS login this phone's session has
        // Alipay bound and WeChat not.
        click(info, R.id.ll_wechat_bind);
        settle();
        assertTrue(LoginManager2.INSTANCE.getLoginInfo().getBindAlipay());
        assertFalse(LoginManager2.INSTANCE.getLoginInfo().getBindWechat());
        // WeChat's answer, delivered to the app's WeChat entry
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp answer = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        answer.code = "wx-auth-new";
        // Hands the response to the app's WeChat entry activity, as WeChat would after the user
        // approves.
        app.start.WeChatAnswer.deliver(com.fenvolin.xixianbus.wxapi.WXEntryActivity.class, answer);
        waitUntil(() -> LoginManager2.INSTANCE.getLoginInfo().getBindWechat());
        // Tapping the row of a bound account unbinds it.
        click(info, R.id.ll_alipay_bind);
        waitUntil(() -> !LoginManager2.INSTANCE.getLoginInfo().getBindAlipay());
        // The Alipay account, now bound to no one, is new to the server (status 0): the row binds it.
        alipayAnswer("ali-auth-bound", "2088000000000001");
        // The check for an installed Alipay uses the screen that handles the row's click.
        installAlipay(info);
        click(info, R.id.ll_alipay_bind);
        waitUntil(() -> LoginManager2.INSTANCE.getLoginInfo().getBindAlipay());
    }

    @Test
    public void aBindListArrivingAfterLogoutSavesNoEmptySession() {
        smsLogin(PHONE);
        com.fenvolin.xixianbus.user.viewmodel.UserViewModel model =
                new com.fenvolin.xixianbus.user.viewmodel.UserViewModel(org.robolectric.RuntimeEnvironment.getApplication());
        List<LoginInfo> announced = new ArrayList<>();
        androidx.lifecycle.Observer<LoginInfo> observer = announced::add;
        // observeForever needs no lifecycle; idling then clearing drops any value the channel
        // replays to a new observer.
        LiveDataBus.Companion.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo.class).observeForever(observer);
        shadowOf(getMainLooper()).idle();
        announced.clear();
        // Started before logout so the bind list answer comes back after the session is gone.
        model.queryBindList();
        LoginManager2.INSTANCE.logout();
        settle();
        // Removed before asserting, so a failing test still leaves no observer on the shared
        // channel.
        LiveDataBus.Companion.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo.class).removeObserver(observer);
        assertTrue(announced.toString(), announced.isEmpty());
    }

    // About, card pack.
    @Test
    public void aboutAndCardPackRowsOpenTheirPages() {
        // The start request list grows across tests, so only entries after this index are checked.
        int before = MPNebula.getStartRequests().size();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Version, protocol and privacy rows each add one start request.
        for (int row : new int[]{R.id.version, R.id.protocol, R.id.privacy_protocol}) click(about, row);
        // The contact row starts a dial intent, not a start request.
        click(about, R.id.contact);
        assertEquals("tel:4001234567", shadowOf(about).getNextStartedActivity().getDataString());
        // Granted before sharing, so the share row goes on to the chooser.
        shadowOf(about).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        click(about, R.id.share);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("share.html"));

        UserCardPackActivity pack = Robolectric.buildActivity(UserCardPackActivity.class).setup().get();
        click(pack, R.id.rl_equity_card);
        click(pack, R.id.rl_coupon);
        List<String> opened = new ArrayList<>();
        for (MPNebula.StartRequest r : MPNebula.getStartRequests().subList(before, MPNebula.getStartRequests().size())) {
            // Requests carry either a URL or an app id with a "page" parameter; the latter are
            // written as "appId page".
            opened.add(r.url != null ? r.url : r.appId + " " + r.params.getString("page"));
        }
        // Order follows the clicks: three about rows, then the two card pack rows.
        assertEquals(List.of("https://h.busapp.example/BB54394D473592E3/version.html?version=1.1.1",
                "https://h.busapp.example/BB54394D473592E3/protocol.html",
                "https://h.busapp.example/BB54394D473592E3/protocolOwner.html",
                "YOUR_MINI_APP_ID pages/myCards/myCards", "YOUR_MINI_APP_ID pages/myCoupon/myCoupon"), opened);
    }

    // Reviews.
    @Test
    public void reviewsAreSubmittedWithEveryStarUntilTheWaitingListIsEmpty() {
        String phone = "13300133000";
        // Without it the lists have no refresh header, and reviewList waits on that header's
        // auto-refresh to load.
        app.init.AppInit.getInstance().init(); // as the launcher does after consent: the lists' refresh header
        smsLogin(phone);
        android.app.Application app = routerApp();
        // Each pass takes the first waiting review, M1 then M2; the submitted one leaves the list,
        // so M2 is first on the next pass.
        for (String messageId : new String[]{"M1", "M2"}) {
            androidx.recyclerview.widget.RecyclerView list = reviewList(0);
            assertEquals(messageId, ((ReviewInfo) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getMessageId());
            // The row routes through ARouter, so the intent is read from the application.
            list.getChildAt(0).findViewById(R.id.ll_container).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            PushReviewSubmitActivity submit = Robolectric.buildActivity(PushReviewSubmitActivity.class, next).setup().get();
            androidx.recyclerview.widget.RecyclerView stars = submit.findViewById(R.id.rv_wait);
            // The submit screen shows three rows to rate.
            waitUntil(() -> laidOut(stars) == 3);
            click(submit, R.id.tv_submit);
            // Submitting before any stars are given only shows this toast.
            assertEquals("请先进行星级打分后再提交", ShadowToast.getTextOfLatestToast());
            for (int i = 0; i < 3; i++) {
                // Row 1 gets the third star, the others the fifth.
                stars.getChildAt(i).findViewById(i == 1 ? R.id.iv_star_3 : R.id.iv_star_5).performClick();
                // Waits for the list to be laid out again with three rows before the next click.
                waitUntil(() -> laidOut(stars) == 3);
            }
            click(submit, R.id.tv_submit);
            waitUntil(submit::isFinishing);
            assertEquals("评价提交成功！", ShadowToast.getTextOfLatestToast());
        }
        androidx.recyclerview.widget.RecyclerView waiting = reviewList(0);
        ArrayList<View> empty = new ArrayList<>();
        waiting.findViewsWithText(empty, "暂无评分内容～", View.FIND_VIEWS_WITH_TEXT);
        // With both reviews sent, the waiting page shows its empty text once.
        assertEquals(1, empty.size());
        List<?> reviewed = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) reviewList(1).getAdapter()).getData();
        // M1, M2 and M3; M3 was not submitted in this test, so its details are skipped below.
        assertEquals(3, reviewed.size());
        for (Object r : reviewed) {
            // Row 1 was given the third star, and its detail, the second, has value "15" on each
            // review sent here.
            if (!"M3".equals(((ReviewInfo) r).getMessageId())) assertEquals("15", ((ReviewInfo) r).getDetails().get(1).getEvaluateValue());
        }
    }

    /** My reviews (/user/MyReviewActivity) on the given page, once its list has loaded. */
    private static androidx.recyclerview.widget.RecyclerView reviewList(int page) {
        // A new screen each call, so the list reflects the server's current data.
        MyReviewActivity reviews = Robolectric.buildActivity(MyReviewActivity.class).setup().get();
        // Jumps to the page without a smooth scroll.
        reviews.getBinding().viewpager.setCurrentItem(page, false);
        for (androidx.fragment.app.Fragment f : reviews.getSupportFragmentManager().getFragments()) {
            // Only the fragment for the shown page has its user-visible hint set.
            if (f.getUserVisibleHint() && f.getView() != null) {
                androidx.recyclerview.widget.RecyclerView list = f.getView().findViewById(page == 0 ? R.id.rv_wait : R.id.rv_stations);
                // the list loads through the refresh header's animated auto-refresh
                waitUntil(() -> {
                    // Moving the looper clock 100 ms per round lets the header's animation run to
                    // its refresh.
                    shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    return laidOut(list) > 0;
                });
                return list;
            }
        }
        throw new AssertionError("no review page " + page);
    }

    /** Lays the list out as a frame would and gives its number of rows. */
    private static int laidOut(androidx.recyclerview.widget.RecyclerView list) {
        View root = list.getRootView();
        // 1080 by 1920 pixels, exact, so the RecyclerView creates rows; getChildCount counts only
        // rows laid out in that area.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    // Settings stored where line detail and RemindManager read them.
    @Test
    public void refreshFrequencyAndReminderStopsAreStoredInAppConfig() {
        // Index 2 of the refresh picker gives 15 seconds; index 3 of the reminder picker gives
        // three stops.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        pick(a, R.id.ll_refresh_frquency, 2);
        assertEquals(15, AppConfig.INSTANCE.getUserCenterRefresh());
        assertEquals("自动刷新（15秒）", text(a, R.id.tv_refresh_frquency));
        pick(a, R.id.ll_bus_remind, 3);
        assertEquals(3, AppConfig.INSTANCE.getUserCenterRemind());
        assertEquals("提前三站", text(a, R.id.tv_bus_remind));
        // Going back to the default ring is kept too: the next opening shows it.
        AppConfig.INSTANCE.setUserCenterRemindRing("旧铃声,/system/media/audio/old.ogg");
        pick(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.ll_remind_ring, 0);
        // A fresh screen reads the setting back, which shows it was stored rather than only shown.
        assertEquals("默认铃声", text(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_remind_ring));
    }

    /**
     * Opens the row's dialog, sets the first visible NumberPicker in it, then taps the dialog's
     * confirm text.
     */
    private static void pick(Activity a, int row, int index) {
        click(a, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        picker.setValue(index);
        new Screen(a).tap("确定");
    }

    /**
     * Depth-first, parent before children, returning the first match; a hidden match is skipped
     * but, if it is a ViewGroup, its children are still searched. Only the view's own visibility
     * is checked, not its ancestors'. Returns null when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
