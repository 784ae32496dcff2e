/*
 * Binding for the line-tab layout built on FrameBinding. It has no observed fields and no
 * expressions, so executeBindings only clears the dirty flags. The frame at slot 1 is passed to
 * FrameBinding's constructor, which does not keep it; the root LinearLayout is slot 0.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.BR;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.viewmodel.TabLineViewModel;

public class TabLineBindingImpl extends FrameBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Stays -1 until the constructor's invalidateAll sets 0x2; the next executeBindings resets it
     * to 0, after which hasPendingBindings is false.
     */
    public long mDirtyFlags = -1L;

    static {
        // fr_content maps to slot 1 of the 2-slot array; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.fr_content, 1);
    }

    public TabLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 2,
                sIncludes, sViewsWithIds));
    }

    public TabLineBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
                , (android.widget.FrameLayout) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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

    /**
     * Returns true for BR.viewModel and false for any other id; the value goes to setViewModel,
     * which has no effect on this binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TabLineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The model is neither stored nor marked dirty, and no rebind is requested.
     */
    public void setViewModel(@Nullable TabLineViewModel viewModel) {
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass consists only of clearing the flags under the lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
