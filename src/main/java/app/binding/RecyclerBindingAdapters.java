package app.binding;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseBindingAdapter;
import app.binding.page.PageHelper;

import java.util.List;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecyclerBindingAdapters {

    @BindingAdapter(value = "decoration", requireAll = false)
    @JvmStatic
    public static final void bindDecoration(@NotNull RecyclerView view, @Nullable RecyclerView.ItemDecoration decoration) {
        if (decoration != null) {
            view.addItemDecoration(decoration);
        }
    }

    @BindingAdapter(value = {"data", "adapter", "onLoadMore", "page"}, requireAll = false)
    @JvmStatic
    public static final <T, V extends ViewDataBinding> void bindItems(@NotNull RecyclerView view, @Nullable List<? extends T> data, @Nullable BaseBindingAdapter<T, V> adapter, @Nullable e.g.a.a.a.d.h_2 onLoadMore, @Nullable PageHelper.BlockData page) {
        if (adapter == null && data == null) {
            return;
        }
        if (view.getAdapter() == null) {
            view.setAdapter(adapter);
        }

        if (onLoadMore != null) {
            adapter.L().u(true);
            adapter.setOnLoadMoreListener(onLoadMore);
        }

        if (page == null) {
            adapter.d0(data);
        } else {
            // first page replaces the items, later pages are appended
            if (page.isFirstPage()) {
                adapter.d0(data);
            } else {
                adapter.k(data);
            }
            if (data == null) {
                return;
            }
            if (data.size() < page.getPageSize()) {
                e.g.a.a.a.f.b_2 l2 = adapter.L();
                e.g.a.a.a.f.b_2.r(l2, false, 1, null);
            } else {
                adapter.L().p();
            }
            page.nextPage();
        }
    }
}
