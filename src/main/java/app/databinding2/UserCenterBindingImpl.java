/*
 * Connects the user-center layout to a UserCenterViewModel: its login flag and login info LiveData
 * drive the nickname text, the phone text and the phone's visibility, and its onClick handles taps
 * on twelve views. setViewModel and the LiveData callbacks set bits in mDirtyFlags;
 * executeBindings then takes and clears those bits under the object lock and updates only the view
 * groups that depend on them. Eight taps go through ClickHandler ids into
 * _internalCallbackOnClick, and four use a listener re-pointed whenever the view model changes.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.BR;
import app.binding.ViewBindingAdapters;

import com.fenvolin.xixianbus.common.model.LoginAccount;
import com.fenvolin.xixianbus.common.model.LoginInfo;
import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.UserCenterViewModel;

public class UserCenterBindingImpl extends UserCenterBinding implements app.click.ClickHandler.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id and placed in slots 15 to 19 of the 20-slot array from
     * mapBindings; executeBindings never updates them.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cl_user_top, 15);
        sViewsWithIds.put(R.id.avatar, 16);
        sViewsWithIds.put(R.id.s_top_placeholder, 17);
        sViewsWithIds.put(R.id.ll_my_order_card, 18);
        sViewsWithIds.put(R.id.custom_scrollview, 19);
    }

    /**
     * Created on first need and then reused, so rebinds only change the view model it points at.
     */
    public UserCenterViewModelOnClickAndroidViewViewAndroidViewClick mViewModelOnClickAndroidViewViewAndroidViewClick;

    // Dirty bits: 0x1 isLogin, 0x2 loginInfo, 0x4 viewModel, 0x8 all views
    public long mDirtyFlags = -1L;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    /**
     * mCallback2 to mCallback9 are fixed ClickHandlers with source ids 1 to 8, which
     * _internalCallbackOnClick switches on; the suffix is not the id (mCallback2 carries 8).
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback9;

    public UserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public UserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 observable slots, 0 for the login flag and 1 for the login info, and maps the
        // bindings array by position onto the base constructor, e.g. slot 14 becomes tvMyCoupon
        // and slot 3 becomes tvNickName.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[3]
                , (com.fenvolin.xixianbus.common.widget.roundcorner.RCImageView) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (com.fenvolin.xixianbus.common.widget.CustomScrollView) bindings[19]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.Space) bindings[17]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[8]
        );
        this.tvMyCoupon.setTag(null);
        this.tvNickName.setTag(null);
        this.llLoginInfo.setTag(null);
        this.clRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvRealName.setTag(null);
        this.tvLoginHint.setTag(null);
        this.tvMessage.setTag(null);
        this.ivSetting.setTag(null);
        this.tvPhone.setTag(null);
        this.tvOrders.setTag(null);
        this.tvEditProfile.setTag(null);
        this.tvFeedback.setTag(null);
        this.tvHelp.setTag(null);
        this.clLoginCard.setTag(null);
        this.tvAbout.setTag(null);
        setRootTag(root);
        // Each handler calls back into this binding with its id; executeBindings fixes which view
        // gets which id, e.g. id 8 goes to tvMyCoupon and id 1 to tvFeedback.
        mCallback2 = new app.click.ClickHandler(this, 8);
        mCallback3 = new app.click.ClickHandler(this, 6);
        mCallback4 = new app.click.ClickHandler(this, 4);
        mCallback5 = new app.click.ClickHandler(this, 2);
        mCallback6 = new app.click.ClickHandler(this, 7);
        mCallback7 = new app.click.ClickHandler(this, 5);
        mCallback8 = new app.click.ClickHandler(this, 3);
        mCallback9 = new app.click.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps only the all-views bit 0x8, which executeBindings treats as touching every
            // group, because each mask it tests (0xf, 0xc, 0xe, 0xd) includes it.
            mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is handled; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((UserCenterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UserCenterViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the pass that follows reads the new
        // model; 0x4 lies in every group mask, so all dependent views refresh and both LiveData
        // slots move to the new model's objects.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot, matching the updateLiveDataRegistration calls in
        // executeBindings: 0 is the login flag and 1 the login info; other slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeIsLogin((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeLoginInfo((androidx.lifecycle.MutableLiveData<com.fenvolin.xixianbus.common.model.LoginInfo>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeIsLogin(androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLogin, int fieldId) {
        // Only a whole-value change (BR._all) marks isLogin dirty; other field ids are ignored.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    public final boolean onChangeLoginInfo(androidx.lifecycle.MutableLiveData<com.fenvolin.xixianbus.common.model.LoginInfo> viewModelLoginInfo, int fieldId) {
        // Only a whole-value change (BR._all) marks loginInfo dirty; other field ids are ignored.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a change arriving mid-pass sets fresh
        // bits that stay pending instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserCenterViewModel viewModel = mViewModel;
        long dirtyViewModelFlags = dirtyFlags & 0xfL;
        boolean viewModelIsLoginGetValue = false;
        UserCenterViewModelOnClickAndroidViewViewAndroidViewClick viewModelOnClick;
        LiveData<LoginInfo> viewModelLoginInfo;
        LoginInfo viewModelLoginInfoGetValue;
        LoginAccount viewModelLoginInfoLoginAccount;
        String viewModelLoginInfoLoginAccountPhone;
        if (dirtyViewModelFlags != 0) {
            // The four shared-listener views depend on the view model or on all views (0xc); with
            // no view model, viewModelOnClick stays null and those views lose their listener.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                UserCenterViewModelOnClickAndroidViewViewAndroidViewClick onClickListener = mViewModelOnClickAndroidViewViewAndroidViewClick;
                if (onClickListener == null) {
                    onClickListener = new UserCenterViewModelOnClickAndroidViewViewAndroidViewClick();
                    mViewModelOnClickAndroidViewViewAndroidViewClick = onClickListener;
                }
                viewModelOnClick = onClickListener.setValue(viewModel);
            } else {
                viewModelOnClick = null;
            }
            LiveData<Boolean> viewModelIsLogin;
            if (viewModel != null) {
                viewModelIsLogin = viewModel.getLoggedIn();
            } else {
                viewModelIsLogin = null;
            }
            // Registers observer slot 0 on the current login-flag LiveData so its later changes
            // reach onChangeIsLogin.
            updateLiveDataRegistration(0, viewModelIsLogin);
            // safeUnbox turns a missing LiveData or a null value into false, so an unknown state
            // is treated as logged out.
            viewModelIsLoginGetValue = ViewDataBinding.safeUnbox(viewModelIsLogin != null ? viewModelIsLogin.getValue() : null);
            if (dirtyViewModelFlags != 0) {
                // 0x20: the nickname has to be read, 0x10: the login hint is shown instead
                if (viewModelIsLoginGetValue) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Phone group (0xe): login info, view model or all views dirty. Each step from model
            // to LiveData, value, account and phone falls back to null, so a user with no account
            // gets a null phone text.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelLoginInfo = viewModel.getLoginInfo();
                } else {
                    viewModelLoginInfo = null;
                }
                updateLiveDataRegistration(1, viewModelLoginInfo);
                if (viewModelLoginInfo != null) {
                    viewModelLoginInfoGetValue = viewModelLoginInfo.getValue();
                } else {
                    viewModelLoginInfoGetValue = null;
                }
                if (viewModelLoginInfoGetValue != null) {
                    viewModelLoginInfoLoginAccount = viewModelLoginInfoGetValue.getLoginAccount();
                } else {
                    viewModelLoginInfoLoginAccount = null;
                }
                if (viewModelLoginInfoLoginAccount != null) {
                    viewModelLoginInfoLoginAccountPhone = viewModelLoginInfoLoginAccount.getPhone();
                } else {
                    viewModelLoginInfoLoginAccountPhone = null;
                }
            } else {
                viewModelLoginInfo = null;
                viewModelLoginInfoGetValue = null;
                viewModelLoginInfoLoginAccount = null;
                viewModelLoginInfoLoginAccountPhone = null;
            }
        } else {
            viewModelOnClick = null;
            viewModelLoginInfo = null;
            viewModelLoginInfoGetValue = null;
            viewModelLoginInfoLoginAccount = null;
            viewModelLoginInfoLoginAccountPhone = null;
        }
        String viewModelLoginInfoLoginAccountNickNameShow;
        // Set above only when the flag is true, so the nickname chain runs just for a logged-in
        // user. It re-reads the login info and registers slot 1 again because the phone branch may
        // have been skipped, e.g. dirty 0x1 gives 0x1 & 0xe == 0.
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                viewModelLoginInfo = viewModel.getLoginInfo();
            }
            updateLiveDataRegistration(1, viewModelLoginInfo);
            if (viewModelLoginInfo != null) {
                viewModelLoginInfoGetValue = viewModelLoginInfo.getValue();
            }
            if (viewModelLoginInfoGetValue != null) {
                viewModelLoginInfoLoginAccount = viewModelLoginInfoGetValue.getLoginAccount();
            }
            if (viewModelLoginInfoLoginAccount != null) {
                viewModelLoginInfoLoginAccountNickNameShow = viewModelLoginInfoLoginAccount.getNickNameShow();
            } else {
                viewModelLoginInfoLoginAccountNickNameShow = null;
            }
        } else {
            viewModelLoginInfoLoginAccountNickNameShow = null;
        }
        long dirtyNickNameFlags = dirtyFlags & 0xfL;
        // A logged-out user sees the R.string.login text in tvNickName. Example: dirty 0x1 with
        // the flag false skips the nickname chain and sets that string; with the flag true but no
        // account, the text becomes null.
        if (dirtyNickNameFlags != 0) {
            if (!viewModelIsLoginGetValue) {
                viewModelLoginInfoLoginAccountNickNameShow = tvNickName.getResources().getString(R.string.login);
            }
        } else {
            viewModelLoginInfoLoginAccountNickNameShow = null;
        }
        // Only the all-views bit triggers this, so the eight fixed handlers are attached on the
        // first pass and after invalidateAll, never on view-model or LiveData changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvMyCoupon.setOnClickListener(mCallback2);
            this.llLoginInfo.setOnClickListener(mCallback6);
            this.tvRealName.setOnClickListener(mCallback3);
            this.tvMessage.setOnClickListener(mCallback4);
            this.tvOrders.setOnClickListener(mCallback7);
            this.tvFeedback.setOnClickListener(mCallback9);
            this.tvHelp.setOnClickListener(mCallback8);
            this.tvAbout.setOnClickListener(mCallback5);
        }
        if (dirtyNickNameFlags != 0) {
            TextViewBindingAdapter.setText(this.tvNickName, viewModelLoginInfoLoginAccountNickNameShow);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvLoginHint.setOnClickListener(viewModelOnClick);
            this.ivSetting.setOnClickListener(viewModelOnClick);
            this.tvEditProfile.setOnClickListener(viewModelOnClick);
            this.clLoginCard.setOnClickListener(viewModelOnClick);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tvPhone, viewModelLoginInfoLoginAccountPhone);
        }
        // Visibility group 0xd: login flag, view model or all views. A change to the login info
        // alone (0x2) leaves visibility as it was.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.bindVisible(this.tvPhone, viewModelIsLoginGetValue);
        }
    }

    /**
     * All eight source ids lead to the same call with the tapped view. mViewModel is read at click
     * time, so a later setViewModel takes effect without a rebind, and with no view model the tap
     * is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.fenvolin.xixianbus.user.viewmodel.UserCenterViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    /**
     * Shared by the four views in the 0xc group; it forwards each click to the view model it
     * holds.
     */
    public static class UserCenterViewModelOnClickAndroidViewViewAndroidViewClick implements android.view.View.OnClickListener{
        public com.fenvolin.xixianbus.user.viewmodel.UserCenterViewModel value;
        public UserCenterViewModelOnClickAndroidViewViewAndroidViewClick setValue(com.fenvolin.xixianbus.user.viewmodel.UserCenterViewModel value) {
            this.value = value;
            // Returns null for a null model, so a missing model yields no listener at all.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }

}
