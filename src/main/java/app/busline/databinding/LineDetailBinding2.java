/*
 * Binds the line-detail layout to a LineDetailViewModel, driving two views from two LiveData
 * values: the collect state picks the drawable on endIcon, and the notice block sets the
 * visibility and text of mboundView1. setViewModel, invalidateAll and the LiveData callbacks
 * routed by onFieldChange each set a bit in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the instance lock and refreshes only the views whose inputs
 * are marked. The static id map gives every other id-bearing view a fixed slot in the bindings
 * array, so the constructor can hand them to the superclass.
 */
package app.busline.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.binding.ViewBindingAdapters;
import app.BR;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.viewmodel.LineDetailViewModel;
import com.fenvolin.xixianbus.common.model.ConfigBlock;

public class LineDetailBinding2 extends LineDetailBinding {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 to 2 are not listed because they
     * belong to the root and the tagged views that carry binding expressions.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    /**
     * Bits: 0x1 collect-flag LiveData changed, 0x2 notice LiveData changed, 0x4 view model
     * replaced, 0x8 full invalidation. It starts at -1, with every bit set, so hasPendingBindings
     * is true even before the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        // Id slots run from 3 to 44, which fits the 45-slot array the inflation constructor asks
        // mapBindings to fill.
        sViewsWithIds.put(R.id.ll_switch, 3);
        sViewsWithIds.put(R.id.tv_line_name, 4);
        sViewsWithIds.put(R.id.tv_depart_name, 5);
        sViewsWithIds.put(R.id.iv_arrow_right, 6);
        sViewsWithIds.put(R.id.tv_arrive_name, 7);
        sViewsWithIds.put(R.id.tv_run_time, 8);
        sViewsWithIds.put(R.id.rl_card, 9);
        sViewsWithIds.put(R.id.ll_current_stop, 10);
        sViewsWithIds.put(R.id.tv_prefix, 11);
        sViewsWithIds.put(R.id.tv_current_stop, 12);
        sViewsWithIds.put(R.id.tv_suffix, 13);
        sViewsWithIds.put(R.id.ll_live_data, 14);
        sViewsWithIds.put(R.id.ll_first_bus, 15);
        sViewsWithIds.put(R.id.iv_first_signal, 16);
        sViewsWithIds.put(R.id.tv_first_distance, 17);
        sViewsWithIds.put(R.id.v_first_divider, 18);
        sViewsWithIds.put(R.id.tv_fisrt_time, 19);
        sViewsWithIds.put(R.id.tv_frist_bus_distance, 20);
        sViewsWithIds.put(R.id.ll_second_bus, 21);
        sViewsWithIds.put(R.id.iv_second_signal, 22);
        sViewsWithIds.put(R.id.tv_second_distance, 23);
        sViewsWithIds.put(R.id.v_second_divider, 24);
        sViewsWithIds.put(R.id.tv_second_time, 25);
        sViewsWithIds.put(R.id.tv_second_bus_distance, 26);
        sViewsWithIds.put(R.id.tv_nodata_desc, 27);
        sViewsWithIds.put(R.id.rv_list, 28);
        sViewsWithIds.put(R.id.ll_left_float_stop, 29);
        sViewsWithIds.put(R.id.tv_left_float_stop, 30);
        sViewsWithIds.put(R.id.ll_right_float_stop, 31);
        sViewsWithIds.put(R.id.tv_right_float_stop, 32);
        sViewsWithIds.put(R.id.banner, 33);
        sViewsWithIds.put(R.id.iv_close_banner, 34);
        sViewsWithIds.put(R.id.ll_indicator, 35);
        sViewsWithIds.put(R.id.ll_collect, 36);
        sViewsWithIds.put(R.id.tv_collect, 37);
        sViewsWithIds.put(R.id.ll_refresh, 38);
        sViewsWithIds.put(R.id.iv_refresh, 39);
        sViewsWithIds.put(R.id.ll_remind, 40);
        sViewsWithIds.put(R.id.iv_remind, 41);
        sViewsWithIds.put(R.id.tv_remind, 42);
        sViewsWithIds.put(R.id.ll_take_bus, 43);
        sViewsWithIds.put(R.id.iv_take_bus, 44);
    }

    /**
     * Inflation-time constructor: mapBindings walks the view tree into a 45-element array (indices
     * 0 to 44) using tags and the id map, then this delegates to the array constructor.
     */
    public LineDetailBinding2(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 45,
                sIncludes, sViewsWithIds));
    }

    /**
     * The 2 passed to super is the number of observed fields, local ids 0 and 1, which
     * executeBindings registers through updateLiveDataRegistration. Each cast must match the view
     * type at that slot, or construction fails with a ClassCastException.
     */
    public LineDetailBinding2(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 2
                , (com.youth.banner.Banner) bindings[33]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[34]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[44]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[40]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.RelativeLayout) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[28]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[13]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[24]
        );
        // The tags were only needed to locate these views during mapBindings, so they are cleared;
        // setRootTag then ties this binding to the root view.
        endIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(view);
        // Replaces the -1 start value with the full-invalidation bit and schedules the first bind.
        invalidateAll();
    }

    /**
     * Routes a change callback by local field id: 0 is the collect-flag LiveData and 1 the notice
     * LiveData, and any other id reports no change. A true result makes the base class schedule a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCollectFlag((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeCollectData((MutableLiveData<ConfigBlock>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Marks bit 0x1 only for a whole-value change (BR._all), which is how a LiveData update
     * arrives; any other field id is ignored and returns false.
     */
    public final boolean onChangeCollectFlag(MutableLiveData<Boolean> mLiveBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same contract as onChangeCollectFlag, but marks bit 0x2 for the notice LiveData.
     */
    public final boolean onChangeCollectData(MutableLiveData<ConfigBlock> mLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x8 lies inside both update masks (0xd and 0xe), so this bit
        // alone refreshes every bound view and earlier bits need not be kept.
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from construction or any change until executeBindings resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; for any other id it returns false without touching state, so
     * callers can tell that the layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LineDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in the superclass field and marks bit 0x4 so that both the icon and the
     * notice are recomputed. It then notifies observers of the viewModel property before
     * scheduling the rebind. With null, the next bind picks the not-collected icon, passes false
     * to bindVisible and sets null text.
     */
    public void setViewModel(@Nullable LineDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long localDirtyFlags;
        // Copy and clear under the lock, so a change that lands during binding sets fresh bits for
        // the next pass instead of being lost.
        synchronized (this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Boolean> flag = null;
        boolean collectFlagData = false;
        LineDetailViewModel localViewModel = viewModel;
        Drawable localImageViewAndroidDrawableColicon = null;
        long bindingDrawable = 0;
        MutableLiveData<ConfigBlock> liveDataData = null;
        ConfigBlock data = null;
        String dataToString = null;
        boolean dataStatus = false;
        if ((localDirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers the collect flag, the view model and invalidation; any of these
            // recomputes the icon.
            if ((localDirtyFlags & 0xdL) != 0) {
                // Without a view model the LiveData is null, and registering null under id 0 drops
                // any observer left from a previous model.
                if (localViewModel != null) {
                    flag = localViewModel.getCollectedLive();
                } else {
                    flag = null;
                }
                updateLiveDataRegistration(0, flag);
                // safeUnbox turns a null LiveData or a null value into false, so an unset flag
                // shows the not-collected icon.
                collectFlagData = safeUnbox(flag != null ? flag.getValue() : null);
                if ((localDirtyFlags & 0xdL) != 0) {
                    // Bits 0x10 and 0x20 only record, in the local copy, which drawable was
                    // chosen; nothing below reads them. Example: setting a model whose flag is
                    // true gives local flags 0x4 | 0x20 and R.drawable.icon_collected.
                    if (collectFlagData) {
                        localDirtyFlags |= 0x20L;
                        bindingDrawable = R.drawable.icon_collected;
                    } else {
                        localDirtyFlags |= 0x10L;
                        bindingDrawable = R.drawable.icon_collect;
                    }
                }
                // Resolves the chosen resource with the context of endIcon, narrowing the long
                // holder back to an int resource id.
                localImageViewAndroidDrawableColicon = androidx.appcompat.content.res.AppCompatResources.getDrawable(endIcon.getContext(), (int) bindingDrawable);
            }
            // Mask 0xe covers the notice LiveData, the view model and invalidation.
            if ((localDirtyFlags & 0xeL) != 0) {
                if (localViewModel != null) {
                    liveDataData = localViewModel.getNoticeLive();
                } else {
                    liveDataData = null;
                }
                updateLiveDataRegistration(1, liveDataData);
                data = liveDataData != null ? liveDataData.getValue() : null;
                // A present ConfigBlock sets dataStatus true and supplies its title; a null value
                // leaves dataStatus false and the text null.
                if (data != null) {
                    dataStatus = true;
                    dataToString = data.getTitle();
                }
            }
        }
        // Uses the same mask as the compute step, so the icon is applied only when it was
        // recomputed.
        if ((localDirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(endIcon, localImageViewAndroidDrawableColicon);
        }
        // Visibility and text are pushed together, so a missing notice passes false to bindVisible
        // and null as the text.
        if ((localDirtyFlags & 0xeL) != 0) {
            ViewBindingAdapters.bindVisible(mboundView1, dataStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView1, dataToString);
        }
    }
}
