package com.fenvolin.xixianbus.busline;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.fenvolin.xixianbus.busline.activity.LineDetailActivity;
import com.fenvolin.xixianbus.busline.activity.LineMapActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.start.BackendRule;
import app.start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LineMapTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** Line detail's map icon opens the line map, which draws the line; the direction button draws the other direction, then the first again. */
    @Test
    public void drawsTheLineAndTogglesItsDirection() {
        BusTest.locateDevice();
        Screen detail = BusTest.open(LineDetailActivity.class, "line_id", "101-0", "station_id", "S05", "line_name", "101路");
        // Waiting for 提醒 as well as the end station means the detail screen has finished loading
        // before its title bar is used.
        BusTest.waitFor(() -> detail.texts().contains("能源金贸区") && detail.texts().contains("提醒"));
        ((LineDetailActivity) detail.activity).getTitleBar().optionContainer.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LineMapActivity activity = Robolectric.buildActivity(LineMapActivity.class, started).setup().get();
        AMap map = activity.getBinding().mapView.getMap();
        // The origin is read only after both the selected line and at least one polyline exist.
        BusTest.waitFor(() -> activity.getViewModel().getSelectedLineItem().getValue() != null && !map.getPolylines().isEmpty());
        assertEquals("西咸新区管委会", activity.getViewModel().getSelectedLineItem().getValue().getOriginatingStation());
        assertEquals("西咸新区管委会", activity.getBinding().tvDepart.getText().toString());

        // Each click of ivRefresh swaps the origin between 西咸新区管委会 and 能源金贸区.
        activity.getBinding().ivRefresh.performClick();
        BusTest.waitFor(() -> "能源金贸区".equals(activity.getViewModel().getSelectedLineItem().getValue().getOriginatingStation()));
        assertEquals("能源金贸区", activity.getBinding().tvDepart.getText().toString());
        assertTrue(!map.getPolylines().isEmpty());

        // A second click brings back the first origin, so the button toggles instead of switching
        // only once.
        activity.getBinding().ivRefresh.performClick();
        BusTest.waitFor(() -> "西咸新区管委会".equals(activity.getViewModel().getSelectedLineItem().getValue().getOriginatingStation()));
    }
}
