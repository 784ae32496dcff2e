/*
 * Binds OftenUseLocationItem rows from item_often_use_location, filling in name and detail and
 * showing the iv_delete mark only while editMode is on. Clicks and long clicks on a row go to one
 * listener, with the position read at the moment of the touch. getItem turns such a position back
 * into an item. setData replaces the list, which is held by reference.
 */
package app.bus.core.busline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.OftenUseLocationItem;

import java.util.List;

/**
 * The other often-used addresses (neither home nor company): name and detail per row. In edit mode
 * each row shows its delete mark.
 */
public class OftenUseLocationAdapter extends RecyclerView.Adapter<OftenUseLocationAdapter.ViewHolder> {
    private List<OftenUseLocationItem> items;
    private OnItemClickListener listener;
    private boolean editMode;

    public OftenUseLocationAdapter(List<OftenUseLocationItem> items) {
        this.items = items;
    }

    public void setData(List<OftenUseLocationItem> items) {
        // Only swaps the list reference. Rows already on screen keep their old content until the
        // caller notifies the adapter.
        this.items = items;
    }

    public OftenUseLocationItem getItem(int position) {
        // Returns null for a null list or an out-of-range position. That includes the -1 that
        // getAdapterPosition gives for a row removed before its click arrived, so a listener can
        // pass the position straight in.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    public void setEditMode(boolean editMode) {
        // Takes effect on the next bind, so the caller must notify the adapter for the delete
        // marks to appear or go.
        this.editMode = editMode;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_often_use_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OftenUseLocationItem item = items.get(position);
        holder.nameView.setText(item.getLocationName());
        holder.detailView.setText(item.getLocationDetail());
        holder.deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so the same touch does not also fire the
            // click listener.
            return true;
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);

        void onItemLongClick(View v, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View deleteView;
        final TextView nameView;
        final TextView detailView;

        ViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.iv_delete);
            nameView = itemView.findViewById(R.id.tv_name);
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
