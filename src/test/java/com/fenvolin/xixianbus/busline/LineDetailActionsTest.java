package com.fenvolin.xixianbus.busline;

import android.content.Intent;

import com.fenvolin.xixianbus.busline.activity.LineDetailActivity;
import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase;
import com.fenvolin.xixianbus.busline.model.CollectedLine;
import com.fenvolin.xixianbus.common.model.LoginAccount;
import com.fenvolin.xixianbus.common.model.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.location.LoginManager2;
import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Line detail's actions: collect, reminders, refresh, take the bus. */
@RunWith(RobolectricTestRunner.class)
public class LineDetailActionsTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void start() {
        CollectedLineDatabase.instance = null;
        // Opened now for this test's app, so that a thread an earlier test left (its reminder
        // polling) finds this database rather than opening the earlier one again.
        CollectedLineDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Every test starts logged out, whatever an earlier test left.
        LoginManager2.INSTANCE.logout();
        BusTest.locateDevice();
    }

    @After
    public void logOut() {
        LoginManager2.INSTANCE.logout();
        // The polling is stopped and its singleton dropped, so it cannot keep running into the
        // next test.
        BusTest.stopReminders();
    }

    private static Screen open101() {
        Screen screen = BusTest.open(LineDetailActivity.class, "line_id", "101-0", "station_id", "S05", "line_name", "101路");
        // The end station shows the line has loaded; 提醒 shows the action row is there.
        BusTest.waitFor(() -> screen.texts().contains("能源金贸区") && screen.texts().contains("提醒"));
        return screen;
    }

    /** Collecting asks for login first, then collects and uncollects; "乘车" goes to the ride-code tab. */
    @Test
    public void collectsUncollectsAndTakesTheBus() {
        Screen screen = open101();
        BusTest.tapClickable(screen, "收藏");
        // While logged out, 收藏 starts the login screen instead of collecting.
        assertTrue(started().getComponent().getClassName().endsWith("LoginActivity"));

        // logIn only sets the login state; the login activity started above is never built.
        logIn();
        BusTest.tapClickable(screen, "收藏");
        BusTest.waitFor(() -> screen.texts().contains("已收藏"));
        BusTest.tapClickable(screen, "已收藏");
        // The button's text carries the state: 已收藏 after the first tap, 收藏 again after the second.
        BusTest.waitFor(() -> screen.texts().contains("收藏"));

        BusTest.tapClickable(screen, "乘车");
        Intent main = started();
        assertTrue(main.getComponent().getClassName(), main.getComponent().getClassName().endsWith("MainActivity"));
        // 乘车 starts MainActivity with a params_map extra whose navTabPosition is 2.
        assertEquals(2, ((HashMap<?, ?>) main.getSerializableExtra("params_map")).get("navTabPosition"));
    }

    /** With two reminders set, a third collects the line with its reminder on; a second tap turns it off. */
    @Test
    public void aThirdReminderCollectsTheLineWithItsReminderOn() throws Exception {
        logIn();
        // Two lines already remind, so 101 becomes the third; the rows go into the database opened
        // in start.
        remindersOn("202-1", "303-0");
        Screen screen = open101();
        BusTest.tapClickable(screen, "提醒");
        // The third reminder also collects the line, so the reminder button reads 开启 and the
        // collect button 已收藏.
        BusTest.waitFor(() -> screen.texts().contains("开启") && screen.texts().contains("已收藏"));
        BusTest.tapClickable(screen, "开启");
        BusTest.waitFor(() -> screen.texts().contains("提醒"));
    }

    /** With three reminders on (buses not near them), 提醒 is refused and the line is not collected. */
    @Test
    public void aFourthReminderIsRefused() throws Exception {
        logIn();
        // Three seeded reminders means the limit is already reached before 101 is tapped.
        remindersOn("202-0", "202-1", "303-1");
        Screen screen = open101();
        BusTest.tapClickable(screen, "提醒");
        // The refusal is only a toast; String.valueOf turns a missing toast into "null", so the
        // wait keeps polling instead of throwing.
        BusTest.waitFor(() -> "最多设置三条线路的提醒".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Both buttons keep their plain texts, because nothing was collected or switched on.
        assertTrue(screen.texts().contains("收藏") && screen.texts().contains("提醒"));
    }

    /** "刷新" reloads the buses and leaves the stops where the user scrolled them. */
    @Test
    public void refreshLeavesTheStopsWhereTheyWereScrolled() {
        Screen screen = open101();
        com.fenvolin.xixianbus.busline.viewmodel.LineDetailViewModel model = ((LineDetailActivity) screen.activity).getViewModel();
        androidx.recyclerview.widget.RecyclerView stops = screen.activity.findViewById(R.id.rv_list);
        // The first settle lets the initial layout and any scroll made on load finish before the
        // list is moved to the top.
        settle();
        stops.scrollToPosition(0);
        settle();
        androidx.recyclerview.widget.LinearLayoutManager layout = (androidx.recyclerview.widget.LinearLayoutManager) stops.getLayoutManager();
        assertEquals(0, layout.findFirstVisibleItemPosition());
        // The live value is kept by reference; the refresh is done once the view model posts a
        // different object.
        Object shown = model.getLineDetailLive().getValue();
        BusTest.tapClickable(screen, "刷新");
        BusTest.waitFor(() -> model.getLineDetailLive().getValue() != shown);
        settle();
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    /** Lets scrolls and animations run their frames. */
    private static void settle() {
        // 40 steps of 50 ms move the main looper's clock on by two seconds, running delayed frames
        // and animations at each step.
        for (int i = 0; i < 40; i++) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Each row carries the app key, line id, station S09 and remind 1, the same remind value
     * RemindManagerTest gives a reminder that is on.
     */
    private static void remindersOn(String... lineIds) throws Exception {
        List<CollectedLine> lines = new ArrayList<>();
        for (String lineId : lineIds) {
            CollectedLine line = new CollectedLine();
            line.setAppKey("YOUR_APP_KEY");
            line.setLineId(lineId);
            line.setCollectionStationId("S09");
            line.setRemind(1);
            line.setUpdateTime("2026-12-14 09:00:00");
            lines.add(line);
        }
        // Inserted on the calling thread through the database instance start opened for this
        // test's application.
        CollectedLineDatabase.getInstance(RuntimeEnvironment.getApplication()).getCollectedLineDao().insertLines(lines);
    }

    private static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A clear failure instead of a NullPointerException when the tap started nothing.
        if (intent == null) throw new AssertionError("nothing started");
        return intent;
    }

    /**
     * Builds a login with an account id, name and token and hands it to LoginManager2, as a
     * successful sign-in would.
     */
    private static void logIn() {
        LoginAccount account = new LoginAccount();
        account.setLoginAccountId("u100");
        account.setLoginName("13800000000");
        LoginInfo info = new LoginInfo();
        info.setLoginToken("token-100");
        info.setLoginAccount(account);
        LoginManager2.INSTANCE.login(info);
    }
}
