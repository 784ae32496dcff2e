/*
 * Binds the bottom sheet layout. A static table gives each named child view a slot, and
 * mapBindings fills a seven-slot array in which slot 0 is the root. The constructor then casts
 * those slots into the base class fields. The layout has no binding variables, so the dirty flag
 * only records whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.widget.roundcorner.RCRelativeLayout;

import androidx.databinding.DataBindingComponent;

public class BottomSheetBinding extends BottomSheetBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the array indexes cast in the three-argument constructor;
        // slot 0 is left for the root view.
        sViewsWithIds.put(R.id.rl_container, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.v_divider, 3);
        sViewsWithIds.put(R.id.rv_items, 4);
        sViewsWithIds.put(R.id.v_divider2, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 (all bits set), so the binding reports pending work before its first pass; the
     * constructor then replaces it with 0x1 through invalidateAll.
     */
    public long dirtyFlags = -1;

    public BottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public BottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the container is slot 1,
        // the list 4, cancel 6, title 2, and the dividers 3 and 5.
        super(bindingComponent, root, 0
                , (RCRelativeLayout) bindings[1]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (View) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
