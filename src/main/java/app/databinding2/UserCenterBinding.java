/*
 * Declares the typed view fields and the observable view-model field of the user-center screen,
 * leaving dirty tracking and bind logic to UserCenterBindingImpl. That subclass resolves every
 * view from the inflated layout, hands them to this constructor, and writes mViewModel from
 * setViewModel.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.user.viewmodel.UserCenterViewModel;

public abstract class UserCenterBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clLoginCard;
    @NonNull
    public final android.widget.ImageView ivSetting;
    @NonNull
    public final android.widget.LinearLayout llLoginInfo;
    @NonNull
    public final android.widget.TextView tvAbout;
    @NonNull
    public final android.widget.TextView tvEditProfile;
    @NonNull
    public final android.widget.TextView tvFeedback;
    @NonNull
    public final android.widget.TextView tvHelp;
    @NonNull
    public final android.widget.TextView tvLoginHint;
    @NonNull
    public final android.widget.TextView tvMessage;
    @NonNull
    public final android.widget.TextView tvMyCoupon;
    @NonNull
    public final android.widget.TextView tvNickName;
    @NonNull
    public final android.widget.TextView tvOrders;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.widget.TextView tvRealName;

    @Bindable
    public UserCenterViewModel mViewModel;

    /**
     * Parameters are positional: UserCenterBindingImpl passes its casts in exactly this order, so
     * reordering, adding or removing one here must be mirrored there, or a view lands in the wrong
     * field or fails its cast. The assignments below match by name, not by position.
     */
    public UserCenterBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.TextView tvMyCoupon
            , android.widget.TextView tvNickName
            , com.fenvolin.xixianbus.common.widget.roundcorner.RCImageView avatar
            , androidx.constraintlayout.widget.ConstraintLayout clUserTop
            , com.fenvolin.xixianbus.common.widget.CustomScrollView customScrollview
            , android.widget.LinearLayout llLoginInfo
            , android.widget.LinearLayout llMyOrderCard
            , android.widget.TextView tvRealName
            , android.widget.TextView tvLoginHint
            , android.widget.TextView tvMessage
            , android.widget.Space sTopPlaceholder
            , android.widget.ImageView ivSetting
            , android.widget.TextView tvPhone
            , android.widget.TextView tvOrders
            , android.widget.TextView tvEditProfile
            , android.widget.TextView tvFeedback
            , android.widget.TextView tvHelp
            , androidx.constraintlayout.widget.ConstraintLayout clLoginCard
            , android.widget.TextView tvAbout
    ) {
        // localFieldCount tells the base class how many observable slots the subclass may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.tvMyCoupon = tvMyCoupon;
        this.tvNickName = tvNickName;
        this.llLoginInfo = llLoginInfo;
        this.tvRealName = tvRealName;
        this.tvLoginHint = tvLoginHint;
        this.tvMessage = tvMessage;
        this.ivSetting = ivSetting;
        this.tvPhone = tvPhone;
        this.tvOrders = tvOrders;
        this.tvEditProfile = tvEditProfile;
        this.tvFeedback = tvFeedback;
        this.tvHelp = tvHelp;
        this.clLoginCard = clLoginCard;
        this.tvAbout = tvAbout;
    }
}
