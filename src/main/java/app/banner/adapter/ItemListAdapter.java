/*
 * Shows a list of strings in plain TextViews built in code rather than from a layout file, 48dp
 * tall, centred, at 16sp. Each bind looks the item up in selectedItems by equals: a match shows in
 * R.color.theme, anything else in the black text colour. A click reports the row's current
 * position to the single listener. Both lists are held by reference, so changes made outside show
 * once the caller notifies the adapter.
 */
package app.banner.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.common.R;

import java.util.List;

/**
 * A list of text items to pick one from; the items that are already selected show in the theme
 * colour.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.Holder> {
    private final List<String> items;
    private final List<String> selectedItems;
    private OnItemClickListener listener;

    public ItemListAdapter(List<String> items, List<String> selectedItems) {
        this.items = items;
        this.selectedItems = selectedItems;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // applyDimension turns 48 dp into pixels for this screen; at density 3.0 the row is 144 px
        // tall.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                parent.getResources().getDisplayMetrics());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String item = items.get(position);
        // A null selectedItems means nothing is selected. If items holds the same text twice, both
        // rows are coloured when that text is selected.
        boolean selected = selectedItems != null && selectedItems.contains(item);
        holder.textView.setText(item);
        holder.textView.setTextColor(holder.textView.getResources()
                .getColor(selected ? R.color.theme : R.color.common_text_black));
        holder.textView.setOnClickListener(view -> {
            // The position is read at click time rather than captured at bind time, so it stays
            // right after rows move without a rebind. A click with no listener set does nothing.
            if (listener != null) listener.onItemClick(view, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
