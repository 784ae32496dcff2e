/*
 * Declares the line indicator screen's layout binding. It exposes the back button, a divider, a
 * MagicIndicator tab strip and the ViewPager it sits above, so a screen can tie the indicator to
 * the pager's pages.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class LineIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager pager;

  /**
   * Every view argument is stored unchanged, and all four must be non-null as annotated.
   */
  public LineIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, View divider, MagicIndicator indicator, ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.divider = divider;
    this.indicator = indicator;
    this.pager = pager;
  }
}
