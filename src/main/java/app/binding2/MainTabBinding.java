/*
 * Abstract binding base that exposes a tab screen's TabBar, its background view and a
 * CustomScrollViewPager as final fields, filled by a concrete subclass from its mapped views.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.common.widget.TabBar;
import com.fenvolin.xixianbus.widget.CustomScrollViewPager;

public abstract class MainTabBinding extends ViewDataBinding {
  @NonNull
  public final TabBar tabBar;

  @NonNull
  public final View tabBarBg;

  @NonNull
  public final CustomScrollViewPager viewPager;

  public MainTabBinding(Object _bindingComponent, View _root, int _localFieldCount, TabBar tabBar,
      View tabBarBg, CustomScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabBar = tabBar;
    this.tabBarBg = tabBarBg;
    this.viewPager = viewPager;
  }
}
