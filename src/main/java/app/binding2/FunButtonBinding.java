/*
 * Binds a button layout of one container, one icon and one text, none of which has a binding
 * expression, so the binding only tracks whether a pass is pending. invalidateAll sets a flag and
 * executeBindings clears it without touching a view; the icon and text are reached through the
 * fields inherited from ImageTextBaseBinding.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.R;

public class FunButtonBinding extends ImageTextBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The icon and text are found by their ids at slots 1 and 2; slot 0 holds the container,
        // which is not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_fun_btn, 1);
        sViewsWithIds.put(R.id.tv_fun_btn, 2);
    }

    /**
     * The dirty flags start at -1 as "never bound"; invalidateAll() sets 0x1 and executeBindings() clears them without
     * touching any view.
     */
    public long mDirtyFlags = -1;

    public FunButtonBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the container at 0 and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FunButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , ( TextView ) bindings[2]
        );
        // Only the container carries a binding tag to clear; the other two were found by id.
        this.llFunContentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
