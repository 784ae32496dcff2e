/*
 * Binds a tab screen layout whose root ConstraintLayout holds a tab bar background view, a
 * CustomScrollViewPager and a TabBar, and hands all three to MainTabBinding. mapBindings fills a
 * four-slot array using sViewsWithIds, with the root in slot 0. The constructor then passes slots
 * 3, 1 and 2 as MainTabBinding's tabBar, tabBarBg and viewPager. No fields are observed, so
 * executeBindings only clears the dirty flag that invalidateAll set, and setVariable accepts id 2.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.R;
import com.fenvolin.xixianbus.common.widget.TabBar;
import com.fenvolin.xixianbus.viewmodel.HomeViewModel;
import com.fenvolin.xixianbus.widget.CustomScrollViewPager;

public class HomeTabBinding extends MainTabBinding   {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These indices must agree with the casts in the three-argument constructor: slot 1 is the
        // background View, slot 2 the pager and slot 3 the TabBar.
        sViewsWithIds.put(R.id.v_tabbar_bg, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.tabBar, 3);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;


    public HomeTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public HomeTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // MainTabBinding takes its views in the order tabBar, tabBarBg, viewPager, so the slots
        // are passed as 3, 1, 2 rather than in ascending order.
        super(bindingComponent, root, 0
            , (TabBar) bindings[3]
            , (View) bindings[1]
            , (CustomScrollViewPager) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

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
            // Returns true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
