/*
 * Asks the route search for bus plans between two fixed points and feeds the first plan through
 * RouteUtils. It checks the steps built from that plan, the stop count, the duration, and the
 * helper texts for a change and for a line's direction.
 */
package app.bus.util;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.fenvolin.xixianbus.busline.model.LinePlanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** How a bus plan maps to the steps the plan list and the detail show. */
@RunWith(RobolectricTestRunner.class)
public class RouteUtilsTest {
    @Test
    public void aChangingPlanMapsToBusStepsThenAWalk() throws Exception {
        RouteSearch search = new RouteSearch(RuntimeEnvironment.getApplication());
        // calculateBusRoute runs synchronously and returns the whole result; the first path is the
        // one taken as quickest.
        BusRouteResult result = search.calculateBusRoute(new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(34.3306, 108.7004), new LatLonPoint(34.3087, 108.7196)), RouteSearch.BUS_DEFAULT, "611100", 0));
        BusPath quickest = result.getPaths().get(0);
        LinePlanInfo plan = RouteUtils.buildLinePlan(quickest);
        List<LinePlanInfo.LinePlanStepInfo> steps = plan.getSteps();

        // Two bus rides and the closing walk give three steps, with type 1 for a ride and type 5
        // for the walk.
        assertEquals(3, steps.size());
        assertEquals(1, steps.get(0).getStepType());
        assertEquals("101路", steps.get(0).getStepName());
        assertEquals("西咸新区管委会", steps.get(0).getDepName());
        assertEquals("世纪大道", steps.get(0).getArrName());
        assertEquals("202路", steps.get(1).getStepName());
        // The second ride boards where the first one alighted, and that is what makes
        // describeTransfer report a same-station change.
        assertEquals("世纪大道", steps.get(1).getDepName());
        assertEquals(5, steps.get(2).getStepType());
        // Stops ridden: 2 on 101路 and 2 on 202路, each counted as passed stations plus one.
        assertEquals(4, plan.getTotalBusStopCount());
        assertEquals(quickest.getDuration(), plan.getDuration());
        // Same-station change reads as such; a bus ride's name drops the "(...)" part.
        assertEquals("同站换乘", RouteUtils.describeTransfer(steps.get(0), steps.get(1)));
        assertEquals("能源金贸区", RouteUtils.parseBusLineDirection(steps.get(0).getOriginalData().getBusLines().get(0)));
    }
}
