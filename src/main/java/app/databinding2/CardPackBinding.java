/*
 * Binds the card pack layout, a LinearLayout root with three id-mapped views, to the data-binding
 * runtime. The public constructor collects the inflated tree into an array. The array constructor
 * casts those slots to view types. The flag methods only track whether a bind is pending, and
 * executeBindings does nothing but clear that flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.CardPackViewModel;

import app.BR;

public class CardPackBinding extends CardPackBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each id's number is its slot in the bindings array. Slot 0 is the root, so three ids
        // need the array of 4 passed to mapBindings.
        viewIdMap.put(R.id.rl_equity_card, 1);
        viewIdMap.put(R.id.iv_equity_card_tag, 2);
        viewIdMap.put(R.id.rl_coupon, 3);
    }
    public long pendingFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public CardPackBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includeLayouts, viewIdMap));
    }
    public CardPackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root is tagged first so the binding can be found from its view, and then
        // invalidateAll queues the first bind.
        setRootTag(root);            invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 that is held before
            // the constructor calls invalidateAll.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted and any other id returns false. A non-null value of the
        // wrong type throws ClassCastException.
        if (BR.viewModel == variableId) {
                setCardPackViewModel((CardPackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCardPackViewModel(@Nullable CardPackViewModel cardPackViewModel) {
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
