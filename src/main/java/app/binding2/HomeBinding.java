/*
 * Abstract binding base for a home screen layout built from two Banner widgets, three rounded
 * RCImageView cards, two RecyclerViews, a SmartRefreshLayout inside a NestedScrollView, a
 * ViewFlipper, and assorted headers, dividers and titles. A concrete subclass supplies every view
 * through the long constructor. That constructor passes the root and local field count on to
 * ViewDataBinding and stores the views named by this class's final fields. getBanner and
 * getBanner2 give callers the top and bottom banners.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.common.widget.roundcorner.RCImageView;
import com.fenvolin.xixianbus.viewmodel.HomeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class HomeBinding extends ViewDataBinding {

  @Bindable
    public HomeViewModel mViewModel;

  @NonNull
  public final Banner bannerTop;

  @NonNull
  public final Banner bannerBottom;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final RCImageView cardImageA;

  @NonNull
  public final RCImageView cardImageB;

  @NonNull
  public final RCImageView cardImageC;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relativeHeader;

  @NonNull
  public final RecyclerView recyclerTop;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView tvTitleOne;

  @NonNull
  public final TextView tvTitleTwo;

  @NonNull
  public final TextView tvTitleThree;

  @NonNull
  public final RecyclerView recyclerBottom;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Arguments are matched by position, so the caller must pass views in exactly this order.
   * Swapping two views of the same type, such as the three RCImageView cards or the three title
   * TextViews, would still compile but would bind the wrong widget to each field.
   */
  public HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerTop, Banner bannerBottom, ConstraintLayout constraintLayoutA,
      ConstraintLayout rootLayout, ConstraintLayout constraintLayoutB, View dividerTop,
      View dividerBottom, RCImageView cardImageA, RCImageView cardImageB, RCImageView cardImageC,
      ImageView imageViewA, ImageView imageViewB, ImageView imageViewC, ImageView imageViewD,
      ImageView ivSignal, LinearLayout linearTop, LinearLayout linearBottom,
      SmartRefreshLayout refreshLayout, RelativeLayout relativeHeader, RecyclerView recyclerTop,
      NestedScrollView scrollContainer, TextView textViewA, TextView textViewB, TextView tvTitleOne,
      TextView tvTitleTwo, TextView tvTitleThree, RecyclerView recyclerBottom,
      ViewFlipper viewFlipper) {
    // _localFieldCount tells ViewDataBinding how many observable registration slots to reserve for
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerTop = bannerTop;
    this.bannerBottom = bannerBottom;
    this.rootLayout = rootLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.cardImageA = cardImageA;
    this.cardImageB = cardImageB;
    this.cardImageC = cardImageC;
    this.ivSignal = ivSignal;
    this.linearTop = linearTop;
    this.linearBottom = linearBottom;
    this.refreshLayout = refreshLayout;
    this.relativeHeader = relativeHeader;
    this.recyclerTop = recyclerTop;
    this.scrollContainer = scrollContainer;
    this.tvTitleOne = tvTitleOne;
    this.tvTitleTwo = tvTitleTwo;
    this.tvTitleThree = tvTitleThree;
    this.recyclerBottom = recyclerBottom;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Returns the same instance held in bannerTop; getBanner2 likewise returns bannerBottom.
   */
  public Banner getBanner() { return bannerTop; }
  public Banner getBanner2() { return bannerBottom; }
}
