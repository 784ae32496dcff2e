/*
 * Binds a ChannelInfoBodyEntity's channel name into a single text view. setChannelInfo stores the
 * entity, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit 0x2. executeBindings
 * takes and clears those bits under the lock, then writes the name, or null when there is no
 * entity. The two-argument constructor maps the layout into slot 0 for the root and slot 1 for the
 * name, then forces a first full bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.BR;

import com.fenvolin.xixianbus.code.model.ChannelInfoBodyEntity;

public class ChannelNameBinding extends ChannelNameBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ChannelNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the bindings array size. With no id table, both views are found by their binding
        // tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }
    public ChannelNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        // Removes the binding tag once the view has been captured, so the tag does not stay on the
        // view.
        this.channelName.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so the binding can later be fetched from that
        // view.
        setRootTag(root);
        invalidateAll();
    }
    public long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit. Together with channelInfo's 0x1 it makes up the 0x3 mask
            // that executeBindings checks.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than channelInfo returns false, so a caller can tell the variable is not
        // part of this layout.
        if (BR.channelInfo == variableId) {
            setChannelInfo((ChannelInfoBodyEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Passing null is allowed, and the next bind clears the text to null.
     */
    public void setChannelInfo(@Nullable ChannelInfoBodyEntity ChannelInfo) {
        this.channelInfo = ChannelInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.channelInfo);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable local fields (count 0), so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a set that arrives during the bind raises the
        // flags again, and a later pass picks it up.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ChannelInfoBodyEntity ChannelInfoBodyEntity = this.channelInfo;
        java.lang.String ChannelInfoChannelName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Without an entity the name stays null, so setText clears the view instead of
                // keeping stale text.
                if (ChannelInfoBodyEntity != null) {
                    // read channelInfo.channelName
                    ChannelInfoChannelName = ChannelInfoBodyEntity.getChannelName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, after setChannelInfo with channelName "A", the first rebind shows "A".
            // A later setChannelInfo(null) empties the view.
            TextViewBindingAdapter.setText(this.channelName, ChannelInfoChannelName);
        }
    }
}
