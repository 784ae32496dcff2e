/*
 * Data binding for a SmartRefreshLayout that wraps a RecyclerView, fed by a
 * LineCollectionViewModel. Changes are recorded as bits in mDirtyFlags under a lock.
 * executeBindings takes and clears those bits, reads the adapter, the LiveData list and the
 * refresh listener from the view model's PagedListState, and passes them to the views through the
 * binding-adapter helpers. The LiveData is observed as local field 0, so a new list value reaches
 * onFieldChange and triggers a rebind of the items.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.BR;

import com.fenvolin.xixianbus.busline.model.CollectedLine;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class LineCollectionBinding2 extends LineCollectionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // 0x1: viewModel data changed, 0x2: viewModel set, 0x4: invalidate all
    public long mDirtyFlags = -1L;

    /**
     * mapBindings collects the 2 views of the layout: bindings[0] is the refresh layout and
     * bindings[1] is the recycler view, as the other constructor casts them.
     */
    public LineCollectionBinding2(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }
    public LineCollectionBinding2(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // 1 is the number of observed local fields, matching the one LiveData registered under id
        // 0.
        super(component, root, 1
            , (SmartRefreshLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets only the 0x4 bit, which both the 0x7 and 0x6 masks in executeBindings include, so
        // the first pass binds everything.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is pending; the flags are zero only after executeBindings
            // has cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the LiveData list registered in executeBindings; every other id is
                // ignored.
                return onChangeViewModelData((MutableLiveData<List<CollectedLine>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelData(MutableLiveData<List<CollectedLine>> ViewModelData, int fieldId) {
        // Only a whole-object change of the LiveData marks 0x1; that bit refreshes the list items but not
        // the refresh listener, which needs 0x6.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false, so the caller knows
        // the variable was not set here.
        if (BR.viewModel == variableId) {
            setViewModel((com.fenvolin.xixianbus.busline.viewmodel.LineCollectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenvolin.xixianbus.busline.viewmodel.LineCollectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // The 0x2 bit rebinds both the list items and the refresh listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvolin.xixianbus.busline.viewmodel.LineCollectionViewModel viewModel = this.mViewModel;
        List<CollectedLine> viewModelDataGet = null;
        app.ui.list.state.PagedListState recyclerViewOnBindAdapter = null;
        app.base2.BaseBindingAdapter recyclerViewAdapter = null;
        com.scwang.smart.refresh.layout.listener.OnRefreshListener refreshLayoutOnRefreshListener = null;
        androidx.lifecycle.LiveData<List<CollectedLine>> viewModelData = null;

        // After only a data change, dirtyFlags is 0x1: this block re-reads the list, but 0x1 & 0x6
        // is 0, so the refresh listener stays as it was bound.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    recyclerViewOnBindAdapter = viewModel.getState();
                }

                if (recyclerViewOnBindAdapter != null) {
                    recyclerViewAdapter = recyclerViewOnBindAdapter.getAdapter();
                    viewModelData = recyclerViewOnBindAdapter.getData();
                }
                // Moves the observer for local field 0 onto the current LiveData, or removes it
                // when there is none, so later list values arrive through onChangeViewModelData.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    viewModelDataGet = viewModelData.getValue();
                }

            if ((dirtyFlags & 0x6L) != 0) {

                    if (recyclerViewOnBindAdapter != null) {
                        refreshLayoutOnRefreshListener = recyclerViewOnBindAdapter.getRefreshListener();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When the view model or its state is null, a null listener is passed here.
            app.binding.RefreshBindingAdapters.bindOnRefresh(this.refreshLayout, refreshLayoutOnRefreshListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            app.binding.RecyclerBindingAdapters.bindItems(this.recyclerView, viewModelDataGet, recyclerViewAdapter, null, null);
        }
    }
}
