/*
 * Binds one question of the review form. It holds the title, a star container with five star
 * images, a text container with its input and counter, and a read-only text view, each in a fixed
 * slot. No variables, expressions or observed fields exist, so the only state is mDirtyFlags.
 * invalidateAll sets it and schedules a pass, and executeBindings resets it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.R;

/**
 * Binding for one question of the review form (item_review_submit): five stars, or a text box
 * with its counter, or the answer as read-only text.
 */
public class ItemReviewSubmitBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, tagged "layout/item_review_submit_0"; the views with ids follow.
        sViewsWithIds.put(R.id.tv_title, 1);
        // The star container takes slot 2 and sits ahead of its stars.
        sViewsWithIds.put(R.id.ll_star, 2);
        // The stars fill slots 3 to 7, so ivStar1 reads bindings[3] and ivStar5 reads bindings[7].
        sViewsWithIds.put(R.id.iv_star_1, 3);
        sViewsWithIds.put(R.id.iv_star_2, 4);
        sViewsWithIds.put(R.id.iv_star_3, 5);
        sViewsWithIds.put(R.id.iv_star_4, 6);
        sViewsWithIds.put(R.id.iv_star_5, 7);
        // The text container, its input and its counter take slots 8 to 10. The read-only text
        // follows at 11.
        sViewsWithIds.put(R.id.ll_text, 8);
        sViewsWithIds.put(R.id.et_text, 9);
        sViewsWithIds.put(R.id.tv_text_num, 10);
        sViewsWithIds.put(R.id.tv_text, 11);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final LinearLayout llStar;
    @NonNull
    public final ImageView ivStar1;
    @NonNull
    public final ImageView ivStar2;
    @NonNull
    public final ImageView ivStar3;
    @NonNull
    public final ImageView ivStar4;
    @NonNull
    public final ImageView ivStar5;
    @NonNull
    public final LinearLayout llText;
    @NonNull
    public final EditText etText;
    @NonNull
    public final TextView tvTextNum;
    @NonNull
    public final TextView tvText;

    /**
     * Starts with every bit set, so hasPendingBindings is true before any pass has run.
     */
    public long mDirtyFlags = -1L;

    public ItemReviewSubmitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven ids, which matches the highest index read,
        // bindings[11].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ItemReviewSubmitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag after mapBindings used it to fill slot 0. setRootTag then
        // keeps this binding on the root.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.llStar = (LinearLayout) bindings[2];
        this.ivStar1 = (ImageView) bindings[3];
        this.ivStar2 = (ImageView) bindings[4];
        this.ivStar3 = (ImageView) bindings[5];
        this.ivStar4 = (ImageView) bindings[6];
        this.ivStar5 = (ImageView) bindings[7];
        this.llText = (LinearLayout) bindings[8];
        this.etText = (EditText) bindings[9];
        this.tvTextNum = (TextView) bindings[10];
        this.tvText = (TextView) bindings[11];
        setRootTag(root);
        // Schedules the first pass now that every field is assigned.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            // Resetting the flags is the whole pass, because no expressions are bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidation until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Nonzero is all that matters here, since hasPendingBindings only compares the flags
            // with 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
