/*
 * Abstract binding base for a screen pairing a SmartRefreshLayout with a RecyclerView; a subclass
 * supplies both views, and mViewModel stays null until a subclass setter assigns a
 * LineCollectionViewModel.
 */
package app.busline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.busline.viewmodel.LineCollectionViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class LineCollectionBinding extends ViewDataBinding {
    // views
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Bindable
    public LineCollectionViewModel mViewModel;

    /**
     * _localFieldCount tells the ViewDataBinding base how many observable slots the subclass
     * tracks; it is passed through unchanged.
     */
    public LineCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SmartRefreshLayout refreshLayout
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
