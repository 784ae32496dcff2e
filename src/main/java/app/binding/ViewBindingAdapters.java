/*
 * Binding adapters for visibility and text color. isVisible switches between VISIBLE (0) and GONE
 * (8), while isInVisible switches between VISIBLE and INVISIBLE (4), so the second keeps the
 * view's space when hidden.
 */
package app.binding;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewBindingAdapters {

    @BindingAdapter(value = "isVisible")
    @JvmStatic
    public static final void bindVisible(@NotNull View view, boolean isVisible) {
        view.setVisibility(isVisible ? 0 : 8);
    }

    @BindingAdapter(value = "isInVisible")
    @JvmStatic
    public static final void bindInvisible(@NotNull View view, boolean isVisible) {
        view.setVisibility(isVisible ? 0 : 4);
    }

    @BindingAdapter(value = {"hexRes", "resId"}, requireAll = false)
    @JvmStatic
    public static final void bindTextColor(@NotNull TextView view, @Nullable String hexRes, @Nullable Integer resId) {
        // hexRes takes precedence over resId, and Color.parseColor throws IllegalArgumentException
        // on a string it cannot parse. With both null the current color stays.
        if (hexRes != null) {
            view.setTextColor(Color.parseColor(hexRes));
        } else if (resId != null) {
            view.setTextColor(view.getResources().getColor(resId.intValue()));
        }
    }
}
