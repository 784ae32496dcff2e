package com.fenvolin.xixianbus.busline;

import android.view.View;

import com.fenvolin.xixianbus.busline.activity.LineDetailActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.media.AppConfig;
import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void locate() {
        BusTest.locateDevice();
    }

    /** The stops, the next buses, the line's notice and the banner; it reloads at the interval from settings. */
    @Test
    public void showsTheStopsAndTheNextBusesOfTheStationItWasOpenedFor() {
        // Set before the screen opens so the screen uses it; the three-second idleFor below
        // depends on this value.
        AppConfig.INSTANCE.setUserCenterRefresh(3);
        Screen screen = BusTest.open(LineDetailActivity.class, "line_id", "101-0", "station_id", "S05", "line_name", "101路");
        // 3站后 comes with the next buses, so waiting on it shows the arrivals loaded, not just the
        // stops.
        BusTest.waitFor(() -> screen.texts().contains("能源金贸区") && screen.texts().contains("3站后"));
        assertTrue(screen.texts().toString(), screen.texts().contains("秦汉新城"));
        assertTrue(screen.texts().toString(), screen.texts().contains("即将到站"));
        BusTest.waitFor(() -> screen.texts().contains("101路因道路施工，沣东新城站临时停靠对面站台"));
        LineDetailActivity activity = (LineDetailActivity) screen.activity;
        // The banner is waited for on its own, separately from the texts.
        BusTest.waitFor(() -> activity.getBinding().banner.getVisibility() == View.VISIBLE);
        // On the start command's 1080x1920 screen the bus card's dividers leave the stop list its room.
        View decor = activity.getWindow().getDecorView();
        // Measuring the whole window at exactly 1080x1920 and laying it out gives rv_list a real
        // height to check.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        assertTrue(activity.findViewById(R.id.rv_list).getHeight() > 0);

        Object shown = activity.getViewModel().getLineDetailLive().getValue();
        // Moving the looper clock on by 3 seconds reaches the interval set above; the wait then
        // needs a new live-data object, compared by reference.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        BusTest.waitFor(() -> activity.getViewModel().getLineDetailLive().getValue() != shown);
    }

    /** "换向" loads the reverse line: its ends swap, its stops run the other way, and the stop the user chose stays chosen. */
    @Test
    public void switchingDirectionShowsTheReverseLineAtTheChosenStop() {
        Screen screen = BusTest.open(LineDetailActivity.class, "line_id", "101-0", "station_id", "S05", "line_name", "101路");
        com.fenvolin.xixianbus.busline.viewmodel.LineDetailViewModel model = ((LineDetailActivity) screen.activity).getViewModel();
        BusTest.waitFor(() -> model.getLineDetailLive().getValue() != null);
        BusTest.tapClickable(screen, "沣东新城");
        // Tapping a stop's name chooses it; the view model then holds S02, the id of 沣东新城.
        BusTest.waitFor(() -> "S02".equals(model.getStopId()));
        BusTest.tapClickable(screen, "换向");
        // The switch is done when the loaded line's id changes from 101-0 to 101-1.
        BusTest.waitFor(() -> "101-1".equals(model.getLineDetailLive().getValue().getLine().getLineId()));
        assertEquals("能源金贸区", ((android.widget.TextView) screen.activity.findViewById(R.id.tv_depart_name)).getText().toString());
        assertEquals("西咸新区管委会", ((android.widget.TextView) screen.activity.findViewById(R.id.tv_arrive_name)).getText().toString());
        assertEquals("能源金贸区", model.getLineDetailLive().getValue().getStations().get(0).getStopName());
        // The ends swap and the first stop is the old end, while tv_current_stop still names the
        // stop chosen before the switch.
        assertEquals("沣东新城", ((android.widget.TextView) screen.activity.findViewById(R.id.tv_current_stop)).getText().toString());
    }
}
