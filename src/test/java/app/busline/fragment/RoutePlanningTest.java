/*
 * Robolectric tests that drive the route-planning tab, a TabLineFragment hosted in a bare
 * AppCompatActivity, against the class-wide BackendRule server. Before each test, open() grants
 * location, puts the device at GOV and adds the fragment. Tests then set the start and end by
 * posting EventBus events, by typing, by using the home addresses, or by picking a point on the
 * map. The static helpers idle() and waitFor() let network answers reach the main looper before
 * views are checked. logIn() sets the shared LoginManager2 state, and logOut() clears it after
 * every test so it does not carry over.
 */
package app.busline.fragment;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem;
import com.fenvolin.xixianbus.common.model.EventBusNotifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route-planning tab ("推荐线路"): start and end, then the bus plans between them. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanningTest {
    /**
     * Started once for the whole class, so every test here talks to the same backend and sees what
     * earlier tests saved on it.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Each pair is {latitude, longitude}; address() reads them in that order.
     */
    static final double[] GOV = {34.3306, 108.7004};      // 西咸新区管委会大楼, by stop S01
    static final double[] BRIDGE = {34.3087, 108.7196};   // 渭河大桥南公交枢纽, by stop S10

    /**
     * Both fields are set by open(), which the home-view test calls a second time to get a fresh
     * host and tab.
     */
    AppCompatActivity host;
    TabLineFragment tab;

    @Before
    public void open() {
        // Permission and device position are set before the fragment exists, so anything it reads
        // while being created already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The position "我的位置" stands for whenever a test posts SELECT_CURRENT_POSITION, unless
        // that test moves the device first.
        AMapLocationClient.setDeviceLocation(new AMapLocation(GOV[0], GOV[1]));
        // The on-time bus screen's second page, as BusTripPagerAdapter makes it.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = new TabLineFragment();
        // commitNow adds the fragment synchronously, so tab.getView() is non-null once this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
    }

    /**
     * Runs 20 rounds of draining the main looper and then sleeping 50 ms, about one second in all.
     * The sleeps give background network threads time to post their answers, and the next round
     * then runs them. An interrupt is rethrown unchecked.
     */
    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Builds the address payload for a SELECT_OFTEN_USE_ADDRESS event. Coordinates are stored as
     * decimal strings; for BRIDGE that gives latitude "34.3087" and longitude "108.7196".
     */
    static OftenUseLocationItem address(String name, double[] at) {
        OftenUseLocationItem item = new OftenUseLocationItem(1);
        item.setLocationName(name);
        item.setLatitudeInfo(String.valueOf(at[0]));
        item.setLongitudeInfo(String.valueOf(at[1]));
        return item;
    }

    @Test
    public void startAndEndFillFromEventsSwapAndPlan() {
        // The often-used address fills the end and the current position fills the start, as the
        // assertions below show. Both events are handled before idle() lets the plan request
        // finish.
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_OFTEN_USE_ADDRESS", address("渭河大桥南公交枢纽", BRIDGE)));
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_CURRENT_POSITION"));
        idle();
        View root = tab.getView();
        EditText start = root.findViewById(R.id.et_start);
        EditText end = root.findViewById(R.id.et_end);
        assertEquals("我的位置", start.getText().toString());
        assertEquals("渭河大桥南公交枢纽", end.getText().toString());

        // Both ends set: the plans are listed, changing from 101路 to 202路 at 世纪大道.
        RecyclerView plans = root.findViewById(R.id.rv_plan_list);
        // The plan list is only shown, and only filled, once both ends are set.
        assertTrue(plans.isShown());
        assertTrue(plans.getAdapter().getItemCount() > 0);
        // Screen.texts() gathers the visible texts. Passing the list as the assertion message
        // shows what was on screen when a check fails.
        java.util.List<String> texts = new Screen(host).texts();
        assertTrue(texts.toString(), texts.contains("101路"));
        assertTrue(texts.contains("202路"));

        // The swap is checked without idling, so it takes effect within the click itself.
        root.findViewById(R.id.iv_reverse).performClick();
        assertEquals("渭河大桥南公交枢纽", start.getText().toString());
        assertEquals("我的位置", end.getText().toString());
    }

    /**
     * Posts the same two events as the first test, with the device still at GOV, and waits for the
     * plans.
     */
    void planFromGovToBridge() {
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_OFTEN_USE_ADDRESS", address("渭河大桥南公交枢纽", BRIDGE)));
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_CURRENT_POSITION"));
        idle();
    }

    @Test
    public void aPlanOpensItsDetailWithStepsAndLiveBuses() {
        // From 沣西新城人民医院 to 能源金贸中心写字楼: 101路 has a bus on its way to the boarding stop.
        AMapLocationClient.setDeviceLocation(new AMapLocation(34.3318, 108.7291));
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_OFTEN_USE_ADDRESS", address("能源金贸中心写字楼", new double[]{34.3509, 108.7394})));
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_CURRENT_POSITION"));
        idle();
        RecyclerView plans = tab.getView().findViewById(R.id.rv_plan_list);
        // A RecyclerView has no child views until it is measured and laid out. Without this,
        // getChildAt(0) would return null.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1080, 1920);
        plans.getChildAt(0).performClick();
        // ARouter starts it from the application.
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Screen detail = new Screen(Robolectric.buildActivity(com.fenvolin.xixianbus.busline.activity.LinePlanDetailActivity.class, started).setup().get());
        assertTrue(detail.activity instanceof com.fenvolin.xixianbus.busline.activity.LinePlanDetailActivity);
        idle();
        java.util.List<String> texts = detail.texts();
        // The quickest plan rides 101路 to 能源金贸区.
        assertTrue(texts.toString(), texts.contains("101路"));
        assertTrue(texts.toString(), texts.contains("能源金贸区 公交站"));
        // exchangeId -> line -> the buses before the boarding stop.
        boolean live = false;
        // Passes if any text carries either arrival marker.
        for (String t : texts) live |= t.contains("即将到站") || t.contains("已到站");
        assertTrue(texts.toString(), live);
        // The step list taken off its view and put back keeps the plan's steps and shows them again.
        RecyclerView stepList = detail.activity.findViewById(R.id.rv_plan_step_list);
        com.fenvolin.xixianbus.busline.adapter.PlanDetailStepListAdapter stepAdapter = (com.fenvolin.xixianbus.busline.adapter.PlanDetailStepListAdapter) stepList.getAdapter();
        java.util.List<com.fenvolin.xixianbus.busline.model.LinePlanInfo.LinePlanStepInfo> planSteps = stepAdapter.steps;
        int stepCount = planSteps.size();
        // Detaching the adapter must not empty the list the adapter holds, which the next
        // assertion checks.
        stepList.setAdapter(null);
        assertEquals(stepCount, planSteps.size());
        stepList.setAdapter(stepAdapter);
        // The same list is handed back and the adapter is told to redraw, so the rows must be
        // rebuilt from the kept steps.
        stepAdapter.setSteps(planSteps);
        stepAdapter.notifyDataSetChanged();
        idle();
        assertTrue(detail.texts().toString(), detail.texts().contains("101路"));
        com.amap.api.maps.MapView map = detail.activity.findViewById(R.id.mapView);
        // At least one polyline on the map means the plan's route was drawn.
        assertFalse(map.getMap().getPolylines().isEmpty());
        // Tapping the bus step's line opens its line detail.
        detail.activity.findViewById(R.id.ll_line_info).performClick();
        // follow() moves detail onto the screen the click started, which the next assertion checks
        // by type.
        detail.follow();
        assertTrue(detail.activity.toString(), detail.activity instanceof com.fenvolin.xixianbus.busline.activity.LineDetailActivity);
    }

    @Test
    public void placeSearchListsPlacesAndGoHereFillsTheEnd() {
        EditText end = tab.getView().findViewById(R.id.et_end);
        // Focusing the end field brings up the place search. The idle lets that show before text
        // is typed.
        end.requestFocus();
        idle();
        end.setText("万达");
        idle();
        java.util.List<String> texts = new Screen(host).texts();
        assertTrue(texts.toString(), texts.contains("沣东万达广场"));
        RecyclerView list = tab.getView().findViewById(R.id.history_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Taps the "到这去" button inside the first result row, not the row itself.
        list.getChildAt(0).findViewById(R.id.iv_go_here).performClick();
        idle();
        assertEquals("沣东万达广场", end.getText().toString());
        // "到这去" saved the place: an empty field lists it from the history.
        SearchHistoryFragment2 search = (SearchHistoryFragment2) tab.getChildFragmentManager().findFragmentByTag("SearchHistoryFragment");
        search.searchPoi("");
        idle();
        assertEquals("沣东万达广场", search.adapter.getItem(0).getTitle());
    }

    /**
     * Checks the condition first, so one that already holds returns at once. Otherwise it runs
     * idle() (about one second) between checks. After 10000 ms it fails with "timed out".
     */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); idle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        }
    }

    /**
     * Logs in with a LoginInfo built locally with a fixed login name. Each test passes its own id,
     * such as "u-home" or "u-often", and that id is the one its server-side addresses belong to.
     */
    static void logIn(String userId) {
        com.fenvolin.xixianbus.common.model.LoginAccount account = new com.fenvolin.xixianbus.common.model.LoginAccount();
        account.setLoginAccountId(userId);
        account.setLoginName("13800000000");
        com.fenvolin.xixianbus.common.model.LoginInfo info = new com.fenvolin.xixianbus.common.model.LoginInfo();
        info.setLoginAccount(account);
        app.location.LoginManager2.INSTANCE.login(info);
    }

    @After
    public void logOut() {
        app.location.LoginManager2.INSTANCE.logout();
    }

    /**
     * Measures and lays out at 1080x1920 so a RecyclerView's first rows exist. The view is
     * returned so the call can be chained.
     */
    static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void homeViewAddressesAfterLoginAndPlanHistory() {
        // The home page is a child fragment of the tab, found by its tag. This reference is
        // replaced once the view is recreated below.
        View home = tab.getChildFragmentManager().findFragmentByTag("LinePlanHomeFragment").getView();
        assertTrue(new Screen(host).texts().contains(host.getString(R.string.s_setting_home_address)));
        // A user whose home and company the server keeps logs in; the login screen's view model tells the app.
        logIn("u-home");
        // The company address is saved straight through the API while logged in as "u-home".
        // blockingFirst waits for the server to store it before the login event is posted, so the
        // reload triggered by that event can find it.
        app.api.BusLineApi api = app.di.RetrofitClient.Companion.getInstance().createService(app.api.BusLineApi.class);
        java.util.Map<String, Object> company = new java.util.HashMap<>();
        company.put("locationType", "2");
        company.put("locationName", "渭河大桥南公交枢纽");
        company.put("latitudeInfo", String.valueOf(BRIDGE[0]));
        company.put("longitudeInfo", String.valueOf(BRIDGE[1]));
        api.saveOftenUseLocation(com.fenvolin.xixianbus.common.base.BaseRequestParam.INSTANCE.addCommonParamWithMap(company)).blockingFirst();
        EventBus.getDefault().post(new EventBusNotifyEvent("LOGIN_SUCCESS", true));
        waitFor(() -> new Screen(host).texts().contains("渭河大桥南公交枢纽"));

        home.findViewById(R.id.address_more).performClick();
        // Only the class of the next started intent is checked; that screen is not built.
        assertEquals(com.fenvolin.xixianbus.busline.activity.OftenUseAddressActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Company as the end, my position as the start: the plan is kept in the history.
        home.findViewById(R.id.company_wrapper).performClick();
        EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_CURRENT_POSITION"));
        com.fenvolin.xixianbus.busline.db.PlanHistoryDatabase db = com.fenvolin.xixianbus.busline.db.PlanHistoryDatabase.getInstance(host);
        // The history query runs on the io scheduler, and blockingGet waits for its result. The
        // loop ends once one saved plan exists.
        waitFor(() -> !db.getTransferHistoryDao().getHistory().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().isEmpty());

        // The screen opened again lists it, also once its view is made anew with the addresses; a tap plans it again, and the bin clears it.
        open();
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        View recreated = tab.getChildFragmentManager().findFragmentByTag("LinePlanHomeFragment").getView();
        // The rebuilt view must fetch the addresses again before the history row is used.
        waitFor(() -> "渭河大桥南公交枢纽".equals(text(recreated, R.id.tv_company_address)));
        home = recreated;
        layOut(home.findViewById(R.id.line_plan_recycler_view));
        ((RecyclerView) home.findViewById(R.id.line_plan_recycler_view)).getChildAt(0).performClick();
        idle();
        assertEquals("我的位置", ((EditText) tab.getView().findViewById(R.id.et_start)).getText().toString());
        assertEquals("渭河大桥南公交枢纽", ((EditText) tab.getView().findViewById(R.id.et_end)).getText().toString());
        assertTrue(((RecyclerView) tab.getView().findViewById(R.id.rv_plan_list)).getAdapter().getItemCount() > 0);
        home.findViewById(R.id.iv_clean).performClick();
        // The bin empties the database, and the home page then shows its empty layout.
        waitFor(() -> db.getTransferHistoryDao().getHistory().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty).getVisibility());

        // 退出登录 → 确认 on the user-info screen clears 家 and 公司.
        assertEquals("渭河大桥南公交枢纽", text(home, R.id.tv_company_address));
        // The user-info screen is built on its own; its logout flow must still reach the home page
        // held by this test.
        android.app.Activity info = Robolectric.buildActivity(com.fenvolin.xixianbus.user.activity.UserInfoActivity.class).setup().get();
        new Screen(info).tap("退出登录").tap("确认");
        idle();
        // After logout both address fields fall back to their "set address" placeholder strings.
        assertEquals(host.getString(R.string.s_setting_home_address), text(home, R.id.tv_home_address));
        assertEquals(host.getString(R.string.s_setting_company_address), text(home, R.id.tv_company_address));
    }

    /**
     * Takes the next intent the application started, checks that it targets the given class, and
     * builds and resumes that activity from it so its extras arrive. It idles before returning so
     * the activity's first loads can finish.
     */
    static <T extends android.app.Activity> T started(Class<T> screen) {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads the text of the view with that id, which must be a TextView.
     */
    static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** The user pans the map so that its centre is at this point. */
    static void pan(android.app.Activity activity, double lat, double lng) {
        com.amap.api.maps.MapView map = activity.findViewById(R.id.mapView);
        // Zoom 16 is fixed; the idle gives the screen time to react to the camera move, including
        // any address lookup it makes.
        map.getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(lat, lng), 16f));
        idle();
    }

    @Test
    public void pickOnMapSetsTheEnd() {
        EditText end = tab.getView().findViewById(R.id.et_end);
        end.requestFocus();
        idle();
        // "选择位置" in the search page opens the map picker.
        tab.getChildFragmentManager().findFragmentByTag("SearchHistoryFragment").getView().findViewById(R.id.ll_select_position).performClick();
        com.fenvolin.xixianbus.busline.activity.PickPositionActivity pick = started(com.fenvolin.xixianbus.busline.activity.PickPositionActivity.class);
        // The map opens on the device, by 西咸新区管委会大楼; the user pans to the bridge.
        assertEquals("西咸新区管委会大楼", text(pick, R.id.tv_address));
        // This point lies close to BRIDGE, and the picker names it 渭河大桥南公交枢纽.
        pan(pick, 34.3090, 108.7190);
        assertEquals("渭河大桥南公交枢纽", text(pick, R.id.tv_address));
        // The button label reflects what the pick is for; here it is the end field, while the home
        // flow below shows "设置为家的地址".
        assertEquals("设为终点", text(pick, R.id.go_button));
        pick.findViewById(R.id.go_button).performClick();
        idle();
        // The picker closes itself once the end is set.
        assertTrue(pick.isFinishing());
        assertEquals("渭河大桥南公交枢纽", end.getText().toString());
    }

    /** The user's addresses that the server keeps. */
    static java.util.List<?> addresses() {
        // Lists the logged-in user's saved addresses, blocking until the server answers. The null
        // map still receives the common request params.
        return app.di.RetrofitClient.Companion.getInstance().createService(app.api.BusLineApi.class)
                .listOftenUseLocations(com.fenvolin.xixianbus.common.base.BaseRequestParam.INSTANCE.addCommonParamWithMap(null)).blockingFirst().getData();
    }

    @Test
    public void oftenUsedAddressesAddEditDeleteAndSelect() {
        logIn("u-often");
        EditText end = tab.getView().findViewById(R.id.et_end);
        end.requestFocus();
        idle();
        tab.getChildFragmentManager().findFragmentByTag("SearchHistoryFragment").getView().findViewById(R.id.ll_user_address).performClick();
        com.fenvolin.xixianbus.busline.activity.OftenUseAddressActivity often = started(com.fenvolin.xixianbus.busline.activity.OftenUseAddressActivity.class);
        // With no home saved yet, the field shows the "click to set home" placeholder.
        assertEquals(often.getString(R.string.s_click_setting_home_address), text(often, R.id.tv_home_address));

        // Add home by keyword.
        often.findViewById(R.id.iv_home_right).performClick();
        com.fenvolin.xixianbus.busline.activity.PickOftenUseAddressActivity add = started(com.fenvolin.xixianbus.busline.activity.PickOftenUseAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_address)).setText("万达");
        idle();
        layOut(add.findViewById(R.id.history_recycler_view));
        ((RecyclerView) add.findViewById(R.id.history_recycler_view)).getChildAt(0).performClick();
        waitFor(() -> "沣东万达广场".equals(text(often, R.id.tv_home_address)));
        assertTrue(add.isFinishing());

        // Edit home on the map: the map page closes when the server has answered.
        often.findViewById(R.id.iv_home_right).performClick();
        idle();
        // The tap on an existing home opens a second window root; its edit entry is used here.
        new Screen(often).roots().get(1).findViewById(R.id.ll_address_edit).performClick();
        com.fenvolin.xixianbus.busline.activity.PickOftenUseAddressActivity edit = started(com.fenvolin.xixianbus.busline.activity.PickOftenUseAddressActivity.class);
        edit.findViewById(R.id.ll_select_position).performClick();
        com.fenvolin.xixianbus.busline.activity.PickPositionActivity map = started(com.fenvolin.xixianbus.busline.activity.PickPositionActivity.class);
        pan(map, 34.3090, 108.7190);
        assertEquals("设置为家的地址", text(map, R.id.go_button));
        map.findViewById(R.id.go_button).performClick();
        // Right after the tap the map page stays open. It closes only after the server confirms
        // the save, which the waitFor below waits on.
        assertFalse(map.isFinishing());
        waitFor(() -> "渭河大桥南公交枢纽".equals(text(often, R.id.tv_home_address)));
        assertTrue(map.isFinishing() && edit.isFinishing());
        // Editing replaced the home address on the server instead of adding a second one.
        assertEquals(1, addresses().size());

        // Another address at the current position, then deleted in edit mode.
        often.findViewById(R.id.tv_add).performClick();
        com.fenvolin.xixianbus.busline.activity.PickOftenUseAddressActivity other = started(com.fenvolin.xixianbus.busline.activity.PickOftenUseAddressActivity.class);
        // "当前位置" saves the device position, GOV, whose name appears in the list below.
        other.findViewById(R.id.ll_current_position).performClick();
        RecyclerView others = often.findViewById(R.id.rv_other);
        waitFor(() -> others.getAdapter().getItemCount() == 1);
        assertTrue(new Screen(often).texts().contains("西咸新区管委会大楼"));
        // "删除" switches the list into edit mode, where tapping a row deletes it.
        new Screen(often).tap("删除");
        layOut(others);
        others.getChildAt(0).performClick();
        waitFor(() -> others.getAdapter().getItemCount() == 0);
        // Only the extra address was removed; home is still on the server.
        assertEquals(1, addresses().size());
        new Screen(often).tap("完成");

        // Home chosen for planning fills the end; the field shows the address's detail.
        often.findViewById(R.id.home_wrapper).performClick();
        idle();
        assertTrue(often.isFinishing());
        assertEquals("西咸新区渭河大桥南端", end.getText().toString());
    }
}
