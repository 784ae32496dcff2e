/*
 * Binds the registration layout, a ConstraintLayout root with ten id-mapped views, to the
 * data-binding runtime. The public constructor gathers the views into an eleven-slot array. The
 * array constructor casts them and hands them to RegisterBaseBinding in that class's parameter
 * order. pendingFlags records whether a bind is outstanding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel;

import app.BR;

public class RegisterBinding extends RegisterBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The number beside each id is its array slot. Slot 0 is the root, so ids 1 to 10 fill an
        // array of 11.
        viewIdMap.put(R.id.tv_register_title, 1);
        viewIdMap.put(R.id.ll_phone, 2);
        viewIdMap.put(R.id.et_phone, 3);
        viewIdMap.put(R.id.ll_pic_verify_code, 4);
        viewIdMap.put(R.id.et_pic_verify_code, 5);
        viewIdMap.put(R.id.iv_pic_verify_code, 6);
        viewIdMap.put(R.id.ll_verify_code, 7);
        viewIdMap.put(R.id.et_verify_code, 8);
        viewIdMap.put(R.id.tv_get_verify_code, 9);
        viewIdMap.put(R.id.bt_confirm, 10);
    }
    public long pendingFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public RegisterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includeLayouts, viewIdMap));
    }
    public RegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order to match the base constructor's parameters; for
        // example slot 10, the confirm button, goes first. A cast that disagrees with the layout
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (EditText) bindings[3]
            , (EditText) bindings[5]
            , (EditText) bindings[8]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root links this binding to its view before invalidateAll sets pendingFlags
        // to 2 and queues the first bind.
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
        // Only BR.viewModel matches and other ids return false, which lets callers tell whether
        // this layout declares the variable.
        if (BR.viewModel == variableId) {
                setUserViewModel((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Executing a bind only clears the flag, so hasPendingBindings reports false until the
            // next invalidateAll.
            pendingFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
