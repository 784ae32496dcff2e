/*
 * Binds the review content layout, rooted at a CustomScrollView, to the data-binding runtime. The
 * view-tree constructor maps three ids into a four-slot array. The array constructor casts the
 * slots into ReviewContentBaseBinding's fields. The flag methods only track whether a bind is
 * pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.common.widget.CustomScrollView;
import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.ReviewViewModel;

import app.BR;

public class ReviewContentBinding extends ReviewContentBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each id's number is its slot in the mapped array, and slot 0 is kept for the root scroll
        // view.
        viewIdMap.put(R.id.tv_content, 1);
        viewIdMap.put(R.id.rv_wait, 2);
        viewIdMap.put(R.id.tv_submit, 3);
    }
    public long pendingFlags = -1L;
    // views
    @NonNull
    public final CustomScrollView rootScrollView;

    public ReviewContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includeLayouts, viewIdMap));
    }
    public ReviewContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the base constructor takes the RecyclerView before the two
        // TextViews. A cast that disagrees with the layout throws ClassCastException.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );

        this.rootScrollView = (CustomScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // setRootTag links this binding to the root view before invalidateAll queues the first
        // bind.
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
        // This layout answers to BR.reviewViewModel rather than BR.viewModel, and other ids return
        // false.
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
