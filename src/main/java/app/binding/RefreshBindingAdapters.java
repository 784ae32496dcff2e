/*
 * Binding adapter that sets a SmartRefreshLayout's refresh listener from the onRefresh attribute;
 * a null value leaves any listener already set in place.
 */
package app.binding;

import androidx.databinding.BindingAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RefreshBindingAdapters {

    @BindingAdapter(value = "onRefresh")
    @JvmStatic
    public static final void bindOnRefresh(@NotNull SmartRefreshLayout smartRefreshLayout, @Nullable com.scwang.smart.refresh.layout.listener.OnRefreshListener onRefresh) {
        if (onRefresh != null) {
            smartRefreshLayout.setOnRefreshListener(onRefresh);
        }
    }


}
