/*
 * Provides the view fields for a notice layout of one container and four texts: a constructor
 * locates the texts by id and passes them to FourTextBaseBinding, while the container stays in
 * this class. The dirty flag is only bookkeeping: invalidateAll sets 0x1, and hasPendingBindings
 * reports true until the next pass resets it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.R;

/**
 * Binding for the notice layout; it has no variables, so executeBindings() only clears flags and the texts are
 * set elsewhere.
 */
public class NoticeBinding extends FourTextBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The four texts sit at slots 1 to 4 by id; the root container takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_notice, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.tv_notice_next, 3);
        sViewsWithIds.put(R.id.tv_time_next, 4);
    }

    @NonNull
    public final LinearLayout container;
    public long mDirtyFlags = -1;

    public NoticeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public NoticeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 1, 3, 2, 4 because the parameter order is notice, next notice, time,
        // next time, while the ids above put the time at slot 2.
        super(bindingComponent, root, 0
                , ( TextView ) bindings[1]
                , ( TextView ) bindings[3]
                , ( TextView ) bindings[2]
                , ( TextView ) bindings[4]
        );
        this.container = (LinearLayout) bindings[0];
        // Only the container had a binding tag to clear.
        this.container.setTag(null);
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
