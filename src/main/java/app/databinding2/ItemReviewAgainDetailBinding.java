/*
 * Binds one detail row of a reviewed item: its title, the two containers, five separate star
 * images and the answer text, each in its own slot. No variables, expressions or observed fields
 * exist, so a binding pass only clears mDirtyFlags. The constructor maps the views, puts this
 * binding on the root and schedules the first pass through invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.R;

/**
 * Binding for one detail row of a reviewed item (item_review_again_detail): the title, then
 * either five stars or the written answer.
 */
public class ItemReviewAgainDetailBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, tagged "layout/item_review_again_detail_0"; the views with ids follow.
        sViewsWithIds.put(R.id.tv_title, 1);
        // The outer container and the star container take slots 2 and 3, ahead of the stars.
        sViewsWithIds.put(R.id.ll_layout, 2);
        sViewsWithIds.put(R.id.ll_star, 3);
        // The star ids fill slots 4 to 8 in order, so ivStar1 reads bindings[4] and ivStar5 reads
        // bindings[8].
        sViewsWithIds.put(R.id.iv_star_1, 4);
        sViewsWithIds.put(R.id.iv_star_2, 5);
        sViewsWithIds.put(R.id.iv_star_3, 6);
        sViewsWithIds.put(R.id.iv_star_4, 7);
        sViewsWithIds.put(R.id.iv_star_5, 8);
        // The answer text takes the last slot, 9.
        sViewsWithIds.put(R.id.tv_text, 9);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final LinearLayout llLayout;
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
    public final TextView tvText;

    /**
     * Every bit is set at first, so a pass is pending from construction onward.
     */
    public long mDirtyFlags = -1L;

    public ItemReviewAgainDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root, the title, two containers, five stars and the text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ItemReviewAgainDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered, which leaves onFieldChange with nothing to handle.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to place the root in slot 0, before
        // setRootTag records this binding on the root.
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.llLayout = (LinearLayout) bindings[2];
        this.llStar = (LinearLayout) bindings[3];
        this.ivStar1 = (ImageView) bindings[4];
        this.ivStar2 = (ImageView) bindings[5];
        this.ivStar3 = (ImageView) bindings[6];
        this.ivStar4 = (ImageView) bindings[7];
        this.ivStar5 = (ImageView) bindings[8];
        this.tvText = (TextView) bindings[9];
        setRootTag(root);
        // Marks the row dirty and schedules its first pass.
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
            // A pass binds nothing and only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True until executeBindings has run after the last invalidation.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets a nonzero value so hasPendingBindings reports a pass as due, then requests that
            // pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
