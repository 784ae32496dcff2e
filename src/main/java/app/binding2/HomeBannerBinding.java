/*
 * Binds a layout whose root FrameLayout holds a ViewPager (R.id.vp_images) and exposes the pager
 * through ViewPagerBinding. The two-argument constructor maps the inflated tree into a two-slot
 * array. The three-argument constructor casts slot 1 to the pager and slot 0 to the root, then
 * invalidateAll schedules the first pass. No fields are observed, so the dirty flag only records
 * whether executeBindings has run since the last invalidation. setVariable accepts only id 2, and
 * executeBindings just clears the flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.xixianbus.R;
import com.fenvolin.xixianbus.viewmodel.HomeViewModel;

public class HomeBannerBinding extends ViewPagerBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The pager goes to index 1 because index 0 is taken by the root view, which is why
        // mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.vp_images, 1);
    }

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll overwrites it with 0x2; any
     * non-zero value means a binding pass is pending.
     */
    public long mDirtyFlags = -1L;


    public HomeBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public HomeBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ViewPager) bindings[1]
            );
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the tag left on the root by the layout's binding markup, so the view's own tag is
        // null again after mapping.
        this.frameLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is taken; any other id returns false so the caller can tell the variable was
        // not applied.
        if (2 == variableId) {

            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable HomeViewModel ViewModel) {
    }

    @Override
    public void executeBindings() {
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
            // Assigns rather than ORs, so the initial -1 is replaced by 0x2; requestRebind then
            // schedules executeBindings, which resets the flag to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
