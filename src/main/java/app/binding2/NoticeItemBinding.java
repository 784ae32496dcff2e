/*
 * Binds a notice list item to a ConfigBlock much like the banner item but without an image:
 * setBlock stores the block and sets a dirty bit, and executeBindings copies the formatted time,
 * source text and title into the three texts. Flags are snapshot and cleared under the binding's
 * lock, so a setBlock during a pass is picked up by the following one. A null block clears all
 * three texts on the next pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.R;

public class NoticeItemBinding extends NoticeItemBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the icon, which has no expression, is found by id at slot 4; slots 0 to 3 are found
        // through binding tags and cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_notice, 4);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public long mDirtyFlags = -1;

    public NoticeItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public NoticeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is icon, source, title, time, so the slots go 4, 2, 1, 3.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , ( TextView ) bindings[2]
                , ( TextView ) bindings[1]
                , ( TextView ) bindings[3]
        );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.sourceText.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the texts are set even before any block arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind; 0x1 is set by setBlock, and executeBindings() uses mask 0x3 for either.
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
        // Id 6, the one setBlock reports to notifyPropertyChanged, is the only accepted variable.
        if (6 == variableId) {
            setBlock((com.fenvolin.xixianbus.common.model.ConfigBlock) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBlock(@Nullable com.fenvolin.xixianbus.common.model.ConfigBlock Block) {
        // Stored before the dirty bit so a pass that sees 0x1 reads this block.
        this.block = Block;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String sourceTextArticleSourceText = null;
        String textStartTime = null;
        String titleTextTitle = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvolin.xixianbus.common.model.ConfigBlock block = this.block;
        // Example: setBlock(null) leaves 0x1 set, so the getters are skipped, all three strings
        // stay null and the texts are set to null.
        if ((dirtyFlags & 0x3L) != 0 && block != null) {
            textStartTime = block.getFormatTime();
            sourceTextArticleSourceText = block.getArticleSourceText();
            titleTextTitle = block.getTitle();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, sourceTextArticleSourceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, textStartTime);
        }
    }
}
