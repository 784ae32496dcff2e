/*
 * Holds the title, list, cancel and two divider views of a popup so subclasses and callers can
 * reach them directly. The constructor forwards the binding component, root and field count to
 * ViewDataBinding and stores five of the six views it receives; rlContainer is accepted but kept
 * in no field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.common.widget.roundcorner.RCRelativeLayout;

public abstract class PopupBaseBinding extends ViewDataBinding{

    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vBottomDivider;
    @NonNull
    public final View vDivider;

    public PopupBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RCRelativeLayout rlContainer
        , RecyclerView rvItems
        , TextView tvCancel
        , TextView tvTitle
        , View vDivider
        , View vBottomDivider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvItems = rvItems;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
        this.vBottomDivider = vBottomDivider;
    }
}
