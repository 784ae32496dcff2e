/*
 * Binds the profile editor's root and its three view stubs to fields. The stubs are not inflated
 * here, so each field holds the ViewStub itself until a caller inflates it. The layout has no
 * variables, expressions or observed fields, so the only state is mDirtyFlags. invalidateAll sets
 * it and requests a pass, and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.R;

/**
 * Binding for the profile editor (activity_edit_user_info): one stub per editor; the screen
 * inflates the one its edit type asks for.
 */
public class ActivityEditUserInfoBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, tagged "layout/activity_edit_user_info_0"; the views with ids follow.
        sViewsWithIds.put(R.id.vs_edit_nick_name, 1);
        sViewsWithIds.put(R.id.vs_edit_signature, 2);
        sViewsWithIds.put(R.id.vs_edit_gender, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ViewStub vsEditNickName;
    @NonNull
    public final ViewStub vsEditSignature;
    @NonNull
    public final ViewStub vsEditGender;

    /**
     * Starts with every bit set, so a pass is pending from the moment the binding is built.
     */
    public long mDirtyFlags = -1L;

    public ActivityEditUserInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and the three stubs, in the order the id map assigns them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityEditUserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.vsEditNickName = (ViewStub) bindings[1];
        this.vsEditSignature = (ViewStub) bindings[2];
        this.vsEditGender = (ViewStub) bindings[3];
        setRootTag(root);
        // Schedules the first pass, which has nothing to bind and only clears the flags.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the superclass was given zero local fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    public void executeBindings() {
        // The layout binds no expressions, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True after construction or invalidateAll, and false once executeBindings has
                // run.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The exact nonzero value only matters to hasPendingBindings, which tests for any set
            // bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
