/*
 * Binds the about screen's root and its five text rows to typed fields, mapping the inflated view
 * tree once through mapBindings. The layout has no variables and no observed fields, so
 * mDirtyFlags is the only state. invalidateAll marks it and asks for a pass, executeBindings
 * clears it, and hasPendingBindings reports whether a pass is still due.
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
 * Binding for the about screen (activity_about): the rows that AboutActivity.onClick handles.
 */
public class ActivityAboutBinding extends ViewDataBinding {

    /**
     * With no included layouts, mapBindings finds views only through the root tag and the ids
     * listed below.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, tagged "layout/activity_about_0"; the views with ids follow.
        sViewsWithIds.put(R.id.version, 1);
        sViewsWithIds.put(R.id.contact, 2);
        sViewsWithIds.put(R.id.protocol, 3);
        sViewsWithIds.put(R.id.privacy_protocol, 4);
        sViewsWithIds.put(R.id.share, 5);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView version;
    @NonNull
    public final TextView contact;
    @NonNull
    public final TextView protocol;
    @NonNull
    public final TextView privacyProtocol;
    @NonNull
    public final TextView share;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityAboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of slots: the root plus the five ids. It also sets the size of the
        // bindings array that the next constructor indexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered, which is why onFieldChange never has a change to
        // report.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to put the root in slot 0, before setRootTag
        // stores this binding on the root.
        this.rootLayout.setTag(null);
        this.version = (TextView) bindings[1];
        this.contact = (TextView) bindings[2];
        this.protocol = (TextView) bindings[3];
        this.privacyProtocol = (TextView) bindings[4];
        this.share = (TextView) bindings[5];
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered.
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
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings
            // resets the flags to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
