/*
 * Binds the line-map layout to a LineMapViewModel. The direction LiveData decides which of the
 * line's start and end stops fills the depart and arrive views, the run-time text fills
 * tvLineName, and a click on the refresh view asks the view model to toggle direction.
 * setViewModel, invalidateAll and the LiveData callback mark bits in mDirtyFlags, which
 * executeBindings consumes to refresh only the affected views. Bits above 0x4 exist only in the
 * local copy inside executeBindings and steer which stop names are read.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.BR;
import app.busline.generated.callback.LineMapClickListener;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.BusLine;
import com.fenvolin.xixianbus.busline.viewmodel.LineMapViewModel;

public class LineMapBindingImpl extends LineMapBinding implements LineMapClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 5 to 11 of the 12-slot array; slots 0 to 4 are the root and the four tagged
     * views bound by expressions.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with this binding as its listener and source id 1, then
     * attached to ivRefresh by the first bind.
     */
    @Nullable
    public final View.OnClickListener mCallback;
    /**
     * Bits: 0x1 direction LiveData changed, 0x2 view model replaced, 0x4 full invalidation; the
     * value stays -1 until the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.mapView, 5);
        sViewsWithIds.put(R.id.iv_refresh, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.cl_map_header, 8);
        sViewsWithIds.put(R.id.iv_map_points, 9);
        sViewsWithIds.put(R.id.iv_map_depart, 10);
        sViewsWithIds.put(R.id.iv_map_arrive, 11);
    }

    public LineMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 12,
                sIncludes, sViewsWithIds));
    }

    public LineMapBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // The single observed field is the direction LiveData at local id 0. bindings[1] goes in
        // as ivMapRefresh and so becomes the ivRefresh field that receives the click callback.
        super(component, view, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (com.amap.api.maps.MapView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.ivRefresh.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDepart.setTag(null);
        this.tvArrive.setTag(null);
        this.tvLineName.setTag(null);
        setRootTag(view);
        // The first bind, scheduled by invalidateAll just below, is what attaches this callback.
        this.mCallback = new LineMapClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCollecting((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Marks bit 0x1 only for a whole-value (BR._all) change, the way a LiveData update arrives,
     * and returns false otherwise.
     */
    public final boolean onChangeViewModelCollecting(MutableLiveData<Boolean> mLiveData, int fieldId) {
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
            // Overwrites the flags with 0x4, which lies in every mask used by executeBindings, so
            // this one bit refreshes all views and attaches the click callback.
            mDirtyFlags = 0x4;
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
            setViewModel((LineMapViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks only bit 0x2: the stops and the run-time text are recomputed, but the click callback
     * is not reattached because it reads the view model at click time.
     */
    public void setViewModel(@Nullable LineMapViewModel viewModel) {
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
        // Copy and clear under the lock, so updates that arrive mid-bind set bits for the next
        // pass.
        synchronized (this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Boolean> flag = null;
        boolean directionForward = false;
        LineMapViewModel localViewModel = viewModel;
        BusLine busLine = null;
        String localTextViewTVDepartAndroidTextStringVStarStopApp = null;
        String busLineEndStop = null;
        String busLineStartStop = null;
        String viewModelRunTimeText = null;
        String localVTextViewTVArriveAndroidTextStringVStarStopApp = null;
        // Any input bit re-reads the direction; a null model or a null value unboxes to false,
        // which selects the not-forward order.
        if ((localDirtyFlags & 0x7L) != 0) {
            if (localViewModel != null) {
                flag = localViewModel.getDirectionForward();
            } else {
                flag = null;
            }
            updateLiveDataRegistration(0, flag);
            directionForward = safeUnbox(flag != null ? flag.getValue() : null);
            if ((localDirtyFlags & 0x7L) != 0) {
                // Forward marks local bits 0x10 and 0x40, otherwise 0x8 and 0x20. Either pair hits
                // both 0x30 and 0x48 below, so both stop names are read whatever the direction.
                if (directionForward) {
                    localDirtyFlags |= 0x10L;
                    localDirtyFlags |= 0x40L;
                } else {
                    localDirtyFlags |= 0x8L;
                    localDirtyFlags |= 0x20L;
                }
            }
            // The run-time text depends only on the view model (0x2) or invalidation (0x4), not on
            // direction changes.
            if ((localDirtyFlags & 0x6L) != 0 && localViewModel != null) {
                viewModelRunTimeText = localViewModel.getRunTimeText();
            }
        }
        // 0x78 can only be set through the pair chosen above, so the bus line is fetched whenever
        // the direction block ran.
        if ((localDirtyFlags & 0x78L) != 0) {
            if (localViewModel != null) {
                busLine = localViewModel.getBusLine();
            }
            if ((localDirtyFlags & 0x30L) != 0 && busLine != null) {
                busLineEndStop = busLine.getEndStop();
            }
            if ((localDirtyFlags & 0x48L) != 0 && busLine != null) {
                busLineStartStop = busLine.getStartStop();
            }
        }
        if ((localDirtyFlags & 0x7L) != 0) {
            // the direction decides which stop is shown as departure and which as arrival
            localTextViewTVDepartAndroidTextStringVStarStopApp = directionForward ? busLineStartStop : busLineEndStop;
            // Example: with direction false, start stop A and end stop B, tvDepart shows B and
            // tvArrive shows A; true swaps them. A null bus line leaves both texts null.
            localVTextViewTVArriveAndroidTextStringVStarStopApp = directionForward ? busLineEndStop : busLineStartStop;
        }
        // Only full invalidation attaches the listener; mCallback never changes, so later binds
        // skip this step.
        if ((localDirtyFlags & 0x4L) != 0) {
            ivRefresh.setOnClickListener(mCallback);
        }
        if ((localDirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvDepart, localTextViewTVDepartAndroidTextStringVStarStopApp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvArrive, localVTextViewTVArriveAndroidTextStringVStarStopApp);
        }
        if ((localDirtyFlags & 0x6L) != 0) {
            // tvLineName receives the run-time text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tvLineName, viewModelRunTimeText);
        }
    }

    /**
     * Listener callback for mCallback: sourceId and the view are ignored, and with no view model
     * the click does nothing.
     */
    @Override
    public final void OnClick(int sourceId, View view) {
        // Reads the field once, so the null check and the call use the same model even if
        // setViewModel runs in between.
        LineMapViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.searchWithDirectionToggle();
        }
    }
}
