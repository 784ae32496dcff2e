/*
 * Binds the user settings layout, a LinearLayout root with five LinearLayouts and five TextViews,
 * to the data-binding runtime. The public constructor maps ten ids into an eleven-slot array. The
 * array constructor casts the slots for the superclass in its parameter order. The flag methods
 * only track whether a bind is pending.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.R;
import com.fenvolin.xixianbus.user.viewmodel.UserViewModel;

import app.BR;

public class UserSettingsBinding extends UserSettingsBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includeLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each ll_ id is followed by its matching tv_ id, so odd slots hold LinearLayouts and even
        // slots hold TextViews. Slot 0 is the root.
        viewIdMap.put(R.id.ll_push_state, 1);
        viewIdMap.put(R.id.tv_push_state, 2);
        viewIdMap.put(R.id.ll_location_state, 3);
        viewIdMap.put(R.id.tv_location_state, 4);
        viewIdMap.put(R.id.ll_refresh_frquency, 5);
        viewIdMap.put(R.id.tv_refresh_frquency, 6);
        viewIdMap.put(R.id.ll_bus_remind, 7);
        viewIdMap.put(R.id.tv_bus_remind, 8);
        viewIdMap.put(R.id.ll_remind_ring, 9);
        viewIdMap.put(R.id.tv_remind_ring, 10);
    }
    public long pendingFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public UserSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includeLayouts, viewIdMap));
    }
    public UserSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes all LinearLayouts before all TextViews, so the slots are
        // passed in that grouping. Changing a view's type in the layout makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            );

        this.rootLayout = (LinearLayout) bindings[0];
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
        // This layout matches BR.userViewModel, unlike the user info binding, which matches
        // BR.viewModel. Other ids return false.
        if (BR.userViewModel == variableId) {
                setUserViewModel((UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserViewModel(@Nullable UserViewModel userViewModel) {
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing to 0 ends the pending state that invalidateAll's value of 2 started.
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
