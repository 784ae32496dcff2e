/*
 * Turns AMap bus route search results into the app's LinePlanInfo display models and text.
 * planLinePlans converts every BusPath on an io thread through buildLinePlan, compares plan
 * durations to flag one as fastest, and delivers the list on the main thread. buildLinePlan gives
 * each step a type (1 bus, 2 subway, 3 railway, 4 taxi, 5 other) plus departure and arrival names,
 * which describeTransfer later reads to label the gap between two steps. Other helpers parse
 * directions out of line names, format walks and durations, and open the line detail screen by
 * class name; the static routeResult field holds one shared result for code elsewhere.
 */
package app.bus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;
import com.fenvolin.xixianbus.busline.model.LinePlanInfo;
import com.fenvolin.xixianbus.busline.model.LinePlanInfo.LinePlanStepInfo;

import app.media.ToastUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RouteUtils {
    /**
     * 路径方案列表
     */
    public static BusRouteResult routeResult;

    /**
     * Returns the part after the first -- inside the first parentheses, e.g. 12路(火车站--大学城) gives
     * 大学城; a name without both parentheses gives an empty string.
     */
    public static String parseBusLineDirection(@NonNull RouteBusLineItem busLine) {
        String busLineName = busLine.getBusLineName();

        if (TextUtils.isEmpty(busLineName)) {
            return "";
        }

        if (!busLineName.contains("(") || !busLineName.contains(")")) {
            return "";
        }

        String direction = "";
        try {
            // A ) before ( makes substring throw, and a missing -- makes index 1 throw; both are
            // IndexOutOfBoundsException subclasses, caught below, so direction stays empty.
            busLineName = busLineName.substring(busLineName.indexOf("(") + 1, busLineName.indexOf(")"));
            direction = busLineName.split("--")[1];
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return direction;
    }

    /**
     * Same scheme as parseBusLineDirection but splitting on a single -, so a name like X(A-B)
     * gives B and text without - inside the parentheses gives an empty string.
     */
    public static String parseRailwayDirection(@NonNull RouteRailwayItem item) {
        String rName = item.getName();
        if (TextUtils.isEmpty(rName)) {
            return "";
        }

        if (!rName.contains("(") || !rName.contains(")")) {
            return "";
        }

        String direction = "";
        try {
            rName = rName.substring(rName.indexOf("(") + 1, rName.indexOf(")"));
            direction = rName.split("-")[1];
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return direction;
    }

    /**
     * Parses a seconds string and formats it with MapUtils.formatTime, e.g. 125 gives 2分钟; empty
     * or non-integer text gives an empty string.
     */
    public static String formatRouteTime(String second) {
        if (TextUtils.isEmpty(second)) {
            return "";
        }

        try {
            int second_int = Integer.parseInt(second);
            return MapUtils.formatTime(second_int);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String describeTransfer(LinePlanStepInfo last, LinePlanStepInfo next) {
        if (last == null || next == null) {
            return "";
        }

        int lastStepType = last.getStepType();
        int nextStepType = next.getStepType();
        // The previous step's arrival name is compared to the next step's departure name; equality
        // is treated as a same-station transfer.
        boolean isNearTransfer = TextUtils.equals(last.getArrName(), next.getDepName());
        Path walkPath = last.getWalk();

        // Walk details come only from the previous step's walk; without it walkDesc stays empty,
        // so a same-station subway transfer reads just 站内换乘.
        boolean hasWalk = walkPath != null;
        String walkDesc = "";
        if (hasWalk) {
            // Distance is truncated to whole meters and duration formatted by
            // TimeUtils.formatDuration, e.g. 230.6 m and 200 s give 230米(3分钟).
            walkDesc = String.format("%d米(%s)", (int) walkPath.getDistance(), TimeUtils.formatDuration(walkPath.getDuration()));
        }

        // Plain 换乘 remains when no walk is known and the same-station case does not apply.
        String desc = "换乘";

        // Only bus-to-bus and subway-to-subway pairs check for the same station, and a
        // same-station bus transfer omits the walk even if one exists; any mixed pair, or one with
        // railway or taxi steps, shows just the walk when present.
        if (lastStepType == 1 && nextStepType == 1) { //公交-公交
            if (isNearTransfer) {
                desc = "同站换乘";
            } else if (hasWalk) {
                desc = String.format("步行%s", walkDesc);
            }
        } else if (lastStepType == 2 && nextStepType == 2) { //地铁-地铁
            if (isNearTransfer) {
                desc = String.format("站内换乘%s", walkDesc);
            } else if (hasWalk) {
                desc = String.format("步行%s", walkDesc);
            }
        } else if (hasWalk) {
            desc = String.format("步行%s", walkDesc);
        }

        return desc;
    }

    /**
     * Uses the same walk text as describeTransfer, e.g. 步行120米(2分钟); null gives an empty string.
     */
    public static String describeWalk(RouteBusWalkItem walk) {
        if (walk == null) {
            return "";
        }

        return String.format("步行%d米(%s)", (int) walk.getDistance(), TimeUtils.formatDuration(walk.getDuration()));
    }

    /**
     * A missing line id does nothing; line name and station id are added only when present, and
     * the activity is resolved by class name at run time, so if that class cannot be loaded a 未知错误
     * toast is shown instead.
     */
    public static void openLineDetail(Context context, String lineId, String stationId, String lineName) {
        if (TextUtils.isEmpty(lineId)) {
            return;
        }

        try {
            Intent intent = new Intent(context, Class.forName("com.fenvolin.xixianbus.busline.activity.LineDetailActivity"));
            intent.putExtra("line_id", lineId);

            if (!TextUtils.isEmpty(lineName)) {
                intent.putExtra("line_name", lineName);
            }

            if (!TextUtils.isEmpty(stationId)) {
                intent.putExtra("station_id", stationId);
            }

            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as an Application.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast("未知错误");
        }
    }

    /**
     * Matches substrings of the AMap line type, so any type text containing 地铁, 轻轨, 有轨电车 or 磁悬浮列车
     * counts as subway, giving step type 2 in buildLinePlan.
     */
    public static boolean isSubwayLine(@NonNull RouteBusLineItem busLineItem) {
        String type = busLineItem.getBusLineType();

        return type.contains("地铁") || type.contains("轻轨")
                || type.contains("有轨电车") || type.contains("磁悬浮列车");
    }

    /**
     * The paths list is read on an io thread, so it should not change while the work runs; the
     * callback is optional and receives the result or error on the main thread.
     */
    public static void planLinePlans(@NonNull List<BusPath> paths, final DisposableSingleObserver<ArrayList<LinePlanInfo>> callback) {
        Single.fromCallable(new Callable<ArrayList<LinePlanInfo>>() {
            @Override
            public ArrayList<LinePlanInfo> call() {
                ArrayList<LinePlanInfo> linePlanList = new ArrayList<>();
                // A placeholder plan with duration Integer.MAX_VALUE starts the minimum, and
                // strict < keeps the earliest of equal-duration plans; with an empty paths list
                // the placeholder gets the fastest flag, so the empty list returned has no plan
                // marked.
                LinePlanInfo fastestPlan = new LinePlanInfo();
                fastestPlan.setDuration(Integer.MAX_VALUE);
                for (int i = 0; i < paths.size(); i++) {
                    LinePlanInfo plan = buildLinePlan(paths.get(i));
                    if (plan.getDuration() < fastestPlan.getDuration()) {
                        fastestPlan = plan;
                    }
                    linePlanList.add(plan);
                }
                fastestPlan.setFastest(true);

                return linePlanList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ArrayList<LinePlanInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<LinePlanInfo> linePlanInfos) {
                        if (callback != null) {
                            callback.onSuccess(linePlanInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    public static LinePlanInfo buildLinePlan(@NonNull BusPath path) {
        LinePlanInfo plan = new LinePlanInfo();
        plan.setOriginalData(path);

        List<BusStep> steps = path.getSteps();
        List<LinePlanStepInfo> stepInfos = new ArrayList<>();

        if (steps != null) {
            // Only bus and subway steps add to the total, each adding its first line's passed
            // stations plus one, e.g. steps passing 5 and 3 stations give 10.
            int totalStop = 0;
            for (int i = 0; i < steps.size(); i++) {
                BusStep step = steps.get(i);
                LinePlanStepInfo stepInfo = new LinePlanStepInfo();
                // First and last come from the index, so a single-step path is both.
                stepInfo.setFirst(i == 0);
                stepInfo.setLast(i == steps.size() - 1);
                stepInfo.setOriginalData(step);

                if (step.getBusLines() != null && !step.getBusLines().isEmpty()) {
                    // Only the first alternative line supplies stations, type and stop count; the
                    // other lines contribute only their names.
                    RouteBusLineItem bus = step.getBusLines().get(0);
                    stepInfo.setDepName(bus.getDepartureBusStation().getBusStationName());
                    stepInfo.setArrName(bus.getArrivalBusStation().getBusStationName());
                    stepInfo.setStepType(isSubwayLine(bus) ? 2 : 1); //1：公交 2：地铁
                    totalStop += bus.getPassStationNum() + 1;
                    StringBuilder lineNameBuilder = new StringBuilder();
                    for (int j = 0; j < step.getBusLines().size(); j++) {
                        String lineName = step.getBusLines().get(j).getBusLineName();
                        // Each name loses its parenthesised part and alternatives are joined with
                        // /, e.g. 1路(A--B) and 5路(A--C) become 1路/5路.
                        if (lineName.contains("(")) {
                            lineName = lineName.substring(0, lineName.indexOf("("));
                        }

                        lineNameBuilder.append(lineName);
                        if (j != step.getBusLines().size() - 1) {
                            lineNameBuilder.append("/");
                        }
                    }

                    stepInfo.setStepName(lineNameBuilder.toString());
                } else if (step.getRailway() != null) {
                    RouteRailwayItem title = step.getRailway();
                    stepInfo.setDepName(title.getDeparturestop().getName());
                    stepInfo.setArrName(title.getArrivalstop().getName());
                    stepInfo.setStepType(3);
                    // The count includes the main trip plus its alternatives, so a trip with 3
                    // alternatives reads as the trip name followed by ( 4个车次).
                    stepInfo.setStepName(title.getTrip() + "(" + " " + (title.getAlters().size() + 1) + "个车次)");
                } else if (step.getTaxi() != null) {
                    TaxiItem title = step.getTaxi();
                    stepInfo.setStepType(4);
                    stepInfo.setStepName("出租车");
                    stepInfo.setDepName(title.getmSname());
                    stepInfo.setArrName(title.getmTname());
                } else {
                    // Steps with no bus line, railway or taxi get type 5 and no names.
                    stepInfo.setStepType(5);
                }

                stepInfos.add(stepInfo);
            }

            // Set only when the path has a step list; otherwise the plan keeps its default count
            // and gets an empty step list.
            plan.setTotalBusStopCount(totalStop);
        }

        plan.setSteps(stepInfos);

        return plan;
    }
}
