/*
 * Binds the login screen's root and ten input, image and text views to typed fields, and accepts a
 * UserViewModel variable. setVariable sends BR.viewModel to setViewModel, which only stores the
 * model. No expression reads the model, so setting it neither dirties the flags nor requests a
 * rebind. The flags follow the usual cycle: invalidateAll sets them and schedules a pass, and
 * executeBindings clears them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel;

import app.BR;

/**
 * Binding for the SMS login screen (activity_login): phone, image code and SMS code inputs, the
 * agreement box and the third-party login buttons.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, tagged "layout/activity_login_0"; the views with ids follow.
        sViewsWithIds.put(R.id.et_phone, 1);
        sViewsWithIds.put(R.id.et_pic_verify_code, 2);
        sViewsWithIds.put(R.id.iv_pic_verify_code, 3);
        sViewsWithIds.put(R.id.et_verify_code, 4);
        sViewsWithIds.put(R.id.tv_get_verify_code, 5);
        sViewsWithIds.put(R.id.bt_login, 6);
        sViewsWithIds.put(R.id.iv_check, 7);
        sViewsWithIds.put(R.id.tv_login_protocol, 8);
        sViewsWithIds.put(R.id.wechat_login, 9);
        sViewsWithIds.put(R.id.alipay_login, 10);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPicVerifyCode;
    @NonNull
    public final ImageView ivPicVerifyCode;
    @NonNull
    public final EditText etVerifyCode;
    @NonNull
    public final TextView tvGetVerifyCode;
    @NonNull
    public final Button btLogin;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final TextView tvLoginProtocol;
    @NonNull
    public final ImageView wechatLogin;
    @NonNull
    public final ImageView alipayLogin;
    /**
     * Null until setVariable or setViewModel hands one in. It is only held here, and no view is
     * bound to it.
     */
    @Nullable
    public UserViewModel mViewModel;

    /**
     * Every bit is set at first, so hasPendingBindings answers true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten ids, which matches the highest index read below,
        // bindings[10].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that placed the root in slot 0, so that setRootTag can attach
        // this binding to the root.
        this.rootLayout.setTag(null);
        this.etPhone = (EditText) bindings[1];
        this.etPicVerifyCode = (EditText) bindings[2];
        this.ivPicVerifyCode = (ImageView) bindings[3];
        this.etVerifyCode = (EditText) bindings[4];
        this.tvGetVerifyCode = (TextView) bindings[5];
        this.btLogin = (Button) bindings[6];
        this.ivCheck = (ImageView) bindings[7];
        this.tvLoginProtocol = (TextView) bindings[8];
        this.wechatLogin = (ImageView) bindings[9];
        this.alipayLogin = (ImageView) bindings[10];
        setRootTag(root);
        // Requests the first pass right after the fields are set.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist (zero were passed to super), so a change is never reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports whether the id belonged to this layout. Only BR.viewModel returns true.
        boolean variableSet = true;
        // The screen sets its view model under BR.viewModel; nothing in the layout reads it.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if an object of another type arrives under this
            // id. A null passes and clears the model.
            setViewModel((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UserViewModel viewModel) {
        // Does not mark the binding dirty or call requestRebind, because nothing bound reads the
        // model.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        // The layout binds no expressions, so a pass only clears the flags.
        synchronized(this) {
            // Clearing the flags is all a pass does, which makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Sets a nonzero flag value, then asks the framework for a pass to clear it again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
