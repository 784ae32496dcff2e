/*
 * Binding adapters for RecyclerView. One adds an item decoration. The other attaches a
 * BaseBindingAdapter and feeds it data, optionally driving paged load-more from a PageState: each
 * bound page is applied, load-more state is updated and the page is advanced.
 */
package app.binding;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseBindingAdapter;
import app.dialog.lifecycle.PagedListHost;

import java.util.List;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecyclerBindingAdapters {

    @BindingAdapter(value = "decoration", requireAll = false)
    @JvmStatic
    public static final void bindDecoration(@NotNull RecyclerView view, @Nullable RecyclerView.ItemDecoration decoration) {
        // A null decoration leaves the view unchanged; a non-null one is added alongside any
        // already present.
        if (decoration != null) {
            view.addItemDecoration(decoration);
        }
    }

    @BindingAdapter(value = {"data", "adapter", "onLoadMore", "page"}, requireAll = false)
    @JvmStatic
    public static final <T, V extends ViewDataBinding> void bindItems(@NotNull RecyclerView view, @Nullable List<? extends T> data, @Nullable BaseBindingAdapter<T, V> adapter, @Nullable com.chad.library.adapter.base.listener.OnLoadMoreListener onLoadMore, @Nullable PagedListHost.PageState page) {
        if (adapter == null) {
            return;
        }
        // The adapter is attached only when the view has none, so a later bind with a different
        // adapter updates that adapter's data but does not swap it in.
        if (view.getAdapter() == null) {
            view.setAdapter(adapter);
        }

        if (onLoadMore != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(onLoadMore);
        }

        if (page == null) {
            adapter.setList(data);
        } else {
            // first page replaces the items, later pages are appended
            if (page.isFirstPage()) {
                adapter.setList(data);
            } else {
                adapter.addData(data);
            }
            // A null result returns here, after the set or add call, so neither load-more state
            // nor the page is advanced.
            if (data == null) {
                return;
            }
            // A short page ends loading: with page size 20, a result of 15 items calls
            // loadMoreEnd, while exactly 20 calls loadMoreComplete so more can be requested.
            if (data.size() < page.getPageSize()) {
                com.chad.library.adapter.base.module.BaseLoadMoreModule l2 = adapter.getLoadMoreModule();
                l2.loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            page.nextPage();
        }
    }
}
