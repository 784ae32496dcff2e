/*
 * Binds one item that is waiting for review. It holds the root, the inner container and the
 * message and time texts, each in a fixed slot. No variables or observed fields exist, so
 * mDirtyFlags is the only state. It is set by invalidateAll, which the constructor calls, and
 * cleared by executeBindings.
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
 * Binding for one item waiting for a review (item_review_wait): the message and its time; the
 * container opens the review form.
 */
public class ItemReviewWaitBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, tagged "layout/item_review_wait_0"; the views with ids follow.
        sViewsWithIds.put(R.id.ll_container, 1);
        // The message and time texts take slots 2 and 3, after the container in slot 1.
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;

    /**
     * All bits start set, so the row reports a pending pass right after it is created.
     */
    public long mDirtyFlags = -1L;

    public ItemReviewWaitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, the container and the two texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemReviewWaitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that placed the root in slot 0, so that setRootTag can attach this
        // binding.
        this.rootLayout.setTag(null);
        this.llContainer = (LinearLayout) bindings[1];
        this.tvContent = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[3];
        setRootTag(root);
        // Marks the row dirty and requests its first pass.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because super was given zero local fields to observe.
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
            // A pass binds nothing and resets the flags, after which hasPendingBindings returns
            // false.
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
            // Any nonzero value keeps a pass pending until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
