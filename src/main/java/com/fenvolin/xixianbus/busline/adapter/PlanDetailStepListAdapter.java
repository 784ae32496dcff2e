/*
 * Shows the steps of a route plan in a RecyclerView, one row per step, and picks a layout and
 * holder subclass from each step's type. The adapter owns shared state: per-position checked
 * flags, a view queue, origin and destination strings and an extras map. It passes the same
 * objects to each holder it creates, so holders share that state rather than copying it.
 * getItemCount treats a null step list as empty. Recycled holders get release(), detaching drops
 * the steps and context, and attaching restores the context.
 */
package com.fenvolin.xixianbus.busline.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.LinePlanInfo;

import app.busline.plan.detail.PlanStepViewHolder;
import app.busline.plan.detail.RailwayStepViewHolder;
import app.busline.plan.detail.TaxiStepViewHolder;
import app.busline.plan.detail.WalkStepViewHolder;

import io.reactivex.annotations.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class PlanDetailStepListAdapter extends RecyclerView.Adapter<PlanDetailStepListAdapter.StepViewHolder> {
    public Context context;
    public List<LinePlanInfo.LinePlanStepInfo> steps;
    /**
     * Maps each position to its checked flag. setSteps clears this instance instead of replacing
     * it, so holders that already hold it keep seeing current state.
     */
    public SparseArray<Boolean> checkedStates = new SparseArray<>();
    /**
     * The adapter only hands this queue on to its holders.
     */
    public Queue<View> recycledViews = new LinkedList<>();
    public String origin;
    public String destination;
    /**
     * Passed to holders at creation and again on every bind, so a map set later through setExtras
     * reaches existing holders the next time they bind.
     */
    public Map<String, Map<String, Object>> extras;

    public void setExtras(Map<String, Map<String, Object>> extras) {
        this.extras = extras;
    }

    public void setSteps(List<LinePlanInfo.LinePlanStepInfo> steps) {
        this.steps = steps;
        // Three steps give keys 0, 1 and 2, all false. A null list leaves the map empty. Holders
        // created earlier keep the list they were given at creation.
        checkedStates.clear();
        if (this.steps != null) {
            for (int i = 0; i < this.steps.size(); i++) {
                checkedStates.put(i, false);
            }
        }
    }

    /**
     * Origin and destination are passed to holders only in onCreateViewHolder, so a change reaches
     * only holders created after it.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public PlanDetailStepListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder handles types 1 to 4 and treats every other value as a walk step.
        return steps.get(position).getStepType();
    }

    @Override
    public PlanDetailStepListAdapter.StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PlanDetailStepListAdapter.StepViewHolder holder;
        View convertView;
        // Type 2 gets the bus/subway layout with a PlanStepViewHolder, while types 0 and 5 both
        // fall through to the walk layout.
        switch (viewType) {
            case 3:
                // Passing false leaves attaching the row to the RecyclerView, and the parent still
                // supplies layout params.
                convertView = LayoutInflater.from(context).inflate(R.layout.plan_detail_step_list_item_railway, parent, false);
                holder = new RailwayStepViewHolder(convertView);
                break;
            // Types 1 and 2 share the bus/subway layout.
            case 1:
            case 2:
                convertView = LayoutInflater.from(context).inflate(R.layout.plan_detail_step_list_item_bus_or_subway, parent, false);
                holder = new PlanStepViewHolder(convertView);
                break;
            case 4:
                convertView = LayoutInflater.from(context).inflate(R.layout.plan_detail_step_list_item_taxi, parent, false);
                holder = new TaxiStepViewHolder(convertView);
                break;
            default:
                convertView = LayoutInflater.from(context).inflate(R.layout.plan_detail_step_list_item_walk, parent, false);
                holder = new WalkStepViewHolder(convertView);
        }
        // Each holder gets the shared objects once, right after it is built.
        holder.setCheckedStates(checkedStates);
        holder.setRecycledViews(recycledViews);
        holder.setOrigin(origin);
        holder.setDestination(destination);
        holder.setSteps(steps);
        holder.setExtras(extras);
        return holder;
    }

    @Override
    public void onViewRecycled(PlanDetailStepListAdapter.StepViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder subclass free per-row resources. The base release() does nothing.
        holder.release();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A context dropped at an earlier detach comes back from the list the adapter joins.
        context = recyclerView.getContext();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (steps != null) {
            // Only the adapter's reference is dropped: setSteps keeps the caller's list without
            // copying it, and that list still holds the plan's steps.
            steps = null;
        }
        // Holders keep the context they took from their own item views.
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        LinePlanInfo.LinePlanStepInfo step = steps.get(position);
        // The first row gets a null previous step. At position 2, prev is the step at index 1.
        LinePlanInfo.LinePlanStepInfo prev = position > 0 ? steps.get(position - 1) : null;
        // Extras are set again here because setExtras may have replaced the map since this holder
        // was created.
        holder.setExtras(extras);
        holder.bind(step, prev, position);
    }

    @Override
    public int getItemCount() {
        // Returning 0 while steps is null stops any bind from running after a detach has cleared
        // the list.
        return steps == null ? 0 : steps.size();
    }

    /**
     * Base row holder. It takes its context from the item view, and the adapter calls its setters
     * once when it creates the holder.
     */
    public static abstract class StepViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public SparseArray<Boolean> checkedStates;
        public List<LinePlanInfo.LinePlanStepInfo> steps;
        public Queue<View> recycledViews;
        public String destination;
        public String origin;
        public Map<String, Map<String, Object>> extras;

        public StepViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        public void setExtras(Map<String, Map<String, Object>> extras) {
            this.extras = extras;
        }

        public void setSteps(List<LinePlanInfo.LinePlanStepInfo> steps) {
            this.steps = steps;
        }

        public void setCheckedStates(SparseArray<Boolean> checkedStates) {
            this.checkedStates = checkedStates;
        }

        public void setRecycledViews(Queue<View> recycledViews) {
            this.recycledViews = recycledViews;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        /**
         * Subclasses fill the row from the step, the previous step (null for the first row) and
         * the row's position.
         */
        public abstract void bind(LinePlanInfo.LinePlanStepInfo step, @Nullable LinePlanInfo.LinePlanStepInfo prev, int index);

        public void release() {
        }
    }

}
