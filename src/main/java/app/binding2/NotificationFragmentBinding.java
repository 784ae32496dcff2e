/*
 * Connects a NotificationViewModel's paged list state to a pull-to-refresh RecyclerView, including
 * an item decoration. mDirtyFlags, guarded by the instance lock, uses 0x1 for page-state LiveData
 * changed, 0x2 for item-list LiveData changed, 0x4 for view model set and 0x8 for full
 * invalidation. executeBindings re-registers both LiveData so their emissions come back through
 * onFieldChange. It applies the decoration and refresh listener only when the model is set or
 * everything is invalidated. On any change it passes the items, adapter, load-more listener and
 * page state to bindItems.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import app.base2.BaseBindingAdapter;
import app.binding.RecyclerBindingAdapters;
import app.binding.RefreshBindingAdapters;
import app.ui.list.state.PagedListState;
import app.dialog.lifecycle.PagedListHost;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenvolin.xixianbus.common.model.ConfigBlock;
import com.fenvolin.xixianbus.viewmodel.NotificationViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class NotificationFragmentBinding extends NotificationBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Declared here rather than in NotificationBinding, which holds only the refresh layout; it is
     * filled from slot 1 of the mapped array.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public long mDirtyFlags = -1L;


    public NotificationFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public NotificationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 of the mapped array is the refresh layout, and a local field count of 2 reserves
        // the page-state and item-list LiveData slots.
        super(bindingComponent, root, 2
            , (SmartRefreshLayout) bindings[0]
            );
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 and 1 are the slots registered in executeBindings for the page state and the item
        // list.
        switch (localFieldId) {
        case 0 :
            return onChangeData((MutableLiveData<PagedListHost.PageState>) object, fieldId);
        case 1 :
            return onChangeBlocks((MutableLiveData<List<ConfigBlock>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {

            // The cast has no type check, so any other object type passed under id 9 throws
            // ClassCastException.
            setViewModel((NotificationViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }


    public final boolean onChangeData(MutableLiveData<PagedListHost.PageState> ViewModelData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x2 and returns true, prompting a rebind; any other field id returns
     * false and leaves the flags alone.
     */
    public final boolean onChangeBlocks(MutableLiveData<List<ConfigBlock>> ViewModelBlocks, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under one lock, so bits set during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationViewModel viewModel = mViewModel;
        // Starts as null, so bindDecoration receives null when the view model or its state is
        // absent.
        RecyclerView.ItemDecoration viewModelDataPairDecoration = null;
        OnRefreshListener viewModelDataPairStateHolder = null;
        OnLoadMoreListener viewModelDataPairHolder;
        BaseBindingAdapter viewModelDataPairAdapter;
        PagedListHost.PageState viewModelDataPairBlockDataValue;
        List viewModelDataPairBlocksValue;

        // For example, a page-state emission sets only 0x1. Since 0x1 & 0xf is non-zero, the items
        // and page state are rebound; since 0x1 & 0xc is zero, the decoration and refresh listener
        // are left as they were.
        if ((dirtyFlags & 0xfL) != 0) {
            PagedListState<ConfigBlock, ?> viewModelDataPair = null;
            if (viewModel != null) {
                // read viewModel.dataPair
                viewModelDataPair = viewModel.getState();
            }
            LiveData viewModelDataPairBlockData;
            LiveData viewModelDataPairBlocks;
            if (viewModelDataPair != null) {
                viewModelDataPairHolder = viewModelDataPair.getLoadMoreListener();
                viewModelDataPairBlockData = viewModelDataPair.getPageState();
                viewModelDataPairAdapter = viewModelDataPair.getAdapter();
                viewModelDataPairBlocks = viewModelDataPair.getData();
            } else {
                viewModelDataPairHolder = null;
                viewModelDataPairBlockData = null;
                viewModelDataPairAdapter = null;
                viewModelDataPairBlocks = null;
            }
            // Each pass re-points the observers at the current state's LiveData; a null argument
            // removes the old registration for that slot.
            updateLiveDataRegistration(0, viewModelDataPairBlockData);
            updateLiveDataRegistration(1, viewModelDataPairBlocks);
            viewModelDataPairBlockDataValue = viewModelDataPairBlockData != null ? (PagedListHost.PageState) viewModelDataPairBlockData.getValue() : null;
            viewModelDataPairBlocksValue = viewModelDataPairBlocks != null ? (List) viewModelDataPairBlocks.getValue() : null;
            // The decoration and refresh listener come from the state object, so they are read
            // only when the model was set (0x4) or all was invalidated (0x8).
            if ((dirtyFlags & 0xcL) != 0 && viewModelDataPair != null) {
                // read viewModel.dataPair.stateHolder
                viewModelDataPairStateHolder = viewModelDataPair.getRefreshListener();
                // read viewModel.dataPair.decoration
                viewModelDataPairDecoration = viewModelDataPair.getItemDecoration();
            }
        } else {
            viewModelDataPairHolder = null;
            viewModelDataPairBlockDataValue = null;
            viewModelDataPairAdapter = null;
            viewModelDataPairBlocksValue = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // This runs before bindItems in the same pass, so the decoration is applied before the
            // items are bound.
            RecyclerBindingAdapters.bindDecoration(this.recyclerView, viewModelDataPairDecoration);
            RefreshBindingAdapters.bindOnRefresh(this.refreshLayout, viewModelDataPairStateHolder);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelDataPairBlocksValue, viewModelDataPairAdapter, viewModelDataPairHolder, viewModelDataPairBlockDataValue);
        }
    }

    public void setViewModel(@Nullable NotificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Id 9 matches the id setVariable accepts; requestRebind then schedules executeBindings to
        // apply the new model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x8 replaces the initial -1, and because 0x8 lies within both masks, the
            // next pass rebinds the decoration, refresh listener and items.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
