/*
 * Binds one reviewed item's root, its two text views, two containers, the resubmit text and the
 * second-review container to fields. The row has no variables or observed fields, so a pass only
 * resets mDirtyFlags. invalidateAll runs from the constructor, so each new binding starts with a
 * pass pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.R;

/**
 * Binding for one reviewed item (item_review_again): the review, its time, its detail rows and
 * the resubmit and second-review actions.
 */
public class ItemReviewAgainBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each id to its slot in the bindings array, with slot 0 reserved for the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, tagged "layout/item_review_again_0"; the views with ids follow.
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.ll_details, 3);
        sViewsWithIds.put(R.id.ll_operate, 4);
        sViewsWithIds.put(R.id.tv_resubmit, 5);
        sViewsWithIds.put(R.id.ll_second_submit, 6);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final LinearLayout llDetails;
    @NonNull
    public final LinearLayout llOperate;
    @NonNull
    public final TextView tvResubmit;
    @NonNull
    public final LinearLayout llSecondSubmit;

    /**
     * Starts with every bit set, so the binding counts as dirty before invalidateAll even runs.
     */
    public long mDirtyFlags = -1L;

    public ItemReviewAgainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ItemReviewAgainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout tag once it has served to place the root in slot 0. setRootTag
        // then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvTime = (TextView) bindings[2];
        this.llDetails = (LinearLayout) bindings[3];
        this.llOperate = (LinearLayout) bindings[4];
        this.tvResubmit = (TextView) bindings[5];
        this.llSecondSubmit = (LinearLayout) bindings[6];
        setRootTag(root);
        // Marks the row dirty and requests a pass, so executeBindings runs once after it is built.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so there is nothing to observe and this
        // always returns false.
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
            // Resetting to 0 is the whole pass, and after it hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit means a pass has not yet run since the last invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value only needs to be nonzero, because hasPendingBindings tests the flags
            // against 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
