package com.fenvolin.xixianbus.busline;

import com.fenvolin.xixianbus.busline.activity.LineDetailActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void locate() {
        BusTest.locateDevice();
    }

    @Test
    public void showsTheStopsAndTheNextBusesOfTheStationItWasOpenedFor() {
        Screen screen = BusTest.open(LineDetailActivity.class, "line_id", "101-0", "station_id", "S05", "line_name", "101路");
        BusTest.waitFor(() -> screen.texts().contains("能源金贸区"));
        System.out.println(screen.texts());
        assertTrue(screen.texts().toString(), screen.texts().contains("秦汉新城"));
        assertTrue(screen.texts().toString(), screen.texts().contains("即将到站"));
        assertTrue(screen.texts().toString(), screen.texts().contains("3站后"));
    }
}
