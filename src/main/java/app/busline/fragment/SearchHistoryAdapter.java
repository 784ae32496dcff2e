/*
 * Shows a list of PoiItem places in a RecyclerView, each row with the item's title, snippet and an
 * icon, and passes taps to an ItemClickListener along with the tapped position. Two flags set by
 * the owner change how rows are drawn: historyMode chooses the icon, and selectMode hides the
 * go-here controls. setItems and the flag setters only store values, so the owner must call
 * notifyDataSetChanged afterward for the rows to redraw.
 */
package app.busline.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.xixianbus.busline.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    /**
     * The adapter holds this list by reference. It may be null, in which case zero rows are shown.
     */
    public ArrayList<PoiItem> poiItems;
    public ItemClickListener listener;
    public boolean historyMode;
    public boolean selectMode;

    public SearchHistoryAdapter(ArrayList<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    /**
     * setItemClickListener must be called before any row is tapped, because listener is called
     * without a null check.
     */
    private void notifyItemClick(int position, View view) {
        listener.onItemClick(view, position);
    }

    private void notifyGoHere(int position, View view) {
        listener.onGoHereClick(view, position);
    }

    public PoiItem getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // In selectMode the go-here icon and text are removed from the layout. The bottom line
        // becomes INVISIBLE instead, so it still takes up its space.
        holder.goHereIcon.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        holder.goHereText.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        holder.bottomLine.setVisibility(selectMode ? View.INVISIBLE : View.VISIBLE);
        PoiItem poiItem = getItem(position);
        holder.titleView.setText(poiItem.getTitle());
        holder.addressView.setText(poiItem.getSnippet());
        holder.iconView.setImageResource(historyMode ? R.drawable.icon_history : R.drawable.icon_plan_place);
        // Holders are recycled, so the click listeners are replaced on every bind, and each
        // captures the position as it was at bind time.
        holder.itemView.setOnClickListener(v -> {
            notifyItemClick(position, v);
        });
        // Only the icon responds to go-here taps, because goHereText has no listener.
        holder.goHereIcon.setOnClickListener(v -> {
            notifyGoHere(position, v);
        });
    }

    @Override
    public int getItemCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void setItems(ArrayList<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView addressView;
        public TextView goHereText;
        public ImageView goHereIcon;
        public View bottomLine;

        /**
         * The row views are looked up once per holder, so binding does not search the layout
         * again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.simple_address);
            addressView = itemView.findViewById(R.id.detail_address);
            iconView = itemView.findViewById(R.id.iv_history);
            goHereText = itemView.findViewById(R.id.tv_go_here);
            goHereIcon = itemView.findViewById(R.id.iv_go_here);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onGoHereClick(View view, int position);
    }
}
