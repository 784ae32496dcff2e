/*
 * Robolectric tests for the station-detail screen, with every network answer served by the
 * class-wide BackendRule. Two tests open StationDetailActivity through BusTest with a station id
 * and name as extras, poll until the line list has loaded, and read the visible texts through
 * Screen. One test inflates a single list row in a bare Activity to check how a line that runs in
 * only one direction is shown. The last test taps "到这去" and then builds OnTimeBusActivity from the
 * intent the application recorded, to check that it has the start and end filled in.
 */
package com.fenvolin.xixianbus.busline;

import androidx.databinding.DataBindingUtil;

import com.fenvolin.xixianbus.busline.activity.StationDetailActivity;
import com.fenvolin.xixianbus.busline.model.StationLineInfo;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.BR;
import app.busline.databinding.StationLineBinding;
import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {
    /**
     * One backend is shared by every test in the class. JUnit requires a class rule to be a public
     * static field.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void listsTheLinesThroughTheStation() {
        Screen screen = BusTest.open(StationDetailActivity.class, "station_id", "S03", "station_name", "世纪大道");
        // The lines arrive asynchronously, so the test waits for one known line before it asserts.
        // Checking at once could see an empty list.
        BusTest.waitFor(() -> screen.texts().contains("202路"));
        // The failure message is the full list of texts, so a failed run shows what the screen
        // actually displayed.
        assertTrue(screen.texts().toString(), screen.texts().contains("101路") && screen.texts().contains("到这去"));
    }

    /** A line that runs one way through the station shows that way alone. */
    @Test
    public void oneWayLineShowsItsOneDirection() {
        // A bare Activity hosts the row, so the item layout is checked on its own, without the
        // station screen or any request.
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        StationLineBinding row = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.item_station_detail, null, false);
        StationLineInfo line = new StationLineInfo();
        line.setLineName("404路");
        line.setPositiveLineId("404-0");
        line.setPositiveEndStationName("秦汉新城");
        // Only the positive direction is set. The reverse line id and end station stay unset.
        row.setVariable(BR.stationLineInfo, line);
        // Data binding applies variables later by default. Without this call the row's texts would
        // still be empty when they are read.
        row.executePendingBindings();
        activity.setContentView(row.getRoot());
        List<String> texts = new Screen(activity).texts();
        // The second condition catches a row that still shows the unset reverse direction, which
        // would render its missing end name as "null".
        assertTrue(texts.toString(), texts.contains("开往  秦汉新城") && !texts.contains("开往  null"));
    }

    /** "到这去" opens route planning with the station as the end and the device's position as the start. */
    @Test
    public void goHereFillsRoutePlanningsEnd() {
        // The device has a position before the screen opens, so route planning can fill its start
        // as "我的位置".
        BusTest.locateDevice();
        Screen screen = BusTest.open(StationDetailActivity.class, "station_id", "S10", "station_name", "渭河大桥");
        BusTest.waitFor(() -> screen.texts().contains("202路"));
        screen.activity.findViewById(R.id.go_to_here).performClick();
        // ARouter starts the on-time bus screen from the application, on its tab "推荐线路".
        android.content.Intent started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap starts the next screen from the application context rather than from this
        // activity, so the intent is taken from the application shadow and the activity is built
        // from it.
        Screen planning = new Screen(org.robolectric.Robolectric.buildActivity(com.fenvolin.xixianbus.busline.activity.OnTimeBusActivity.class, started).setup().get());
        // The station name reaching the planning screen shows the end was filled. "我的位置" is then
        // checked as the start.
        BusTest.waitFor(() -> planning.texts().contains("渭河大桥"));
        assertTrue(planning.texts().toString(), planning.texts().contains("我的位置"));
    }
}
