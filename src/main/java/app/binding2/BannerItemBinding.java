/*
 * Binds one banner item to a ConfigBlock: setBlock stores the block and marks it dirty, and
 * executeBindings later copies its time, image URL, source text and title into the views. The
 * dirty bits live in mDirtyFlags under the binding's own lock; executeBindings snapshots and
 * clears them, so a setBlock that arrives during a pass is kept for the next one. With a null
 * block every view is bound to null rather than left as it was.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.common.widget.roundcorner.RCImageView;

import app.binding.ImageBindingAdapters;

public class BannerItemBinding extends BannerItemBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Both are null: the layout includes nothing, and all five views are found through their
        // binding tags rather than by id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1 so the binding counts as pending until the constructor's invalidateAll replaces
     * it with 0x2.
     */
    public long mDirtyFlags = -1;

    public BannerItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the number of view slots mapBindings fills; the array indexes match the casts in
        // the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public BannerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RCImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        // Clears the binding tags that mapBindings used to find each view.
        this.thumbnail.setTag(null);
        this.container.setTag(null);
        this.sourceText.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setBlock is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; 0x1 is the block bit, and executeBindings() checks both with mask 0x3.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 5, the same id setBlock passes to notifyPropertyChanged, is accepted; any other
        // id returns false and changes nothing.
        if (5 == variableId) {
            setBlock((com.fenvolin.xixianbus.common.model.ConfigBlock) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBlock(@Nullable com.fenvolin.xixianbus.common.model.ConfigBlock Block) {
        // The field is stored before the dirty bit is set so the next executeBindings() reads the new block.
        this.block = Block;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String textStartTime = null;
        String thumbnailUrl = null;
        String sourceTextArticleSourceText = null;
        String titleTextTitle = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvolin.xixianbus.common.model.ConfigBlock block = this.block;
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so with a non-null
        // block all four getters run; with a null block the four strings stay null.
        if ((dirtyFlags & 0x3L) != 0 && block != null) {
            textStartTime = block.getFormatTime();
            thumbnailUrl = block.getBannerImageUrl();
            sourceTextArticleSourceText = block.getArticleSourceText();
            titleTextTitle = block.getTitle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapters.bindImageUrl(this.thumbnail,thumbnailUrl ,null ,false ,0 ,false );
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, sourceTextArticleSourceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, textStartTime);
        }
    }
}
