/*
 * Robolectric tests for the on-time bus screen, opened through its ARouter route, and three of its
 * pages: nearby stations, collected lines and viewed lines. open() makes each test start clean. It
 * drops the Room singletons, deletes their database files in the application the shared view-model
 * factory holds, resets the location singleton and places the device again. The pages are made to
 * load by calling their refresh listeners directly through pull(). await() then waits on screen
 * texts and adds them to any timeout failure.
 */
package com.fenvolin.xixianbus.busline;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.amap.api.location.AMapLocationClient;
import com.fenvolin.xixianbus.busline.activity.OnTimeBusActivity;
import com.fenvolin.xixianbus.busline.db.CollectedLineDatabase;
import com.fenvolin.xixianbus.busline.db.HistoryLineDatabase;
import com.fenvolin.xixianbus.busline.model.CollectedLine;
import com.fenvolin.xixianbus.busline.model.HistoryLine;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import app.busline.adapter.NearStationAdapter;
import app.busline.databinding.NearStationBaseBinding;
import app.busline.fragment.LineCollectionFragment;
import app.busline.fragment.NearByStationFragment;
import app.busline.fragment.SearchHistoryFragment;
import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The on-time bus tab's three pages: nearby stations, collected lines and viewed lines. */
@RunWith(RobolectricTestRunner.class)
public class BusTabsTest {
    /**
     * Started once for the class and shared by both tests.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Set by openBusQuery() in each test before any page is looked up.
     */
    private Screen screen;

    @Before
    public void open() throws ReflectiveOperationException {
        // each test is a new start of the app: no databases or locating left from an earlier one.
        // The view models open the databases through the Application that the process-wide
        // AndroidViewModelFactory kept (an earlier test's), so they are deleted in its data directory.
        CollectedLineDatabase.instance = null;
        HistoryLineDatabase.instance = null;
        // The factory's static instance is private, so it is read by reflection. When it is null
        // no factory exists yet, and the current application is used.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        Context kept = RuntimeEnvironment.getApplication();
        if (factory.get(null) != null) {
            // The factory holds the application it was made with. The database files must be
            // deleted in that application's data directory, not in the one of this test.
            Field application = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("mApplication");
            application.setAccessible(true);
            kept = (Context) application.get(factory.get(null));
        }
        kept.deleteDatabase("collected_line_table");
        kept.deleteDatabase("history_line_table");
        // The location singleton is cleared so the next use makes a new one that sees the device
        // position set just below.
        app.location.LocationManager.instance = null;
        BusTest.locateDevice();
    }

    private void openBusQuery() {
        // ARouter starts the screen from the application, so the shadow records the intent and the
        // activity is built from it.
        ARouter.getInstance().build("/busline/busQuery").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        screen = new Screen(Robolectric.buildActivity(OnTimeBusActivity.class, started).setup().get());
    }

    /** Stations near the device, nearest first; a station and a line open their details; pull-to-refresh reloads for a new position. */
    @Test
    public void nearbyStationsAreSortedAndOpenTheirDetails() {
        openBusQuery();
        pull(page(NearByStationFragment.class).getBinding().refreshLayout);
        await(() -> screen.texts().contains("沣西新城"));
        List<String> texts = screen.texts();
        // indexOf returns -1 for a missing text. The await above has already shown 沣西新城, which
        // forces the other two to come before it.
        assertTrue(texts.toString(), texts.indexOf("世纪大道") < texts.indexOf("沣东新城") && texts.indexOf("沣东新城") < texts.indexOf("沣西新城"));

        // The station row's click starts the station detail with the station's id as an extra.
        BusTest.tapRow(screen, "世纪大道");
        Intent station = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("S03", station.getStringExtra("station_id"));
        // Line ids carry a suffix after the number, so only the "202-" prefix is checked.
        BusTest.tapClickable(screen, "202路");
        Intent line = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(line.getStringExtra("line_id"), line.getStringExtra("line_id").startsWith("202-"));

        // the first station's row, reused for the second station, no longer shows the first one's lines
        androidx.recyclerview.widget.RecyclerView list = page(NearByStationFragment.class).getBinding().stationList;
        @SuppressWarnings("unchecked")
        BaseDataBindingHolder<NearStationBaseBinding> first = (BaseDataBindingHolder<NearStationBaseBinding>) list.findViewHolderForAdapterPosition(0);
        assertTrue(first.getDataBinding().linesLayout.getChildCount() > 0);
        ((NearStationAdapter) list.getAdapter()).onBindViewHolder(first, 1);
        assertEquals(0, first.getDataBinding().linesLayout.getChildCount());

        // answers for the old position still on their way land before the device moves
        BusTest.waitFor(() -> app.di.RetrofitClient.Companion.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0);
        settle();
        AMapLocationClient.setDeviceLocation(new AMapLocation(34.3202, 108.7198));
        pull(page(NearByStationFragment.class).getBinding().refreshLayout);
        // Both halves are needed: the new nearby station must appear, and the old one must be
        // gone.
        await(() -> screen.texts().contains("沣河公园") && !screen.texts().contains("沣西新城"));
    }

