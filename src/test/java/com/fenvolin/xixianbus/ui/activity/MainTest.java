/*
 * Runs the whole launch path with consent preset and no open-screen ad, then checks the
 * MainActivity it lands on. It covers the five tabs, the Home fragment's content from the
 * BackendRule server, drawn pictures, and where taps lead: activities, MPNebula start requests or
 * toasts. It also covers the notice red dot, the popup dialog and back-to-exit. Helpers find the
 * HomeFragment among the activity's fragments, its data binding, its popup dialogs among its child
 * fragments, and the latest recorded start request. Each test waits for Home through
 * NewsTest.waitFor, and @After restores the first-start version code and a logged-out user.
 */
package com.fenvolin.xixianbus.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.binding2.HomeBinding;
import app.dialog.common.ImageCarouselDialog;
import app.location.LoginManager2;
import app.media.AppConfig;
import app.media.SharedPrefs;
import app.start.BackendRule;
import app.start.Screen;

import com.fenvolin.xixianbus.common.CommonWebViewActivity;
import com.fenvolin.xixianbus.common.model.HomeConfigResponseJsonAdapter;
import com.fenvolin.xixianbus.common.model.LoginInfo;
import com.fenvolin.xixianbus.ui.fragment.HomeFragment;
import com.fenvolin.xixianbus.user.activity.LoginActivity;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.squareup.moshi.Moshi;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity reached from the launcher after consent: its tabs and the Home page. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Home's data comes from this server on another thread, which is why the tests poll the looper
     * instead of idling once.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void consent() {
        // Version code 111 counts as consent given. Clearing the ad keeps the ad screen from
        // standing between the launcher and the main screen.
        AppConfig.INSTANCE.setVersionCode(111);
        AppConfig.INSTANCE.clearOpenAdInfo();
    }

    @After
    public void firstStart() {
        // AppConfig and LoginManager2 are process-wide singletons shared by every test class, so
        // both are reset after each test.
        AppConfig.INSTANCE.setVersionCode(0);
        LoginManager2.INSTANCE.logout();
    }

    /** Starts the app and waits for the Home page from app/v2/common/home/load. */
    private static Screen home() {
        // "更多" is the last grid cell, so once it shows, the home answer has been bound.
        return NewsTest.waitFor(Screen.launch(LauncherActivity.class), "更多");
    }

    private static HomeBinding binding(Activity main) {
        return DataBindingUtil.getBinding(fragment(main).getView());
    }

    private static MPNebula.StartRequest lastRequest() {
        // MPNebula keeps start requests in order, so the last one belongs to the latest tap; with
        // no request, get(-1) makes the test fail.
        List<MPNebula.StartRequest> requests = MPNebula.getStartRequests();
        return requests.get(requests.size() - 1);
    }

    @Test
    public void launcherReachesTheFiveTabsAndTheHomePageOnScreen() {
        Screen screen = home();
        assertTrue(screen.activity.toString(), screen.activity instanceof MainActivity);
        List<String> texts = screen.texts();
        // Each string only has to appear somewhere in the screen's texts; neither order nor which
        // page holds it is checked.
        for (String text : new String[]{"首页", "定制包车", "刷码乘车", "DD巴士", "我的",
                // the notices, two to a flipper page
                "12月15日起 101路调整首末班时间", "元旦假期公交运营安排",
                // the function grid: seven of nine, the eighth is "更多"
                "实时公交", "新闻资讯", "乘车码", "我的评价", "定制公交", "失物招领", "出行指南", "更多",
                // news, three at most
                "西咸新区新增三条公交线路", "冬季运营时间调整通知", "西咸公交资讯 第1期"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // This further news title must stay hidden, which checks the cap on news items.
        assertFalse(texts.contains("西咸公交资讯 第2期"));
        // the Home page and the tab bar are laid out inside the window
        View window = screen.activity.getWindow().getDecorView();
        // Each view must have height and lie fully in the window. A 200px tab bar at y 1700 in a
        // 1920px window passes; at y 1800 it ends at 2000 and fails.
        for (View view : new View[]{fragment(screen.activity).getView(), ((MainActivity) screen.activity).getBinding().tabBar}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view + " at " + at[1], view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight());
        }
        HomeBinding home = binding(screen.activity);
        assertEquals(2, home.bannerTop.getRealCount());
        assertEquals(2, home.bannerBottom.getRealCount());
        // On a fresh run the notice red dot starts visible; later tests make it go by reading the
        // notices.
        assertEquals(View.VISIBLE, home.ivSignal.getVisibility());
        // The full list of nine is kept even though only eight cells are drawn.
        assertEquals(9, HomeFragment.functionList().size());
    }

    /** The top banner and the grid draw the pictures the server names (the stand-in's solid colours), the grid icon at 40dp. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeDrawsTheServersPictures() throws InterruptedException {
        Screen screen = home();
        HomeBinding home = binding(screen.activity);
        // Child 0 of the grid is its first function cell, and iv_fun_btn is that cell's icon.
        View icon = home.recyclerBottom.getChildAt(0).findViewById(com.fenvolin.xixianbus.R.id.iv_fun_btn);
        // "实时公交" is 0xF39C12, the two top banners 0xE8453C and 0x2E86DE
        for (int i = 0; i < 100 && (centre(icon) != 0xFFF39C12 || centre(home.bannerTop) == -1); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // The failure message shows the colour actually found, in hex.
        assertEquals(Integer.toHexString(centre(icon)), 0xFFF39C12, centre(icon));
        int banner = centre(home.bannerTop);
        // Either banner page may be current, so either colour passes.
        assertTrue(Integer.toHexString(banner), banner == 0xFFE8453C || banner == 0xFF2E86DE);
        float density = screen.activity.getResources().getDisplayMetrics().density;
        // 40dp in pixels is 40 times the density, rounded: at density 2.0 each side must be 80px.
        assertEquals(Math.round(40 * density), icon.getWidth());
        assertEquals(Math.round(40 * density), icon.getHeight());
    }

    /** The colour a view draws at its centre (white where it draws nothing). */
    private static int centre(View view) {
        // A zero-sized bitmap can't be created, so each side is at least 1px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Prefilling white makes any pixel the view leaves undrawn read as -1.
        bitmap.eraseColor(0xFFFFFFFF);
        view.draw(new Canvas(bitmap));
        // Integer division picks the middle pixel: an 80x80 view is sampled at (40, 40).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void tabsSwitchPagesOpenTheMiniAppsAndBackTwiceExits() {
        Screen screen = home();
        MainActivity main = (MainActivity) screen.activity;
        ViewPager pager = main.getBinding().viewPager;
        // If a tap leaves the main activity, -1 fails the comparison instead of the pager's page
        // being read.
        assertEquals(2, screen.tap("刷码乘车").activity == main ? pager.getCurrentItem() : -1);
        assertEquals(4, screen.tap("我的").activity == main ? pager.getCurrentItem() : -1);
        assertEquals(0, screen.tap("首页").activity == main ? pager.getCurrentItem() : -1);
        // Custom bus opens its mini-app through the host; the page stays.
        screen.tap("定制包车");
        // Only the appId and the start page of the request are checked.
        assertEquals("YOUR_MINI_APP_ID", lastRequest().appId);
        assertEquals("pages/index/index/index", lastRequest().params.getString("page"));
        // The last tab asks first; WeChat isn't installed here, so nothing opens.
        screen.tap("DD巴士");
        assertTrue(screen.texts().toString(), screen.texts().contains("即将离开蓝湾出行，打开其他应用"));
        screen.tap("确认");
        // Neither the dialog nor the two taps before it moved the pager off page 0.
        assertTrue(screen.activity == main && pager.getCurrentItem() == 0);
        // Back asks again after 2 s; twice within 2 s exits.
        main.onBackPressed();
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        // Press at 0 ms, then 2.1 s pass, so the window has closed. The next press only warns
        // again, and the press right after it finishes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeBlocksOpenTheirPagesThroughThePageRouter() {
        Activity main = home().activity;
        // Each tap wraps main anew, so every tap is made on Home even after earlier taps opened
        // other screens.
        new Screen(main).tap("乘车码");
        // This entry opens nothing and only shows a toast.
        assertEquals("功能建设中，敬请期待", ShadowToast.getTextOfLatestToast());
        // an ARouter page
        assertTrue(new Screen(main).tap("新闻资讯").activity instanceof NewsActivity);
        // login first
        assertTrue(new Screen(main).tap("失物招领").activity instanceof LoginActivity);
        // a mini-app
        new Screen(main).tap("定制公交");
        // A grid mini-app uses a different appId and page from the custom-bus tab.
        assertEquals("2021000003", lastRequest().appId);
        assertEquals("pages/index/index", lastRequest().params.getString("page"));
        // a web page
        assertTrue(new Screen(main).tap("出行指南").activity instanceof CommonWebViewActivity);
        // The web entry opens CommonWebViewActivity and also records a start request that carries
        // the page's url.
        assertEquals("https://h.busapp.example/guide.html", lastRequest().url);
        // every function
        Screen more = new Screen(main).tap("更多");
        assertTrue(more.activity instanceof MoreFuncActivity);
        // The More screen is checked by two titles that the Home grid doesn't show.
        assertTrue(more.texts().toString(), more.texts().containsAll(java.util.Arrays.asList("消息通知", "关于我们")));
        // an ARouter path given without the xmpage scheme
        assertTrue(more.tap("消息通知").activity instanceof NotificationActivity);
    }

    /** Opening the notices from Home marks them read: the red dot goes, and stays gone at the next start. */
    @Test
    public void openingTheNoticesMarksThemReadForTheRedDot() {
        Activity main = home().activity;
        assertTrue(new Screen(main).tap("元旦假期公交运营安排").activity instanceof NotificationActivity);
        assertEquals(View.GONE, binding(main).ivSignal.getVisibility());
        // Finishing main and launching again proves that the read mark is stored, not just the
        // view's state.
        main.finish();
        assertEquals(View.GONE, binding(home().activity).ivSignal.getVisibility());
    }

    @Test
    public void loginComesBackToTheSameMainScreen() {
        Activity main = home().activity;
        // A login while main is shown must not start a second main: after idling, the screen
        // followed is the very same instance.
        LoginManager2.INSTANCE.login(new LoginInfo());
        shadowOf(getMainLooper()).idle();
        assertSame(main, new Screen(main).follow().activity);
        // A logged-in start shows one main screen.
        assertTrue(Screen.launch(LauncherActivity.class).activity instanceof MainActivity);
    }

    /** A home answer with no function grid, or with a grid entry that has no picture, still shows the page. */
    @Test
    public void homeShowsAnAnswerWithoutGridOrPictures() throws java.io.IOException {
        Activity main = home().activity;
        // The adapter turns hand-written JSON into answers that are pushed straight into the view
        // model's LiveData, without the server.
        HomeConfigResponseJsonAdapter answers = new HomeConfigResponseJsonAdapter(new Moshi.Builder().build());
        // "{}" has no nineLattices, so the grid list ends up empty and the page must still show.
        fragment(main).getViewModel().getHomeConfigLiveData().setValue(answers.fromJson("{}"));
        shadowOf(getMainLooper()).idle();
        assertTrue(HomeFragment.functionList().isEmpty());
        // An entry with a title but no picture field must still show its title.
        fragment(main).getViewModel().getHomeConfigLiveData().setValue(answers.fromJson("{\"nineLattices\":[{\"title\":\"实时公交\"}]}"));
        shadowOf(getMainLooper()).idle();
        assertTrue(new Screen(main).texts().contains("实时公交"));
    }

    @Test
    public void popupShowsOncePerIntervalAndPullToRefreshReloads() {
        // A last-shown date of 0 makes the popup due, so Home shows it once.
        AppConfig.INSTANCE.setHomePageDialogShowDate(0L);
        Screen screen = home();
        HomeFragment fragment = fragment(screen.activity);
        assertEquals(1, popups(fragment).size());
        popups(fragment).get(0).dismiss();
        // Notices read since: the reload takes the red dot away.
        SharedPrefs.Companion.getInstance().put("latest_notify_time", Long.MAX_VALUE);
        HomeBinding home = binding(screen.activity);
        home.refreshLayout.autoRefresh();
        // autoRefresh reloads in the background; polling stops once the red dot is hidden or after
        // 100 rounds.
        for (int i = 0; i < 100 && home.ivSignal.getVisibility() == View.VISIBLE; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, home.ivSignal.getVisibility());
        // The reload must not show the popup again within its interval.
        assertEquals(0, popups(fragment).size());
    }

    private static HomeFragment fragment(Activity main) {
        // Returns the first HomeFragment held by the activity's fragment manager; when there is
        // none, the test fails instead of getting null.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no HomeFragment");
    }

    private static List<ImageCarouselDialog> popups(HomeFragment fragment) {
        // Idling first commits pending dialog transactions, so a popup just shown is listed.
        shadowOf(getMainLooper()).idle();
        List<ImageCarouselDialog> popups = new java.util.ArrayList<>();
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ImageCarouselDialog) popups.add((ImageCarouselDialog) f);
        }
        return popups;
    }
}
