/*
 * Connects a NewsViewModel's paged list state to a pull-to-refresh RecyclerView. setViewModel
 * stores the model and sets a dirty bit. executeBindings reads the model's PagedListState and
 * re-registers its two LiveData (page state in slot 0, item list in slot 1) so that later
 * emissions return through onFieldChange. It then gives the refresh listener to the refresh
 * layout, and the items, adapter, load-more listener and page state to
 * RecyclerBindingAdapters.bindItems. mDirtyFlags is guarded by the instance lock; its bits are 0x1
 * for page state changed, 0x2 for item list changed, 0x4 for view model set and 0x8 for full
 * invalidation.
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
import com.fenvolin.xixianbus.viewmodel.NewsViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class NewsFragmentBinding extends NewsBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view is looked up by id; both slots of the mapped array are filled from the
     * layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;


    public NewsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public NewsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the two LiveData registration slots that
        // executeBindings uses.
        super(bindingComponent, root, 2
            , (SmartRefreshLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the updateLiveDataRegistration calls: 0 is the page-state
        // LiveData and 1 is the item list.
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

            setViewModel((NewsViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }


    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which makes ViewDataBinding schedule a rebind;
     * any other id leaves the flags unchanged.
     */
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
            // Copying and clearing the flags under the lock means a change that arrives while this
            // pass runs sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsViewModel viewModel = mViewModel;
        OnRefreshListener viewModelDataPairStateHolder = null;
        OnLoadMoreListener viewModelDataPairHolder;
        BaseBindingAdapter viewModelDataPairAdapter;
        PagedListHost.PageState viewModelDataPairBlockDataValue;
        List viewModelDataPairBlocksValue;

        // 0xf covers every bit, so the state is read on any change. For example, flags of 0x2
        // (list emitted) enter this branch, but 0x2 & 0xc is 0, so the refresh listener is not
        // re-read or re-applied.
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
            // Re-registering on each pass moves the observers onto the LiveData of the current
            // state object, and a null argument drops the earlier registration for that slot.
            updateLiveDataRegistration(0, viewModelDataPairBlockData);
            updateLiveDataRegistration(1, viewModelDataPairBlocks);
            viewModelDataPairBlockDataValue = viewModelDataPairBlockData != null ? (PagedListHost.PageState) viewModelDataPairBlockData.getValue() : null;
            viewModelDataPairBlocksValue = viewModelDataPairBlocks != null ? (List) viewModelDataPairBlocks.getValue() : null;
            // The refresh listener depends only on the state object, so it is fetched only when
            // the view model was set (0x4) or everything was invalidated (0x8).
            if ((dirtyFlags & 0xcL) != 0 && viewModelDataPair != null) {
                // read viewModel.dataPair.stateHolder
                viewModelDataPairStateHolder = viewModelDataPair.getRefreshListener();
            }
        } else {
            viewModelDataPairHolder = null;
            viewModelDataPairBlockDataValue = null;
            viewModelDataPairAdapter = null;
            viewModelDataPairBlocksValue = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // When the view model or its state is null, this receives a null listener.
            RefreshBindingAdapters.bindOnRefresh(this.refreshLayout, viewModelDataPairStateHolder);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // With no view model or no state, every argument after the RecyclerView is null.
            RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelDataPairBlocksValue, viewModelDataPairAdapter, viewModelDataPairHolder, viewModelDataPairBlockDataValue);
        }
    }

    public void setViewModel(@Nullable NewsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers under id 9, the same id setVariable accepts. requestRebind then
        // schedules the executeBindings pass that reads the new model.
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
            // Assigns 0x8 rather than OR-ing it in, which replaces the initial -1. Because 0x8
            // falls inside both masks 0xf and 0xc, a full invalidation rebinds both the refresh
            // listener and the list.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
