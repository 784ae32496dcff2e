/*
 * Binds a layout in which a root ConstraintLayout wraps a single RecyclerView (R.id.rv_more_func),
 * passing the list to RecyclerBinding. The view tree is mapped into two slots, with the root at 0
 * and the list at 1. The constructor then clears the root's binding tag and invalidateAll
 * schedules the first pass. With no observed fields, the dirty flag only records a pending pass,
 * which executeBindings clears; setVariable takes id 2 as a HomeViewModel.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.R;
import com.fenvolin.xixianbus.viewmodel.HomeViewModel;

public class MoreFuncBinding extends RecyclerBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_more_func, 1);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;


    public MoreFuncBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public MoreFuncBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this binding registers no LiveData or observables, so
        // onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast has no type check, so passing an object under id 2 that is not a HomeViewModel
        // throws ClassCastException.
        if (2 == variableId) {

            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable HomeViewModel ViewModel) {
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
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
            // 0x2 marks a full invalidation; hasPendingBindings reports true until executeBindings
            // sets the flag back to zero.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
