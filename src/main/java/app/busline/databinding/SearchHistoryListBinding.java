/*
 * Binds the search-history list: setViewModel stores a SearchHistoryViewModel, and executeBindings
 * pulls its PagedListState, attaches the refresh listener to the SmartRefreshLayout and hands the
 * current list and adapter to RecyclerBindingAdapters.bindItems. The state's LiveData list is
 * registered as local field 0, so a change it reports returns through onFieldChange, sets bit 0x1
 * and leads to another executeBindings.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseBindingAdapter;
import app.ui.list.state.PagedListState;
import app.binding.RecyclerBindingAdapters;
import app.binding.RefreshBindingAdapters;
import app.BR;

import com.fenvolin.xixianbus.busline.model.HistoryLine;
import com.fenvolin.xixianbus.busline.viewmodel.SearchHistoryViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class SearchHistoryListBinding extends SearchHistoryBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No id-only views are mapped, so mapBindings fills both slots from binding tags: the
        // refresh layout in slot 0 and the recycler in slot 1.
        sViewsWithIds = null;
    }

    // 0x1: viewModel data, 0x2: viewModel, 0x4: rebind everything
    public long mDirtyFlags = -1L;

    public SearchHistoryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SearchHistoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the observable slot used by updateLiveDataRegistration(0, ...).
        super(bindingComponent, root, 1
            , (SmartRefreshLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, telling the caller the
        // variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.fenvolin.xixianbus.busline.viewmodel.SearchHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenvolin.xixianbus.busline.viewmodel.SearchHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model, which makes executeBindings both rebind the list and
            // reattach the refresh listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelData((MutableLiveData<List<HistoryLine>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelData(MutableLiveData<List<HistoryLine>> ViewModelData, int fieldId) {
        // A LiveData registration reports changes with BR._all; returning true makes the base
        // class schedule a rebind with bit 0x1 set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets a change that arrives mid-bind set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchHistoryViewModel viewModel = this.mViewModel;
        LiveData viewModelData = null;
        List viewModelDataGetValue = null;
        BaseBindingAdapter viewModelAdapter = null;
        com.scwang.smart.refresh.layout.listener.OnRefreshListener viewModelLayoutState = null;
        PagedListState<HistoryLine, HistoryLineBaseBinding> viewModelAdapterLiveDataPair = null;

        // 0x7 covers a data change, a new view model or a full rebind. Example: a new list value
        // leaves only 0x1 set, so this block rereads state and list, the 0x6 part is skipped, and
        // only bindItems runs below.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getAdapterLiveDataPair()
                    viewModelAdapterLiveDataPair = viewModel.getState();
                }


                if (viewModelAdapterLiveDataPair != null) {
                    // read viewModel.adapterLiveDataPair.adapter
                    viewModelAdapter = viewModelAdapterLiveDataPair.getAdapter();
                    // read viewModel.adapterLiveDataPair.data
                    viewModelData = viewModelAdapterLiveDataPair.getData();
                }
                // Runs even with null data, which drops any earlier registration so an old
                // LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.adapterLiveDataPair.data.value
                    viewModelDataGetValue = (List) viewModelData.getValue();
                }
            // The refresh listener depends only on the view model, so a list change alone skips
            // rereading it.
            if((dirtyFlags & 0x6L) != 0) {

                    if (viewModelAdapterLiveDataPair != null) {
                        // read viewModel.adapterLiveDataPair.layoutState
                        viewModelLayoutState = viewModelAdapterLiveDataPair.getRefreshListener();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            RefreshBindingAdapters.bindOnRefresh(this.refreshLayout, viewModelLayoutState);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model or state leads to a null list and adapter here.
            RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelDataGetValue, viewModelAdapter, null, null);
        }
    }
}
