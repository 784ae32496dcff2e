/*
 * Shows a list of string choices, optionally under a title, with a cancel action. The nested
 * Builder sets the position and width and copies the items, pre-selected items, title and listener
 * into a new instance. bindView builds an ItemListAdapter from items and selectedItems. Tapping a
 * row or cancel both close the dialog, and only a row tap reports back.
 */
package app.dialog.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.adapter.ItemListAdapter;

import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.dialog.BaseDialog;

import java.util.List;

public class SimpleSelectDialog extends BaseDialog {

    private String title;
    private List<String> items;
    private OnItemSelectListener listener;
    private ItemListAdapter adapter;
    private List<String> selectedItems;

    public SimpleSelectDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleSelectDialog setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
        return this;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        View vDivider = rootView.findViewById(R.id.v_divider);
        RecyclerView rv = rootView.findViewById(R.id.rv_items);
        rv.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // A new adapter is made on each bind, so lists set after binding take effect only on the
        // next bindView.
        rv.setAdapter(adapter = new ItemListAdapter(items, selectedItems));

        adapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog is asked to close before the listener receives the tapped position.
                dismiss();
                if (SimpleSelectDialog.this.listener != null) {
                    SimpleSelectDialog.this.listener.onItemSelected(position);
                }
            }
        });

        // A null or empty title hides both the title and its divider.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener, so callers get no
                // callback.
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_simple_select;
    }

    @Override
    public String getFragmentTag() {
        return "SimpleSelectDialog";
    }

    public SimpleSelectDialog setItems(List<String> items) {
        this.items = items;
        return this;
    }

    public SimpleSelectDialog setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public static class Builder extends BaseDialog.Builder<SimpleSelectDialog, Builder> {
        private String title;
        private List<String> items;
        private OnItemSelectListener listener;
        private List<String> selectedItems;

        @Override
        public void init() {
            // Defaults applied in init are position 3 and full width.
            setPosition(3);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public SimpleSelectDialog buildDialog() {
            SimpleSelectDialog simpleSelectDialog = new SimpleSelectDialog();
            simpleSelectDialog.setItems(items);
            simpleSelectDialog.setTitle(title);
            simpleSelectDialog.setSelectedItems(selectedItems);
            simpleSelectDialog.setListener(listener);
            return simpleSelectDialog;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setListener(OnItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectedItems(List<String> selectedItems) {
            this.selectedItems = selectedItems;
            return this;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

}
