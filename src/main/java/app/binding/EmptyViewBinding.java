/*
 * Binds the empty-state layout to an EmptyViewInfo. Setting the info marks bit 0x1 dirty and
 * requests a rebind, and executeBindings later copies its image resource id and title into the
 * image and text views through binding adapters. invalidateAll marks bit 0x2, which forces the
 * same pass with whatever info is current. The views come from mapBindings as a three-slot array:
 * root, image, text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.common.model.EmptyViewInfo;

import app.BR;

import androidx.databinding.DataBindingComponent;

public class EmptyViewBinding extends EmptyViewBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public EmptyViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                );
        // Clears the tags mapBindings used to locate these views once they are held in fields.
        this.imageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setEmptyViewInfo(@Nullable EmptyViewInfo emptyViewInfo) {
        // The value is stored before the flag is set, so the pass triggered by requestRebind reads
        // the new info; notifyPropertyChanged tells listeners registered for BR.emptyViewInfo.
        this.emptyViewInfo = emptyViewInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emptyViewInfo);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.emptyViewInfo == variableId) {
            setEmptyViewInfo((EmptyViewInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change made while this pass runs sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int imageResId = 0;
        String emptyTitle = null;
        EmptyViewInfo emptyViewInfo = this.emptyViewInfo;

        // Mask 0x3 covers both the variable bit and the invalidate bit. With a null info the
        // defaults are still pushed: setEmptyViewInfo(null) leaves flags 0x1 and binds resId 0
        // with a null title.
        if ((dirtyFlags & 0x3L) != 0) {
                if (emptyViewInfo != null) {
                    imageResId = emptyViewInfo.getImageResId();
                    emptyTitle = emptyViewInfo.getEmptyTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapters.bindImageResId(this.imageView, imageResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, emptyTitle);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
