package com.fenvolin.xixianbus.busline;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.fenvolin.xixianbus.busline.activity.LineMapActivity;
import com.fenvolin.xixianbus.busline.model.BusLine;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.start.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LineMapTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** Job 9: the line is drawn on the map; the direction button draws the other direction, then the first again. */
    @Test
    public void drawsTheLineAndTogglesItsDirection() {
        BusLine line = new BusLine();
        line.setLineId("101-0");
        line.setReverseId("101-1");
        line.setLineName("101路");
        line.setStartStop("西咸新区管委会");
        line.setEndStop("能源金贸区");
        ARouter.getInstance().build("/busline/LineMapActivity").withSerializable("busLine", line)
                .withSerializable("busInfo", new ArrayList<>()).navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LineMapActivity activity = Robolectric.buildActivity(LineMapActivity.class, started).setup().get();
        AMap map = activity.getBinding().mapView.getMap();
        BusTest.waitFor(() -> activity.getViewModel().getSelectedLineItem().getValue() != null && !map.getPolylines().isEmpty());
        assertEquals("西咸新区管委会", activity.getViewModel().getSelectedLineItem().getValue().getOriginatingStation());
        assertEquals("西咸新区管委会", activity.getBinding().tvDepart.getText().toString());

        activity.getBinding().ivRefresh.performClick();
        BusTest.waitFor(() -> "能源金贸区".equals(activity.getViewModel().getSelectedLineItem().getValue().getOriginatingStation()));
        assertEquals("能源金贸区", activity.getBinding().tvDepart.getText().toString());
        assertTrue(!map.getPolylines().isEmpty());

        activity.getBinding().ivRefresh.performClick();
        BusTest.waitFor(() -> "西咸新区管委会".equals(activity.getViewModel().getSelectedLineItem().getValue().getOriginatingStation()));
    }
}
