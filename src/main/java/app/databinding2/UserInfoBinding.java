/*
 * Binds the user info screen to a UserViewModel, whose LiveData of LoginInfo feeds six TextViews:
 * phone, nickname, signature, gender text and two bind-status labels. Setting the model or a
 * LiveData change sets a bit in pendingFlags and requests a rebind. executeBindings then snapshots
 * and clears the flags, re-registers the LiveData as local field 0, reads its current value and
 * writes all six texts. onFieldChange and onLoginInfoChanged route LiveData notifications back
 * into pendingFlags, so the cycle repeats on each update.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvolin.xixianbus.common.model.LoginAccount;
import com.fenvolin.xixianbus.common.model.LoginInfo;
import com.fenvolin.xixianbus.common.widget.roundcorner.RCImageView;
import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel;

import app.BR;

public class UserInfoBinding extends UserInfoBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Id-mapped views start at slot 7 because slots 1 to 6 hold the six bound TextViews and
        // slot 0 holds the root. The highest slot is 14, hence the 15 passed to mapBindings.
        viewIdMap.put(R.id.avatar, 7);
        viewIdMap.put(R.id.ll_gender, 8);
        viewIdMap.put(R.id.ll_nick_name, 9);
        viewIdMap.put(R.id.ll_personal_signature, 10);
        viewIdMap.put(R.id.ll_wechat_bind, 11);
        viewIdMap.put(R.id.ll_alipay_bind, 12);
        viewIdMap.put(R.id.btn_log_out, 13);
        viewIdMap.put(R.id.btn_unregister, 14);
    }
    public long pendingFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final TextView nickNameText;
    @NonNull
    public final TextView signatureText;
    @NonNull
    public final TextView wechatBindText;
    @NonNull
    public final TextView alipayBindText;

    public UserInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includeLayouts, viewIdMap));
    }
    public UserInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 here is the local field count: one observable slot, id 0, for the login info
        // LiveData that executeBindings registers.
        super(bindingComponent, root, 1
            , (RCImageView) bindings[7]
            , (Button) bindings[13]
            , (Button) bindings[14]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[1]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.genderText = (TextView) bindings[2];
        this.genderText.setTag(null);
        this.nickNameText = (TextView) bindings[3];
        this.nickNameText.setTag(null);
        this.signatureText = (TextView) bindings[4];
        this.signatureText.setTag(null);
        this.wechatBindText = (TextView) bindings[5];
        this.wechatBindText.setTag(null);
        this.alipayBindText = (TextView) bindings[6];
        this.alipayBindText.setTag(null);
        this.phoneText.setTag(null);
        // invalidateAll sets 0x4, so the first pass runs even before a view model is set. That
        // pass writes null or blank texts from the empty defaults.
        setRootTag(root);            invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
                setUserViewModel((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
        // The model is stored, then 0x2 is flagged under the lock, then a rebind is requested, so
        // the next executeBindings reads this model. notifyPropertyChanged tells observers of the
        // binding that BR.viewModel changed.
        this.userViewModel = userViewModel;
        synchronized(this) {
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the login info LiveData. Any other id is ignored and returns false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onLoginInfoChanged((MutableLiveData<LoginInfo>) object, fieldId);
        }
        return false;
    }
    public final boolean onLoginInfoChanged(MutableLiveData<LoginInfo> MutableLiveData, int fieldId) {
        // Only a whole-object change (BR._all) marks 0x1 and returns true, which makes the runtime
        // request a rebind. Other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // bit 0x1: login info changed, 0x2: view model set, 0x4: full rebind
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and zeroed in one locked step. A change that arrives during this
            // pass therefore sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        String loginInfoLoginAccountPhone = null;
        String nickNameLoginAccountNickName = null;
        String loginInfoLoginAccountSignature = null;
        String genderTextLoginAccountGenderText = null;
        String alipayBindTextValue = null;
        String wechatBindTextValue = null;
        boolean loginInfoBindAlipay = false;
        boolean loginInfoBindWechat = false;
        LoginAccount loginInfoLoginAccount = null;
        LiveData<LoginInfo> userViewModelLoginInfo = null;
        LoginInfo loginInfoGetValue = null;
        UserViewModel userViewModel = this.userViewModel;

        // Example: the constructor sets 0x4 and setUserViewModel adds 0x2, so the first pass sees
        // 0x6. Since 0x6 & 0x7 is nonzero, everything is recomputed, and any one of the three bits
        // alone does the same.
        if ((dirtyFlags & 0x7L) != 0) {
            if (userViewModel != null) {
                userViewModelLoginInfo = userViewModel.getLoginInfo();
            }
            // Registration runs even when the LiveData is null, which drops any observer left from
            // an earlier model, so its updates no longer trigger rebinds.
            updateLiveDataRegistration(0, userViewModelLoginInfo);
            if (userViewModelLoginInfo != null) {
                loginInfoGetValue = userViewModelLoginInfo.getValue();
            }
            // Without a current LoginInfo, both bind flags stay false and the account stays null,
            // so the texts below fall back to null and blank.
            if (loginInfoGetValue != null) {
                loginInfoLoginAccount = loginInfoGetValue.getLoginAccount();
                loginInfoBindAlipay = loginInfoGetValue.getBindAlipay();
                loginInfoBindWechat = loginInfoGetValue.getBindWechat();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(loginInfoBindAlipay) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(loginInfoBindWechat) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if (loginInfoLoginAccount != null) {
                loginInfoLoginAccountPhone = loginInfoLoginAccount.getPhone();
                nickNameLoginAccountNickName = loginInfoLoginAccount.getNickName();
                loginInfoLoginAccountSignature = loginInfoLoginAccount.getSignature();
                genderTextLoginAccountGenderText = loginInfoLoginAccount.getGenderText();
            }
            // Each bind-status text is a fixed label when bound and blank otherwise. For example,
            // getBindWechat() returning true puts the label in wechatBindText.
            alipayBindTextValue = loginInfoBindAlipay ? "\u5df2\u7ed1\u5b9a" : "";
            wechatBindTextValue = loginInfoBindWechat ? "\u5df2\u7ed1\u5b9a" : "";
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genderText, genderTextLoginAccountGenderText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, nickNameLoginAccountNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signatureText, loginInfoLoginAccountSignature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wechatBindText, wechatBindTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alipayBindText, alipayBindTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, loginInfoLoginAccountPhone);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x4 replaces earlier bits rather than adding to them. No update is lost,
            // because 0x4 alone makes executeBindings recompute every text.
            pendingFlags = 0x4L;
        }
        requestRebind();
    }

}
