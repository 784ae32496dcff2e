/*
 * Binds a layout that declares no data variables: mapBindings locates the root RelativeLayout, the
 * icon and the label, and the constructor exposes them as fields. The dirty-flag methods keep the
 * ViewDataBinding contract, so invalidateAll schedules a rebind and executeBindings only clears
 * the flag.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvolin.xixianbus.busline.R;

public class LabelItemBinding extends IconTextBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The two id-only views go to slots 1 and 2 of the array mapBindings fills; slot 0 holds
        // the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_label, 1);
        sViewsWithIds.put(R.id.tv_label, 2);
    }
    // views
    public @NonNull
    final RelativeLayout rootLayout;

    // 0x1: rebind everything
    public long mDirtyFlags = -1L;

    public LabelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asking for 3 slots covers indices 0 through 2 read by the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LabelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used to find it, and setRootTag
        // then links this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
