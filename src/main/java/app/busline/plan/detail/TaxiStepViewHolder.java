/*
 * Fills one taxi leg row in a route plan's step list. The constructor caches the child views. bind
 * chooses between a lead-in walk and a transfer description depending on whether the step comes
 * first, then fills the pickup name, ride duration and drop-off name from the step's TaxiItem. The
 * origin and destination texts come from the parent StepViewHolder.
 */
package app.busline.plan.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.TaxiItem;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.adapter.PlanDetailStepListAdapter;
import com.fenvolin.xixianbus.busline.model.LinePlanInfo;

import app.bus.util.RouteUtils;
import app.bus.util.TimeUtils;

public class TaxiStepViewHolder extends PlanDetailStepListAdapter.StepViewHolder {

    public LinearLayout entranceLayout;
    public View entrancePoint;
    public TextView entranceName;
    public View transView;
    public TextView transDesc;
    public View lineView;
    public TextView departureName;
    public TextView timeDesc;
    public TextView arrivalName;

    public TaxiStepViewHolder(View itemView) {
        super(itemView);
        entranceLayout = (LinearLayout) itemView.findViewById(R.id.ll_entrance);
        entrancePoint = itemView.findViewById(R.id.v_entrance_point);
        entranceName = (TextView) itemView.findViewById(R.id.tv_entrance_name);
        transView = itemView.findViewById(R.id.trans_view);
        // The description is looked up inside transView, so it must be a child of the trans_view
        // container.
        transDesc = (TextView) transView.findViewById(R.id.tv_trans_desc);
        lineView = itemView.findViewById(R.id.v_line);
        departureName = (TextView) itemView.findViewById(R.id.tv_depname);
        timeDesc = (TextView) itemView.findViewById(R.id.tv_time_desc);
        arrivalName = (TextView) itemView.findViewById(R.id.tv_arrname);
        ImageView depIcon = (ImageView) itemView.findViewById(R.id.iv_dep);
        ImageView arrIcon = (ImageView) itemView.findViewById(R.id.iv_arr);
    }

    @Override
    public void bind(LinePlanInfo.LinePlanStepInfo stepInfo, LinePlanInfo.LinePlanStepInfo nextStep, int position) {
        RouteBusWalkItem walk = stepInfo.getWalk();
        // A first step shows the walk text and entrance only when a lead-in walk exists. Other
        // steps show a transfer description built from this step and the next, with the entrance
        // hidden.
        if (stepInfo.isFirst()) {
            transView.setVisibility(walk==null? View.GONE:View.VISIBLE);
            entranceLayout.setVisibility(walk==null? View.GONE:View.VISIBLE);
            transDesc.setText(RouteUtils.describeWalk(walk));
        } else {
            transView.setVisibility(View.VISIBLE);
            String desc = RouteUtils.describeTransfer(stepInfo, nextStep);
            transDesc.setText(desc);
            entranceLayout.setVisibility(View.GONE);
        }
        entranceName.setText(origin);

        BusStep stepData = stepInfo.getOriginalData();
        TaxiItem taxi = stepData.getTaxi();
        // When the step has no taxi item, the three texts below are not set during this bind.
        if(taxi != null){
            // An empty or null pickup name falls back to the fixed label "上车".
            departureName.setText(TextUtils.isEmpty(taxi.getmSname()) ? "上车" : taxi.getmSname());
            // The duration is cast to long before formatting, so any fractional part is dropped.
            timeDesc.setText(TimeUtils.formatDuration((long) taxi.getDuration()));
            // An empty end name falls back to the holder's destination on the last step, and to
            // the fixed label "下车" otherwise. Otherwise the taxi's own end name is shown.
            arrivalName.setText(TextUtils.isEmpty(taxi.getmTname()) ? stepInfo.isLast() ? destination : "下车" : taxi.getmTname());
        }
    }
}
