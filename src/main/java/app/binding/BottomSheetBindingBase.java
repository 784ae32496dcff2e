/*
 * Base for the bottom sheet binding. It forwards the binding component, root view and
 * observed-field count to ViewDataBinding, and of the views it receives it keeps only the two
 * dividers as public fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.common.widget.roundcorner.RCRelativeLayout;

public abstract class BottomSheetBindingBase extends ViewDataBinding {
    @NonNull
    public final View vDivider;
    @NonNull
    public final View vDivider2;

    public BottomSheetBindingBase(Object bindingComponent, View root, int localFieldCount, RCRelativeLayout rlContainer, RecyclerView rvItems, TextView tvCancel, TextView tvTitle, View vDivider, View vDivider2) {
        super(bindingComponent, root, localFieldCount);
        this.vDivider = vDivider;
        this.vDivider2 = vDivider2;
    }

}
