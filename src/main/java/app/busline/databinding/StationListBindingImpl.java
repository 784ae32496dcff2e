/*
 * Builds the station list binding. Unlike the other bindings, the root view itself is the
 * SmartRefreshLayout, so only the list needs a layout ID. The constructor fills the parent's two
 * fields from a two-slot array, clears the root's tag and marks the binding dirty. Later,
 * executeBindings just clears that flag. setVariable accepts only the viewModel ID, whose setter
 * stores nothing.
 */
package app.busline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.BR;
import com.fenvolin.xixianbus.busline.R;

public class StationListBindingImpl extends StationListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the list is mapped, to slot 1. Slot 0 is always the root, which here is the refresh
        // layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_stations, 1);
    }

    public StationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 2 holds the root at index 0 and the station list at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public StationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is cast to SmartRefreshLayout, so the layout's top element must
        // be that type or construction fails.
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Because the refresh layout is the root, clearing its tag here clears the root's tag
        // before setRootTag sets it again.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // Returns true only for the viewModel ID. The value is cast to NearByStationViewModel, so
        // passing another type under that ID throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.fenvolin.xixianbus.busline.viewmodel.NearByStationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenvolin.xixianbus.busline.viewmodel.NearByStationViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view reads from the view model here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
