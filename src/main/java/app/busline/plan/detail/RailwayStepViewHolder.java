/*
 * Fills one row of a route plan's step list for a rail leg. The constructor looks up every child
 * view and fails fast through Kotlin's Intrinsics checks if one is missing. bind then draws the
 * row from the step: the lead-in walk or transfer text, the trip time, the line name trimmed at
 * its first bracket, the direction, the boarding and leaving station names, and a label tinted
 * with the colour of the subway line matched from the step name. The origin text comes from state
 * on the parent StepViewHolder.
 */
package app.busline.plan.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.adapter.PlanDetailStepListAdapter;
import com.fenvolin.xixianbus.busline.model.LinePlanInfo;
import com.fenvolin.xixianbus.busline.model.SubwayLine;

import app.bus.util.RouteUtils;
import app.extensions.ViewKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RailwayStepViewHolder extends PlanDetailStepListAdapter.StepViewHolder {

    /**
     * Every lookup is followed by a check that throws IllegalStateException with the lookup
     * expression as its message when the ID is absent from the item layout, so a layout without
     * one of these views cannot be bound.
     */
    public RailwayStepViewHolder(@NotNull View itemView) {
        super(itemView);
        View llEntrance = itemView.findViewById(R.id.ll_entrance);
        Intrinsics.checkExpressionValueIsNotNull(llEntrance, "itemView.findViewById(R.id.ll_entrance)");
        this.entranceLayout = (LinearLayout) llEntrance;
        View vEntrancePoint = itemView.findViewById(R.id.v_entrance_point);
        Intrinsics.checkExpressionValueIsNotNull(vEntrancePoint, "itemView.findViewById(R.id.v_entrance_point)");
        this.entrancePoint = vEntrancePoint;
        View tvEntranceName = itemView.findViewById(R.id.tv_entrance_name);
        Intrinsics.checkExpressionValueIsNotNull(tvEntranceName, "itemView.findViewById(R.id.tv_entrance_name)");
        this.entranceName = (TextView) tvEntranceName;
        View vTrans = itemView.findViewById(R.id.trans_view);
        Intrinsics.checkExpressionValueIsNotNull(vTrans, "itemView.findViewById(R.id.trans_view)");
        this.transView = vTrans;
        View tvTo = itemView.findViewById(R.id.tv_to);
        Intrinsics.checkExpressionValueIsNotNull(tvTo, "itemView.findViewById(R.id.tv_to)");
        this.toView = (TextView) tvTo;
        // The description text is looked up inside transView rather than the whole row, so it must
        // be a child of the trans_view container.
        View tvTransDesc = this.transView.findViewById(R.id.tv_trans_desc);
        Intrinsics.checkExpressionValueIsNotNull(tvTransDesc, "transView.findViewById(R.id.tv_trans_desc)");
        this.transDesc = (TextView) tvTransDesc;
        View vLine = itemView.findViewById(R.id.v_line);
        Intrinsics.checkExpressionValueIsNotNull(vLine, "itemView.findViewById(R.id.v_line)");
        this.lineView = vLine;
        View tvDepname = itemView.findViewById(R.id.tv_depname);
        Intrinsics.checkExpressionValueIsNotNull(tvDepname, "itemView.findViewById(R.id.tv_depname)");
        this.departureName = (TextView) tvDepname;
        View llLineInfo = itemView.findViewById(R.id.ll_line_info);
        Intrinsics.checkExpressionValueIsNotNull(llLineInfo, "itemView.findViewById(R.id.ll_line_info)");
        LinearLayout lineInfoLayout = (LinearLayout) llLineInfo;
        View ivLine = itemView.findViewById(R.id.iv_line);
        Intrinsics.checkExpressionValueIsNotNull(ivLine, "itemView.findViewById(R.id.iv_line)");
        this.lineIcon = (ImageView) ivLine;
        View tvLineContent = itemView.findViewById(R.id.tv_line_content);
        Intrinsics.checkExpressionValueIsNotNull(tvLineContent, "itemView.findViewById(R.id.tv_line_content)");
        this.lineContent = (TextView) tvLineContent;
        View vBottomBg = itemView.findViewById(R.id.v_bottom_bg);
        Intrinsics.checkExpressionValueIsNotNull(vBottomBg, "itemView.findViewById(R.id.v_bottom_bg)");
        this.bottomBg = vBottomBg;
        View tvLineEndStop = itemView.findViewById(R.id.tv_line_end_stop);
        Intrinsics.checkExpressionValueIsNotNull(tvLineEndStop, "itemView.findViewById(R.id.tv_line_end_stop)");
        this.endStop = (TextView) tvLineEndStop;
        View tvTimeDesc = itemView.findViewById(R.id.tv_time_desc);
        Intrinsics.checkExpressionValueIsNotNull(tvTimeDesc, "itemView.findViewById(R.id.tv_time_desc)");
        this.timeDesc = (TextView) tvTimeDesc;
        View tvArrname = itemView.findViewById(R.id.tv_arrname);
        Intrinsics.checkExpressionValueIsNotNull(tvArrname, "itemView.findViewById(R.id.tv_arrname)");
        this.arrivalName = (TextView) tvArrname;
        View ivDep = itemView.findViewById(R.id.iv_dep);
        Intrinsics.checkExpressionValueIsNotNull(ivDep, "itemView.findViewById(R.id.iv_dep)");
        ImageView depIcon = (ImageView) ivDep;
        View ivArr = itemView.findViewById(R.id.iv_arr);
        Intrinsics.checkExpressionValueIsNotNull(ivArr, "itemView.findViewById(R.id.iv_arr)");
        ImageView arrIcon = (ImageView) ivArr;
    }

    @NotNull
    public LinearLayout entranceLayout;
    @NotNull
    public View entrancePoint;
    @NotNull
    public TextView entranceName;
    @NotNull
    public View transView;
    @NotNull
    public TextView toView;
    @NotNull
    public TextView transDesc;
    @NotNull
    public View lineView;
    @NotNull
    public TextView departureName;
    @NotNull
    public ImageView lineIcon;
    @NotNull
    public TextView lineContent;
    @NotNull
    public View bottomBg;
    @NotNull
    public TextView endStop;
    @NotNull
    public TextView timeDesc;
    @NotNull
    public TextView arrivalName;

    /**
     * Called once per adapter position. nextStep may be null, and position is not read here.
     */
    @Override
    public void bind(@NotNull LinePlanInfo.LinePlanStepInfo stepInfo, @Nullable LinePlanInfo.LinePlanStepInfo nextStep, int position) {
        // Throws IllegalArgumentException naming stepInfo if the adapter passes null.
        Intrinsics.checkParameterIsNotNull(stepInfo, "stepInfo");
        RouteBusWalkItem walk = stepInfo.getWalk();
        // On the first step, the walk text and entrance marker appear only when a lead-in walk
        // exists. Later steps always show the transfer block, described from this step and the
        // next, and hide the entrance.
        if (stepInfo.isFirst()) {
            this.transView.setVisibility(walk == null ? View.GONE:View.VISIBLE);
            this.entranceLayout.setVisibility(walk == null ? View.GONE:View.VISIBLE);
            this.transDesc.setText(RouteUtils.describeWalk(walk));
        } else {
            this.transView.setVisibility(View.VISIBLE);
            String desc = RouteUtils.describeTransfer(stepInfo, nextStep);
            this.transDesc.setText(desc);
            this.entranceLayout.setVisibility(View.GONE);
        }
        // origin comes from the parent StepViewHolder. It is set on every bind, even when the
        // entrance row is hidden.
        this.entranceName.setText(origin);
        BusStep stepData = stepInfo.getOriginalData();
        Intrinsics.checkExpressionValueIsNotNull(stepData, "stepInfo.originalData");
        // A step routed here must carry railway data. A null railway fails the check on the next
        // line with IllegalStateException.
        RouteRailwayItem railway = stepData.getRailway();
        Intrinsics.checkExpressionValueIsNotNull(railway, "railway");
        String time = railway.getTime();
        String lineName = railway.getName();
        this.lineIcon.setImageResource(R.drawable.icon_railway_gray);
        // RouteUtils turns the raw time value from the railway item into display text.
        this.timeDesc.setText(RouteUtils.formatRouteTime(time));
        Intrinsics.checkExpressionValueIsNotNull(lineName, "lineName");
        // Cut the line name off at its first opening bracket
        if (StringsKt.contains(lineName, "(", false)) {
            String substring = lineName.substring(0, StringsKt.indexOf(lineName, "(", 0, false));
            Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            lineName = substring;
        }
        this.lineContent.setText(lineName);
        // The direction label is worked out by RouteUtils from the whole railway item, not just
        // its name.
        this.endStop.setText(RouteUtils.parseRailwayDirection(railway));
        RailwayStationItem depStop = railway.getDeparturestop();
        RailwayStationItem arrStop = railway.getArrivalstop();
        // A missing departure or arrival stop shows an empty label rather than stale text from a
        // recycled row.
        this.departureName.setText(depStop != null ? depStop.getName() : "");
        this.arrivalName.setText(arrStop != null ? arrStop.getName() : "");
        // The colour comes from the step name, not the railway item. A null match fails the
        // following check.
        SubwayLine subwayLine = SubwayLine.matchSubLine(stepInfo.getStepName());
        Intrinsics.checkExpressionValueIsNotNull(subwayLine, "SubwayLine.matchSubLine(stepInfo.stepName)");
        // The new rounded background must be set before the drawable is fetched below, so the
        // alpha change applies to it.
        ViewKt.setRadiusBackground(this.toView, subwayLine.color, 11);
        // Faint tint of the line colour behind the label
        Drawable background = this.toView.getBackground();
        Intrinsics.checkExpressionValueIsNotNull(background, "tvTo.background");
        // Drawable alpha runs from 0 to 255, so 25 is about 10% opacity.
        background.setAlpha(25);
        // Color.parseColor throws IllegalArgumentException if the matched line's colour string is
        // not a valid colour.
        this.toView.setTextColor(Color.parseColor(subwayLine.color));
    }
}
