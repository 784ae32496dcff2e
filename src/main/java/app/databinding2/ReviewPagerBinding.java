/*
 * Binds the review pager layout, a ConstraintLayout root holding a MagicIndicator, a View with id
 * line and a ViewPager, to the data-binding runtime. The public constructor maps three ids into a
 * four-slot array. The array constructor casts them for the superclass in its parameter order. The
 * flag methods only track whether a bind is pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.ReviewViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.BR;

public class ReviewPagerBinding extends ReviewPagerBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot numbers follow the ids, and slot 0 stays reserved for the root, so mapBindings gets
        // 4.
        viewIdMap.put(R.id.mg_indcator, 1);
        viewIdMap.put(R.id.line, 2);
        viewIdMap.put(R.id.viewpager, 3);
    }
    public long pendingFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ReviewPagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includeLayouts, viewIdMap));
    }
    public ReviewPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast only to View, so any view type with the line id passes. The indicator and
        // pager casts throw ClassCastException if the layout changes those types.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (MagicIndicator) bindings[1]
            , (ViewPager) bindings[3]
            );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);            invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.reviewViewModel is matched, and other ids return false.
        if (BR.reviewViewModel == variableId) {
                setViewModel((ReviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ReviewViewModel viewModel) {
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        // Setting 2 makes hasPendingBindings true until the queued executeBindings clears it to 0.
        synchronized(this) {
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
