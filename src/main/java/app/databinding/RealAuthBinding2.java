/*
 * Binds the real-name authentication form to a RealAuthViewModel in both directions: three
 * EditText fields show the current RealAuthInfo, and inverse listeners write user edits back into
 * that same object. A second LiveData, authPassed, switches the submit view's background, text and
 * clickability and enables or disables the inputs. onFieldChange and setViewModel set bits in
 * mDirtyFlags (0x1 authPassed, 0x2 RealAuthInfo, 0x4 view model) and invalidateAll sets 0x8;
 * executeBindings takes and clears them under the lock and refreshes only the affected groups. The
 * text watchers are attached only in a pass carrying 0x8.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.xixianbus.code.R;
import com.fenvolin.xixianbus.code.model.RealAuthInfo;
import com.fenvolin.xixianbus.code.viewmodel.RealAuthViewModel;

public class RealAuthBinding2 extends RealAuthBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    // Inverse bindings: write the edited text back into the view model's RealAuthInfo
    public androidx.databinding.InverseBindingListener identityCardWatcher = new androidx.databinding.InverseBindingListener(){
        // Updates the current RealAuthInfo in place and posts no new LiveData value, so slot 1 is
        // not marked dirty by this path.
        @Override
        public void onChange() {
            String identityCard = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idCardInput);
            RealAuthViewModel viewModel = RealAuthBinding2.this.mViewModel;
            // Each link of the chain is checked; a missing view model, LiveData or RealAuthInfo
            // drops the edit.
            if (viewModel != null) {
                LiveData<RealAuthInfo> realAuthInfoGet = viewModel.getRealAuthInfo();
                if (realAuthInfoGet != null) {
                    RealAuthInfo realAuthInfo = realAuthInfoGet.getValue();
                    if (realAuthInfo != null) {
                        realAuthInfo.setIdentityCard(identityCard);
                    }
                }
            }
        }
    };
    /**
     * Reads nameInput and stores it as the identity name; any null link in the view model chain
     * drops the edit silently.
     */
    public androidx.databinding.InverseBindingListener identityNameWatcher = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String identityName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            RealAuthViewModel viewModel = RealAuthBinding2.this.mViewModel;
            if (viewModel != null) {
                LiveData<RealAuthInfo> realAuthInfoGet = viewModel.getRealAuthInfo();
                if (realAuthInfoGet != null) {
                    RealAuthInfo realAuthInfo = realAuthInfoGet.getValue();
                    if (realAuthInfo != null) {
                        realAuthInfo.setIdentityName(identityName);
                    }
                }
            }
        }
    };
    /**
     * Same write-back as the two listeners above, from phoneInput into the mobile field.
     */
    public androidx.databinding.InverseBindingListener mobileWatcher = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            String mobile = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            RealAuthViewModel viewModel = RealAuthBinding2.this.mViewModel;
            if (viewModel != null) {
                LiveData<RealAuthInfo> realAuthInfoGet = viewModel.getRealAuthInfo();
                if (realAuthInfoGet != null) {
                    RealAuthInfo realAuthInfo = realAuthInfoGet.getValue();
                    if (realAuthInfo != null) {
                        realAuthInfo.setMobile(mobile);
                    }
                }
            }
        }
    };
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        // Slots 5 to 17 are views found by id alone; slots 0 to 4 are the root and the four
        // data-bound views, found through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.iv_auth_tips1, 6);
        sViewsWithIds.put(R.id.iv_auth_tips2, 7);
        sViewsWithIds.put(R.id.iv_auth_tips3, 8);
        sViewsWithIds.put(R.id.tv_auth_tips1, 9);
        sViewsWithIds.put(R.id.tv_auth_tips2, 10);
        sViewsWithIds.put(R.id.tv_auth_tips3, 11);
        sViewsWithIds.put(R.id.v_input_bg, 12);
        sViewsWithIds.put(R.id.tv_name, 13);
        sViewsWithIds.put(R.id.line1, 14);
        sViewsWithIds.put(R.id.tv_phone, 15);
        sViewsWithIds.put(R.id.line2, 16);
        sViewsWithIds.put(R.id.tv_id_card, 17);
    }

    public RealAuthBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // 18 slots, one past the highest index (17) in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public RealAuthBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 for authPassed and slot 1 for RealAuthInfo, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[4]
            , (EditText) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (View) bindings[14]
            , (View) bindings[16]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (View) bindings[12]
            );
        this.statusText.setTag(null);
        this.nameInput.setTag(null);
        this.idCardInput.setTag(null);
        this.phoneInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x8 so the first pass fills every group and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the slots given to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAuthPassed((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRealAuthInfo((MutableLiveData<RealAuthInfo>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (app.BR.viewModel == variableId) {
            setViewModel((RealAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeViewModelRealAuthInfo(MutableLiveData<RealAuthInfo> viewModelRealAuthInfo, int fieldId) {
        // Only BR._all marks the form-text group dirty; the true result lets the framework
        // schedule a rebind.
        if (fieldId == app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing mDirtyFlags under the lock lets a change during this pass start a
        // new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RealAuthViewModel viewModel = mViewModel;
        boolean booleanAuth = false;
        Drawable submitBackground = null;
        String submitText = null;
        String viewModelRealAuthInfoGetValueMobile = null;
        String viewModelRealAuthInfoGetValueIdentityName = null;
        String viewModelRealAuthInfoGetValueIdentityCard = null;

            // 0xf covers all four input bits; 0xd is authPassed plus view model and full refresh,
            // 0xe is RealAuthInfo plus the same two.
            if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {
                        LiveData<Boolean> viewModelAuthPassed = null;
                        if (viewModel != null) {
                            viewModelAuthPassed = viewModel.getAuthPassed();
                        }
                        updateLiveDataRegistration(0, viewModelAuthPassed);
                        // A missing LiveData or null value unboxes to false, so the form then
                        // stays editable and the submit view clickable.
                        boolean authPassed = ViewDataBinding.safeUnbox(viewModelAuthPassed != null ? viewModelAuthPassed.getValue() : null);
                    // Bits 0x10 to 0x80 record the branch taken in the local copy only; no later
                    // test reads them.
                    if((dirtyFlags & 0xdL) != 0) {
                        if(authPassed) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                        }
                    }
                        // Passed authentication selects the disabled button background, otherwise
                        // the positive button selector.
                        submitBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.statusText.getContext(), authPassed ? R.drawable.bg_btn_disable : R.drawable.common_positive_btn_large_bg_selector);
                        if(authPassed) {
                                submitText = ("已认证");
                        }
                        else {
                                submitText = ("提交");
                        }

                    // booleanAuth is the inverse of authPassed: true enables the inputs and the
                    // submit click, false locks them.
                    booleanAuth = ViewDataBinding.safeUnbox(!authPassed);
                }

                if ((dirtyFlags & 0xeL) != 0) {
                        LiveData<RealAuthInfo> viewModelRealAuthInfo = null;
                        if (viewModel != null) {
                            viewModelRealAuthInfo = viewModel.getRealAuthInfo();
                        }
                        updateLiveDataRegistration(1, viewModelRealAuthInfo);
                        RealAuthInfo viewModelRealAuthInfoGetValue = null;
                        if (viewModelRealAuthInfo != null) {
                            viewModelRealAuthInfoGetValue = viewModelRealAuthInfo.getValue();
                        }
                    // With no view model or no RealAuthInfo the three strings stay null and are
                    // still written to the inputs.
                    if(viewModelRealAuthInfoGetValue != null) {
                            viewModelRealAuthInfoGetValueMobile = viewModelRealAuthInfoGetValue.getMobile();
                            viewModelRealAuthInfoGetValueIdentityName = viewModelRealAuthInfoGetValue.getIdentityName();
                            viewModelRealAuthInfoGetValueIdentityCard = viewModelRealAuthInfoGetValue.getIdentityCard();
                    }
                }
            }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusText, submitBackground);
            this.statusText.setClickable(booleanAuth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, submitText);
            // inputs stay editable only until the authentication has passed
            this.nameInput.setEnabled(booleanAuth);
            this.idCardInput.setEnabled(booleanAuth);
            this.phoneInput.setEnabled(booleanAuth);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // In the first pass the text is set before the watchers below are attached, so these
            // writes do not flow back into RealAuthInfo then.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idCardInput, viewModelRealAuthInfoGetValueIdentityCard);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelRealAuthInfoGetValueIdentityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, viewModelRealAuthInfoGetValueMobile);
        }
        // Only a full refresh attaches the watchers, so they are installed on each invalidateAll
        // pass rather than on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idCardInput, null
            , null
            , null
            , identityCardWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, null
            , null
            , null
            , identityNameWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, null
            , null
            , null
            , mobileWatcher);
        }
    }

    public final boolean onChangeViewModelAuthPassed(MutableLiveData<Boolean> viewModelAuthPassed, int fieldId) {
        // Only BR._all marks the authPassed group dirty.
        if (fieldId == app.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public void setViewModel(@Nullable RealAuthViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is in both group masks, so a new model re-reads and re-registers both
            // LiveData values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left in mDirtyFlags means a pass is owed; only executeBindings resets it to
        // zero.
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
            // Assigns 0x8 alone, since it is in every mask and also re-attaches the text watchers.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    /**
     * All bits set until the constructor's invalidateAll replaces the value with 0x8.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