    /** Collected and viewed lines come from Room; with none, their empty texts show. */
    @Test
    public void collectionsAndViewedLinesShowTheirRowsOrTheEmptyText() throws Exception {
        openBusQuery();
        screen.tap("我的收藏");
        pull(page(LineCollectionFragment.class).getBinding().refreshLayout);
        // The first pull happens with no rows stored, so each page shows its empty text.
        await(() -> screen.texts().contains("当前暂无收藏"));
        screen.tap("搜索历史");
        pull(page(SearchHistoryFragment.class).getBinding().refreshLayout);
        await(() -> screen.texts().contains("当前暂无搜索历史"));

        // The inserts run on a separate single thread, and get() blocks until they finish. Room
        // queries are then off the test's main thread.
        Executors.newSingleThreadExecutor().submit(() -> {
            CollectedLine collected = new CollectedLine();
            collected.setAppKey("YOUR_APP_KEY");
            collected.setLineId("101-0");
            collected.setLineName("101路");
            collected.setCollectionStationId("S05");
            collected.setCollectionStation("秦汉新城");
            collected.setEndBusStation("能源金贸区");
            collected.setRemind(2);
            collected.setUpdateTime("2026-12-14 09:00:00");
            CollectedLineDatabase.getInstance(RuntimeEnvironment.getApplication()).getCollectedLineDao().insertLines(Collections.singletonList(collected));
            HistoryLine viewed = new HistoryLine();
            viewed.appKey = "YOUR_APP_KEY";
            viewed.lineId = "202-0";
            viewed.lineName = "202路";
            viewed.endStation = "渭河大桥";
            viewed.viewTime = System.currentTimeMillis();
            HistoryLineDatabase.getInstance(RuntimeEnvironment.getApplication()).getHistoryLineDao().insertHistory(viewed);
            return null;
        }).get();
        // The pages only show the new rows after another refresh.
        pull(page(LineCollectionFragment.class).getBinding().refreshLayout);
        pull(page(SearchHistoryFragment.class).getBinding().refreshLayout);
        await(() -> screen.texts().contains("101路") && screen.texts().contains("202路"));
    }

    /**
     * A pull-down gesture: the refresh layout calls its listener (its own autoRefresh animation,
     * which the pages start when first shown, does not reach the listener here).
     */
    private static void pull(com.scwang.smart.refresh.layout.SmartRefreshLayout layout) {
        try {
            // The listener is a private field, so it is read by reflection. A missing field or a
            // failed access fails the test as an AssertionError.
            java.lang.reflect.Field listener = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
            listener.setAccessible(true);
            ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) listener.get(layout)).onRefresh(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets answers that left the network reach the main thread. */
    private static void settle() {
        try {
            // Waits 300 ms for network threads to post their answers, then drains the main looper
            // once to run them.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Same wait as BusTest.waitFor. On a timeout the on-screen texts become the failure message,
     * with the original error as its cause.
     */
    private void await(java.util.function.BooleanSupplier condition) {
        try {
            BusTest.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError(screen.texts().toString(), e);
        }
    }

    /** The page of the on-time bus tab of this class. */
    private <T extends Fragment> T page(Class<T> type) {
        // Searches every fragment of the activity, including nested ones; fails if none has the
        // type.
        T found = find(((FragmentActivity) screen.activity).getSupportFragmentManager().getFragments(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    /**
     * Depth-first: each fragment is checked before its children, and the first match wins. Returns
     * null when the whole tree has none.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T found = find(fragment.getChildFragmentManager().getFragments(), type);
            if (found != null) return found;
        }
        return null;
    }
}
