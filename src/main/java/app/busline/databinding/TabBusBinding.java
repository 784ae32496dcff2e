/*
 * Abstract binding for the bus-tab layout that holds the indicator container, the MagicIndicator,
 * the ViewPager and a bindable TabBusViewModel.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.xixianbus.busline.viewmodel.TabBusViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabBusBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout indicatorContainer;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Set through the implementation's setViewModel; executeBindings reads it to wire the
     * container's click.
     */
    @Bindable
    public TabBusViewModel viewModel;

    /**
     * Stores the three views as given, while the superclass takes the component, the root and the
     * observed-field count.
     */
    public TabBusBinding(Object _bindingComponent, View _root, int _localFieldCount,
                         LinearLayout indicatorContainer, MagicIndicator indicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicatorContainer = indicatorContainer;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }
}
