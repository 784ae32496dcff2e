/*
 * Abstract binding base for the search-history screen: it stores the SmartRefreshLayout and
 * RecyclerView handed in by a subclass, and mViewModel is assigned by the subclass setter and read
 * when the subclass binds.
 */
package app.busline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.busline.viewmodel.SearchHistoryViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class SearchHistoryBinding extends ViewDataBinding {
    // views
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Bindable
    public SearchHistoryViewModel mViewModel;

    /**
     * SearchHistoryListBinding passes 1 as _localFieldCount, reserving one slot for the observed
     * list LiveData.
     */
    public SearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SmartRefreshLayout refreshLayout
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
