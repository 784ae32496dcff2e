/*
 * Binds the review dialog layout, a FrameLayout root with six id-mapped views, to the data-binding
 * runtime. The view-tree constructor fills a seven-slot array, and the array constructor casts
 * those slots into ReviewDialogBaseBinding's fields. pendingFlags, guarded by the binding's own
 * monitor, records whether a bind is outstanding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.ReviewViewModel;

import app.BR;

public class ReviewDialogBinding extends ReviewDialogBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 1 to 6 follow the ids listed here and slot 0 is the FrameLayout root, which gives
        // the 7 passed to mapBindings.
        viewIdMap.put(R.id.ll_bg, 1);
        viewIdMap.put(R.id.tv_line, 2);
        viewIdMap.put(R.id.tv_content, 3);
        viewIdMap.put(R.id.rv_wait, 4);
        viewIdMap.put(R.id.tv_submit, 5);
        viewIdMap.put(R.id.iv_back, 6);
    }
    public long pendingFlags = -1L;
    // views
    @NonNull
    public final FrameLayout rootLayout;

    public ReviewDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includeLayouts, viewIdMap));
    }
    public ReviewDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, the back icon, goes first because the base constructor's parameters start with
        // the ImageView. A mismatched cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);            invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check holds the same lock that executeBindings and invalidateAll take, so it never
        // reads a half-written long.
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
        // Only BR.reviewViewModel is handled and any other id returns false. null is accepted for
        // the matching id.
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
