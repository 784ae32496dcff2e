/*
 * Runs RouteSearchHelper once for each of the four search types over the same start and end
 * points. Each run checks that the page gets one successful answer with a distance over 2000, that
 * the map gets at least one polyline, and that a marker titled with 101路 appears only for the bus
 * search.
 */
package com.alipay.mobile.embedview;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.apmap.AdapterAMap;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.h5container.api.H5BridgeContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchHelperTest {
    /**
     * A mini-app page's map asks for a route (its map context's showRoute): the host's embedded map
     * view hands the call's params, its map and the call's bridge context to RouteSearchHelper, which
     * searches through AMap, draws the route and answers the page.
     */
    @Test
    public void showRouteOfEachTypeDrawsItAndAnswersThePage() {
        // One activity serves all four runs. Each run builds its own map, bridge and helper, so a
        // polyline, marker or answer left by one type can never satisfy another type's assertions.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        for (String type : new String[]{"bus", "drive", "ride", "walk"}) {
            JSONObject params = new JSONObject();
            params.put("searchType", type);
            // From 沣西新城人民医院 to 能源金贸中心写字楼, which 101路 joins.
            params.put("startLat", 34.3318);
            params.put("startLng", 108.7291);
            params.put("endLat", 34.3509);
            params.put("endLng", 108.7394);
            AdapterAMap map = new AdapterAMap();
            H5BridgeContext bridge = new H5BridgeContext(page);
            RouteSearchHelper helper = new RouteSearchHelper();
            // The environment is set before showRoute, since the helper draws on the map and
            // answers through the bridge it is given here.
            helper.setEnv(page, null, map, params, bridge);
            helper.showRoute();
            // Idling the main looper runs work the search posted back to the main thread, so
            // drawing and answering finish before the assertions read them.
            shadowOf(getMainLooper()).idle();

            JSONObject answer = bridge.getSentResults().get(0);
            // The message carries the type and the whole answer, so a failure shows which search
            // type failed and what it returned.
            assertTrue(type + answer, answer.getBooleanValue("success") && answer.getFloatValue("distance") > 2000);
            assertFalse(type, map.getPolylines().isEmpty());
            boolean boarding = false;
            for (AdapterMarker marker : map.getMarkers()) boarding |= marker.getTitle() != null && marker.getTitle().startsWith("101路");
            // The two booleans must be equal, so a 101路 marker is required for the bus route and
            // forbidden for drive, ride and walk.
            assertTrue(type, boarding == type.equals("bus"));
        }
    }
}
