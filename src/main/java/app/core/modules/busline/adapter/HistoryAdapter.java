/*
 * Lists saved start and end pairs in a RecyclerView, showing every row when expanded and at most
 * the first three when folded. The adapter keeps the caller's list by reference: setData swaps it
 * without a redraw, and clear empties that same list and redraws. getItemCount applies the fold,
 * onBindViewHolder fills the leading rows, and a click reports the row's current adapter position
 * to the listener, which can turn it back into an entry through getItem.
 */
package app.core.modules.busline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.TransferHistoryEntity;

import java.util.List;

/**
 * The plan history of the route-planning home view: one row per saved start and end. Expanded it
 * shows every row, folded only the first three.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * The folded row cap: 5 entries fold to min(3, 5) = 3 rows, while 2 entries still show 2.
     */
    private static final int FOLDED_COUNT = 3;

    private List<TransferHistoryEntity> items;
    private OnItemClickListener listener;
    /**
     * Starts expanded, so every row shows until toggleExpanded is first called.
     */
    private boolean expanded = true;

    public HistoryAdapter(List<TransferHistoryEntity> items) {
        this.items = items;
    }

    public void setData(List<TransferHistoryEntity> items) {
        // No notifyDataSetChanged here, so the caller must refresh the list or the rows on screen
        // stay out of step with the new data.
        this.items = items;
    }

    public TransferHistoryEntity getItem(int position) {
        // Returns null instead of throwing for a null list or any position outside 0 to size - 1,
        // such as -1 (RecyclerView.NO_POSITION) from a row that is being removed.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    public void clear() {
        if (items != null) {
            // Empties the caller's own list, because the adapter holds the reference it was given
            // rather than a copy.
            items.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        // A null list counts as 0 rows in both modes.
        return expanded ? count : Math.min(FOLDED_COUNT, count);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position falls below getItemCount, which is at most items.size(), so the lookup
        // stays within the list the count came from.
        TransferHistoryEntity item = items.get(position);
        holder.startView.setText(item.getStartPosition());
        holder.endView.setText(item.getEndPosition());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the position when the click happens, not when the row was bound, so the
                // listener gets the row's current place after inserts or removals.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView startView;
        final TextView endView;

        ViewHolder(View itemView) {
            super(itemView);
            startView = itemView.findViewById(R.id.tv_start);
            endView = itemView.findViewById(R.id.tv_end);
        }
    }
}
