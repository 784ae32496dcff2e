package com.fenvolin.xixianbus.busline;

import com.fenvolin.xixianbus.busline.activity.StationDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Test
    public void listsTheLinesThroughTheStation() {
        Screen screen = BusTest.open(StationDetailActivity.class, "station_id", "S03", "station_name", "世纪大道");
        BusTest.waitFor(() -> screen.texts().contains("202路"));
        assertTrue(screen.texts().toString(), screen.texts().contains("101路") && screen.texts().contains("到这去"));
    }
}
