/*
 * Holds the line, the tab indicator and the pager for the my-reviews screen as final fields. A
 * subclass supplies them, in the order the constructor takes them, when the binding is built.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base binding for the my-reviews screen (activity_my_review): the tab indicator, the line under
 * it and the pager that holds the two review lists.
 */
public abstract class ReviewPagerBaseBinding extends ViewDataBinding {
    @NonNull
    public final View line;
    @NonNull
    public final MagicIndicator mgIndcator;
    @NonNull
    public final ViewPager viewpager;

    /**
     * The views come in the order ReviewPagerBinding passes them: line, indicator, pager.
     */
    protected ReviewPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View line, MagicIndicator mgIndcator, ViewPager viewpager) {
        // The local field count is passed straight through to ViewDataBinding, so the subclass
        // decides how many fields are observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.mgIndcator = mgIndcator;
        this.viewpager = viewpager;
    }
}
