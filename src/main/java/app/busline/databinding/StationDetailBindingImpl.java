/*
 * Binds a station's line list to the RecyclerView. The view model's PagedListState supplies an
 * adapter and a LiveData list, and executeBindings passes both to
 * RecyclerBindingAdapters.bindItems. The list LiveData is observed as local field 0, so a new
 * value sets bit 0x1 and triggers another bind. setViewModel (0x2) and invalidateAll (0x4) trigger
 * a bind the same way.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.base2.BaseBindingAdapter;
import app.binding.RecyclerBindingAdapters;
import app.ui.list.state.PagedListState;
import app.BR;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.StationLineInfo;
import com.fenvolin.xixianbus.busline.viewmodel.StationDetailViewModel;

import java.util.List;

public class StationDetailBindingImpl extends StationDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * go_to_here and bt_login take slots 2 and 3; slot 0 is the NestedScrollView root and slot 1
     * the tagged RecyclerView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final NestedScrollView mboundView0;
    /**
     * Stays -1 until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.go_to_here, 2);
        sViewsWithIds.put(R.id.bt_login, 3);
    }

    public StationDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 4,
                sIncludes, sViewsWithIds));
    }

    public StationDetailBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // The count of 1 is the list LiveData observed at local id 0.
        super(component, view, 1
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLineList((MutableLiveData<List<StationLineInfo>>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Marks 0x1 only for a whole-value (BR._all) change, which is how a LiveData update is
     * reported, and returns false for any other field id.
     */
    public final boolean onChangeLineList(MutableLiveData<List<StationLineInfo>> mLiveList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies within the 0x7 mask, so this bit alone forces a full rebind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((StationDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x2 and notifies observers of BR.viewModel before scheduling the rebind; a null
     * model is allowed.
     */
    public void setViewModel(@Nullable StationDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so updates arriving during the bind set bits for the
            // next pass.
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationDetailViewModel localViewModel = viewModel;
        PagedListState<StationLineInfo, StationLineBinding> tAdapterLiveDataPair = null;
        BaseBindingAdapter<StationLineInfo, StationLineBinding> tBaseBindingAdapter = null;
        List<StationLineInfo> stationLineInfo = null;
        MutableLiveData<List<StationLineInfo>> localDirtyFlagsMLiveList = null;
        // Any of the three bits re-reads the state, since both the adapter and the list come from
        // it.
        if ((localDirtyFlags & 0x7L) != 0) {
            if (localViewModel != null) {
                tAdapterLiveDataPair = localViewModel.getState();
            }
            // With no view model or no state, the adapter and the LiveData stay null, and
            // registering null under id 0 drops any observer from an earlier state.
            if (tAdapterLiveDataPair != null) {
                tBaseBindingAdapter = tAdapterLiveDataPair.getAdapter();
                localDirtyFlagsMLiveList = tAdapterLiveDataPair.getData();
            }
            updateLiveDataRegistration(0, localDirtyFlagsMLiveList);
            stationLineInfo = localDirtyFlagsMLiveList != null ? localDirtyFlagsMLiveList.getValue() : null;
        }
        if ((localDirtyFlags & 0x7L) != 0) {
            // bindItems gets the current list value, which may be null, together with the adapter;
            // the last two arguments are always null here.
            RecyclerBindingAdapters.bindItems(rvList, stationLineInfo, tBaseBindingAdapter, null, null);
        }
    }
}
