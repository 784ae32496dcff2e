/*
 * Declares the line detail screen's layout binding. It holds a bindable LineDetailViewModel plus
 * six non-null views chosen from a much larger set of layout views that the constructor receives.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.busline.viewmodel.LineDetailViewModel;
import com.youth.banner.Banner;

public abstract class LineDetailBinding extends ViewDataBinding {
  @Bindable
  public LineDetailViewModel viewModel;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final LinearLayout routeContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final View bottomBar;

  /**
   * The argument order must match the caller's view array exactly. Of the roughly forty views
   * passed, only banner, the two route icons, the step container, the divider and the bottom bar
   * are kept.
   */
  public LineDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, Banner banner,
      ImageView btnBuy, ImageView startIcon, ImageView endIcon, ImageView btnFacility, ImageView btnReal,
      ImageView btnReserve, ImageView btnReturnCar, ImageView btnTicket, LinearLayout detailAd, LinearLayout flGoods,
      LinearLayout flUse, LinearLayout fourStep, LinearLayout llBuy, LinearLayout llFacility, LinearLayout llReal,
      LinearLayout llReserve, LinearLayout llReservePickup, LinearLayout llReturnCar, LinearLayout llStartCar,
      LinearLayout llTicket, RelativeLayout quickPay, RecyclerView recyclerview, TextView tvCouponSum,
      TextView tvDetailTitle, TextView tvFour, TextView tvGoodsAmount, TextView tvGoodsAmountDesc,
      TextView tvGoodsCountDesc, TextView tvMoney, TextView tvMoneyDesc, TextView tvPriceNow, TextView tvPriceRaw,
      TextView tvRealDesc1, TextView tvRealLeft, TextView tvRealTop, TextView tvReservePickupDesc,
      TextView tvReservePickupNum, TextView tvLineName, TextView tvStartStop, TextView tvEndStop, View divider,
      View bottomBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    // The field named routeContainer is filled from the fourStep layout argument, so the names
    // differ between the layout and this class.
    this.routeContainer = fourStep;
    this.divider = divider;
    this.bottomBar = bottomBar;
  }
}
