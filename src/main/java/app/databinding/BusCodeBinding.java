/*
 * Binds the bus code layout to a BusCodeViewModel: it finds the views, watches five LiveData
 * values from the model and pushes them into visibility, text, bitmap and click listeners. Changes
 * arrive through onFieldChange, which sets one bit per LiveData in mDirtyFlags (0x1 status, 0x2 QR
 * bitmap, 0x4 error button resource, 0x8 error message resource, 0x10 error tips resource);
 * setViewModel sets 0x20 and invalidateAll sets 0x40. executeBindings takes and clears those bits
 * under the lock, recomputes only the groups whose bits are set, and then writes the matching
 * views.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.ImageBindingAdapters;
import app.binding.ViewBindingAdapters;

import com.fenvolin.xixianbus.code.R;
import com.fenvolin.xixianbus.code.viewmodel.BusCodeViewModel;
import com.youth.banner.Banner;

public class BusCodeBinding extends BusCodeBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 16 to 25 of the bindings array hold views located by id alone; slots 0 to 15 are the
     * views mapBindings finds through their binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Created on the first pass that has a view model and then reused; each later pass re-points
     * it at the current model instead of allocating a new listener.
     */
    public ClickHandler clickHandler;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qr_code_title, 16);
        sViewsWithIds.put(R.id.top_image, 17);
        sViewsWithIds.put(R.id.code_main, 18);
        sViewsWithIds.put(R.id.ll_code_bus_card_title, 19);
        sViewsWithIds.put(R.id.code_bus_card_title, 20);
        sViewsWithIds.put(R.id.cl_main, 21);
        sViewsWithIds.put(R.id.unable_code_image, 22);
        sViewsWithIds.put(R.id.v_separator, 23);
        sViewsWithIds.put(R.id.banner, 24);
        sViewsWithIds.put(R.id.ll_indicator, 25);
    }

    public BusCodeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // The array has 26 slots, one past the highest index (25) in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public BusCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData slots, matching ids 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (TextView) bindings[8]
            , (Banner) bindings[24]
            , (TextView) bindings[13]
            , (ConstraintLayout) bindings[21]
            , (TextView) bindings[11]
            , (TextView) bindings[20]
            , (LinearLayout) bindings[10]
            , (ConstraintLayout) bindings[18]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[12]
            , (TextView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[22]
            , (View) bindings[23]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.tvQrTitle.setTag(null);
        this.tvCodeTitle.setTag(null);
        this.tvTimer.setTag(null);
        this.groupCode.setTag(null);
        this.ivQrCode.setTag(null);
        this.tvCodeCount.setTag(null);
        this.tvCodeTip.setTag(null);
        this.groupBusCard.setTag(null);
        this.tvBusCardNo.setTag(null);
        this.tvBusCardBalance.setTag(null);
        this.tvBusCardTitle.setTag(null);
        this.llCodeTypes.setTag(null);
        this.llBottom.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivUnable.setTag(null);
        this.ivTopImage.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x40 alone, which every group mask contains, so
        // the first pass computes everything.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // Copying then zeroing mDirtyFlags under the lock means a change reported during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BusCodeViewModel viewModel = mViewModel;
        boolean viewModelStatusGetValueNeg1 = false;
        boolean viewModelStatusGetValueGe20 = false;
        boolean viewModelStatusGetValueGe30 = false;
        Bitmap viewModelQrBitmapGetValue = null;
        int viewModelCardInfoCountGetValue = 0;
        ClickHandler clickHandler1 = null;
        int viewModelTypeCountGetValue = 0;
        int viewModelErrorTipsGetValue = 0;
        boolean viewModelStatusGetValue10 = false;
        LiveData<Bitmap> viewModelQrBitmap = null;
        boolean viewModelQrBitmapNotNull = false;

            // 0x7f covers all seven input bits; each nested test uses one input bit plus 0x20 and
            // 0x40, so a new view model or invalidateAll refreshes every group.
            if ((dirtyFlags & 0x7fL) != 0) {


                // Status feeds two groups: 0x61 limits the -1 and 10 checks to status, view model
                // and full refreshes, while 0x63 also includes 0x2 because the >= 20 and >= 30
                // results are later combined with the QR bitmap.
                if ((dirtyFlags & 0x63L) != 0) {
                        LiveData<Integer> viewModelStatus = null;
                        if (viewModel != null) {
                            viewModelStatus = viewModel.getStatusCode();
                        }
                        // Slot 0 ties this LiveData to onChangeStatus; passing null drops any
                        // earlier observation held in that slot.
                        updateLiveDataRegistration(0, viewModelStatus);
                        // A missing LiveData or null value unboxes to 0, so status then counts as
                        // none of -1, 10, >= 20 or >= 30.
                        int viewModelStatusGetValue = ViewDataBinding.safeUnbox(viewModelStatus != null ? viewModelStatus.getValue() : null);
                    if((dirtyFlags & 0x61L) != 0) {
                        viewModelStatusGetValueNeg1 = viewModelStatusGetValue == -1;
                        viewModelStatusGetValue10 = viewModelStatusGetValue == 10;
                    }
                        viewModelStatusGetValueGe20 = viewModelStatusGetValue >= 20;
                        viewModelStatusGetValueGe30 = viewModelStatusGetValue >= 30;
                    // Records the branch taken as a bit in the local copy: 0x100 for status >= 20,
                    // else 0x80, and below 0x400 or 0x200 for >= 30; only 0x100 and 0x400 are read
                    // afterwards.
                    if((dirtyFlags & 0x63L) != 0) {
                        if(viewModelStatusGetValueGe20) {
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x80L;
                        }
                    }
                    if((dirtyFlags & 0x63L) != 0) {
                        if(viewModelStatusGetValueGe30) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                }

                if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            viewModelQrBitmap = viewModel.getQrCodeBitmap();
                        }
                        // Slot 1 routes new bitmap values back through onChangeQrBitmap.
                        updateLiveDataRegistration(1, viewModelQrBitmap);
                        if (viewModelQrBitmap != null) {
                            viewModelQrBitmapGetValue = viewModelQrBitmap.getValue();
                        }
                        // Drives groupCode; with no view model the LiveData is null, the value
                        // stays null and groupCode ends up hidden.
                        viewModelQrBitmapNotNull = (viewModelQrBitmapGetValue) != (null);
                }

                if ((dirtyFlags & 0x64L) != 0) {
                        LiveData<Integer> viewModelCardInfoCount = null;
                        if (viewModel != null) {
                            // The value comes from getErrorButtonRes despite the variable name and
                            // is later resolved as a string resource id for tvQrTitle.
                            viewModelCardInfoCount = viewModel.getErrorButtonRes();
                        }
                        updateLiveDataRegistration(2, viewModelCardInfoCount);
                        viewModelCardInfoCountGetValue = ViewDataBinding.safeUnbox(viewModelCardInfoCount != null ? viewModelCardInfoCount.getValue() : null);
                }
                // A handler is only produced for a non-null view model; otherwise clickHandler1
                // stays null and the listeners below are removed.
                if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                        ClickHandler handler = clickHandler;
                        if (handler == null) {
                            handler = new ClickHandler();
                            clickHandler = handler;
                        }
                        // setViewModel returns the handler itself for a non-null model, so one
                        // instance serves all nine views.
                        clickHandler1 = handler.setViewModel(viewModel);
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        LiveData<Integer> viewModelTypeCount = null;
                        if (viewModel != null) {
                            // Read from getErrorMsgRes; the number becomes the text resource for
                            // tvBusCardBalance.
                            viewModelTypeCount = viewModel.getErrorMsgRes();
                        }
                        updateLiveDataRegistration(3, viewModelTypeCount);
                        viewModelTypeCountGetValue = ViewDataBinding.safeUnbox(viewModelTypeCount != null ? viewModelTypeCount.getValue() : null);
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        LiveData<Integer> viewModelErrorTips = null;
                        if (viewModel != null) {
                            // Read from getErrorTipsRes; used as the text resource for
                            // tvBusCardNo.
                            viewModelErrorTips = viewModel.getErrorTipsRes();
                        }
                        updateLiveDataRegistration(4, viewModelErrorTips);
                        viewModelErrorTipsGetValue = ViewDataBinding.safeUnbox(viewModelErrorTips != null ? viewModelErrorTips.getValue() : null);
                }
            }

            // 0x100 / 0x400 mark status >= 20 / >= 30, which both depend on whether the QR bitmap is missing
            boolean viewModelQrBitmapMissing = false;
            // Runs only when status reached 20 or 30, re-reading the bitmap so
            // viewModelQrBitmapMissing is true only if no non-null bitmap is present; for example
            // status 25 with a null bitmap gives true, while status 5 skips the block and leaves
            // false.
            if ((dirtyFlags & 0x500L) != 0) {
                    if (viewModel != null) {
                        viewModelQrBitmap = viewModel.getQrCodeBitmap();
                    }
                    viewModelQrBitmapMissing = true;
                    updateLiveDataRegistration(1, viewModelQrBitmap);
                    if (viewModelQrBitmap != null) {
                        viewModelQrBitmapGetValue = viewModelQrBitmap.getValue();
                    }
                    if (viewModelQrBitmapGetValue != null) {
                        viewModelQrBitmapMissing = false;
                    }
            }
        // Worked cases: status 25 with no bitmap shows groupBusCard but hides tvBusCardNo, since
        // the missing flag is reset below 30; status 35 with no bitmap shows both; any status with
        // a bitmap hides both.
        long statusDirtyFlags = dirtyFlags & 0x63L;
        boolean groupBusCardVisible;
        if (statusDirtyFlags != 0) {
            groupBusCardVisible = viewModelStatusGetValueGe20 ? viewModelQrBitmapMissing : false;
            if (!viewModelStatusGetValueGe30) {
                viewModelQrBitmapMissing = false;
            }
        }
        else {
            // These defaults are never applied, because the visibility writes below are guarded by
            // the same status mask.
            viewModelQrBitmapMissing = false;
            groupBusCardVisible = false;
        }
        // Runs for a new view model or a full refresh; a null clickHandler1 clears the listener on
        // all nine views.
        if ((dirtyFlags & 0x60L) != 0) {

            this.tvQrTitle.setOnClickListener(clickHandler1);
            this.tvCodeTitle.setOnClickListener(clickHandler1);
            this.tvTimer.setOnClickListener(clickHandler1);
            this.ivQrCode.setOnClickListener(clickHandler1);
            this.tvCodeCount.setOnClickListener(clickHandler1);
            this.tvBusCardTitle.setOnClickListener(clickHandler1);
            this.tvCodeTip.setOnClickListener(clickHandler1);
            this.llCodeTypes.setOnClickListener(clickHandler1);
            this.llBottom.setOnClickListener(clickHandler1);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // setText(int) resolves the number as a string resource id.
            this.tvQrTitle.setText(viewModelCardInfoCountGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // tvTimer is visible only for status 10 and ivTopImage only for status -1.
            ViewBindingAdapters.bindVisible(this.tvTimer, viewModelStatusGetValue10);
            ViewBindingAdapters.bindVisible(this.ivTopImage, viewModelStatusGetValueNeg1);
        }
        if (statusDirtyFlags != 0) {

            ViewBindingAdapters.bindVisible(this.groupBusCard, groupBusCardVisible);
            ViewBindingAdapters.bindVisible(this.tvBusCardNo, viewModelQrBitmapMissing);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Resolved as a string resource id from the getErrorMsgRes value.
            this.tvBusCardBalance.setText(viewModelTypeCountGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // groupCode is shown while a bitmap exists and hidden (kept in layout) when it is
            // null.
            ViewBindingAdapters.bindInvisible(this.groupCode, viewModelQrBitmapNotNull);
            // ivUnable receives the same bitmap value, including null when none is present.
            ImageBindingAdapters.bindBitmap(this.ivUnable, viewModelQrBitmapGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The text comes from the tips resource, while the visibility of this view is set from
            // the status and bitmap test above.
            this.tvBusCardNo.setText(viewModelErrorTipsGetValue);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Any bit left in mDirtyFlags means a pass is still owed; executeBindings is the only
        // place that resets it to zero.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x40 alone already makes every group recompute.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
     public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the slots passed to updateLiveDataRegistration: 0 status, 1 QR bitmap,
        // 2 button resource, 3 message resource, 4 tips resource.
        switch(localFieldId) {
            case 0 :
                return onChangeStatus((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeQrBitmap((MutableLiveData<Bitmap>) object, fieldId);
            case 2 :
                return onChangeCardCount((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeTypeCount((MutableLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeErrorTips((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (app.BR.viewModel == variableId) {
                setViewModel((BusCodeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0x20 is in every group mask, so the next pass re-reads and re-registers all five
     * LiveData values against the new model.
     */
    public void setViewModel(@Nullable BusCodeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(app.BR.viewModel);
        super.requestRebind();
    }

    public final boolean onChangeStatus(MutableLiveData<Integer> viewModelStatus, int fieldId) {
        // Only BR._all marks the status group dirty; the true result lets the framework schedule a
        // rebind.
        if (fieldId == app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeQrBitmap(MutableLiveData<Bitmap> viewModelQrBitmap, int fieldId) {
        if (fieldId == app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCardCount(MutableLiveData<Integer> viewModelCardInfoCount, int fieldId) {
        if (fieldId == app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTypeCount(MutableLiveData<Integer> viewModelTypeCount, int fieldId) {
        if (fieldId == app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeErrorTips(MutableLiveData<Integer> viewModelErrorTips, int fieldId) {
        if (fieldId == app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Forwards each click to the view model attached in the last pass that had a non-null model.
     */
    public static class ClickHandler implements android.view.View.OnClickListener{
        public BusCodeViewModel viewModel;


        /**
         * act as a "setter"
         */
        public ClickHandler setViewModel(BusCodeViewModel newByVariableValue) {
            this.viewModel = newByVariableValue;
            // Returning null for a null model lets the caller clear listeners with the same call.
            return ((newByVariableValue == null) ? null : this);
        }
        @Override
        public void onClick(android.view.View view) {
                     viewModel.onClick(view);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x40 before the
     * first pass.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
