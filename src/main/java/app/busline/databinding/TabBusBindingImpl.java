/*
 * Wires a click on the indicator container to the TabBusViewModel. executeBindings hands the
 * current model to a reusable TabBusClickListener and attaches it, or attaches null when there is
 * no model. No LiveData is observed, so only setViewModel (bit 0x1) and invalidateAll (bit 0x2)
 * mark work.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.BR;
import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.viewmodel.TabBusViewModel;

public class TabBusBindingImpl extends TabBusBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 and 3 hold the indicator and the pager by id; slot 0 is the root and slot 1 the
     * tagged container.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // clickListener
    public TabBusClickListener mTabBusClickListener;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.mg_indcator, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }

    public TabBusBindingImpl(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 4,
                sIncludes, sViewsWithIds));
    }

    public TabBusBindingImpl(androidx.databinding.DataBindingComponent component, View view, Object[] obj) {
        // A field count of 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(component, view, 0
                , (android.widget.LinearLayout) obj[1]
                , (net.lucode.hackware.magicindicator.MagicIndicator) obj[2]
                , (androidx.viewpager.widget.ViewPager) obj[3]
        );
        this.indicatorContainer.setTag(null);
        this.mboundView0 = (LinearLayout) obj[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TabBusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TabBusViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabBusViewModel localViewModel = viewModel;
        TabBusClickListener viewModelAndroidViewViewOnClickListener = null;
        // Created lazily on the first bind that has a model and reused afterwards; only its view
        // model reference changes.
        if ((localDirtyFlags & 0x3L) != 0 && localViewModel != null) {
            if (mTabBusClickListener == null) {
                mTabBusClickListener = new TabBusClickListener();
            }
            // setViewModel returns the listener itself for a non-null model. With a null model
            // this block is skipped, and the null listener attached below clears any click.
            viewModelAndroidViewViewOnClickListener = mTabBusClickListener.setViewModel(localViewModel);
        }
        if ((localDirtyFlags & 0x3L) != 0) {
            // Runs on either bit, so replacing the model with null removes the listener instead of
            // leaving one tied to the old model.
            indicatorContainer.setOnClickListener(viewModelAndroidViewViewOnClickListener);
        }
    }

    /**
     * Click adapter that holds the model it forwards to; onClick passes the clicked view to
     * openBusTripSearch.
     */
    public static class TabBusClickListener implements View.OnClickListener {
        public TabBusViewModel viewModel;

        public TabBusClickListener setViewModel(TabBusViewModel value) {
            this.viewModel = value;
            // Returning null for a null model makes the caller attach no listener when there is no
            // model.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.openBusTripSearch(view);
        }
    }
}
