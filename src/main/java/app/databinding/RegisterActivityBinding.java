/*
 * Binds the registration form. mapBindings collects the root and ten id-only views into an
 * eleven-slot array, and the constructor passes the button, inputs, check icon, info container and
 * text views to RegisterBinding by slot. The only variable accepted is BR.viewModel, which
 * setVariable hands to setModel. executeBindings writes no views and only clears the flags, and
 * invalidateAll uses bit 0x2 to mark the first pass as pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.BR;

import com.fenvolin.xixianbus.code.R;
import com.fenvolin.xixianbus.code.viewmodel.DigitalRMBViewModel;

public class RegisterActivityBinding extends RegisterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 10 are read back by the same numbers in the constructor. For example, slot 10
        // is the confirm button and slot 4 is the ID card input.
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.ll_register_info, 2);
        sViewsWithIds.put(R.id.et_name, 3);
        sViewsWithIds.put(R.id.et_id_card, 4);
        sViewsWithIds.put(R.id.et_phone_number, 5);
        sViewsWithIds.put(R.id.et_verify_code, 6);
        sViewsWithIds.put(R.id.tv_get_verify_code, 7);
        sViewsWithIds.put(R.id.iv_check, 8);
        sViewsWithIds.put(R.id.tv_digital_rmb_protocol, 9);
        sViewsWithIds.put(R.id.btn_confirm, 10);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public RegisterActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RegisterActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow RegisterBinding's parameter order, not slot order, so slot 4 is
        // passed before slot 3 and slot 10 comes first.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (EditText) bindings[4]
            , (EditText) bindings[3]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit set, and hasPendingBindings stays true until executeBindings
            // resets the field to 0.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A value for BR.viewModel must be a DigitalRMBViewModel or null, otherwise the cast
        // throws. Other ids return false.
        if (BR.viewModel == variableId) {
            setModel((DigitalRMBViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable DigitalRMBViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
