/*
 * Fills one walking leg row in a route plan's step list. It shows the origin marker only on the
 * first step and the destination marker only on the last, with origin and destination taken from
 * the parent StepViewHolder. It also writes a distance and time line when the step carries a
 * walking path.
 */
package app.busline.plan.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.route.Path;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.adapter.PlanDetailStepListAdapter;
import com.fenvolin.xixianbus.busline.model.LinePlanInfo;

import app.bus.util.TimeUtils;

public class WalkStepViewHolder extends PlanDetailStepListAdapter.StepViewHolder {

    public LinearLayout entranceLayout;
    public View entrancePoint;
    public TextView entranceName;
    public View transView;
    public TextView transDesc;
    public LinearLayout exitLayout;
    public View exitPoint;
    public TextView exitName;

    /**
     * The description view is looked up on the whole row here, not inside trans_view.
     */
    public WalkStepViewHolder(View itemView) {
        super(itemView);
         entranceLayout = (LinearLayout) itemView.findViewById(R.id.ll_entrance);
         entrancePoint = itemView.findViewById(R.id.v_entrance_point);
         entranceName = (TextView) itemView.findViewById(R.id.tv_entrance_name);
         transView = itemView.findViewById(R.id.trans_view);
         transDesc = (TextView) itemView.findViewById(R.id.tv_trans_desc);
         exitLayout = (LinearLayout) itemView.findViewById(R.id.ll_exit);
         exitPoint = itemView.findViewById(R.id.v_exit_point);
         exitName = (TextView) itemView.findViewById(R.id.tv_exit_name);
    }

    @Override
    public void bind(LinePlanInfo.LinePlanStepInfo stepInfo, LinePlanInfo.LinePlanStepInfo nextStep, int position) {
        Path walk = stepInfo.getWalk();
        // A step that is both first and last shows the entrance and the exit together.
        entranceLayout.setVisibility(stepInfo.isFirst()? View.VISIBLE: View.GONE);
        entranceName.setText(origin);
        exitName.setText(destination);
        exitLayout.setVisibility(stepInfo.isLast()? View.VISIBLE: View.GONE);
        // Without a path, the description is left unchanged.
        if(walk != null){
            // The distance is cast to int and so truncated. For example, 350.7 metres shows as
            // 350, followed by the formatted duration in brackets.
            transDesc.setText(String.format("步行%d米(%s)", (int)walk.getDistance(), TimeUtils.formatDuration(walk.getDuration())));
        }
    }
}
