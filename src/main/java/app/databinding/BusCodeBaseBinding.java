/*
 * Declares the view fields and the bindable view model for the bus code layout, so code that holds
 * this type can reach each bound view without knowing the concrete subclass. The single
 * constructor hands the binding component, root view and observed-field count to ViewDataBinding,
 * then copies selected view arguments into the final fields; the subclass decides which
 * bindings-array slot feeds each argument. Several fields take their value from an argument with a
 * different name, and some arguments are received without being stored in any field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.code.viewmodel.BusCodeViewModel;
import com.youth.banner.Banner;

public abstract class BusCodeBaseBinding extends ViewDataBinding{

    /**
     * Assigned by the subclass's setViewModel and read once at the start of each executeBindings
     * pass; when it is null, every value read from it falls back to 0, false or null.
     */
    @Bindable
    public BusCodeViewModel mViewModel;
    @NonNull
    public final Banner bannerView;
    @NonNull
    public final LinearLayout groupBusCard;
    @NonNull
    public final LinearLayout groupCode;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final ImageView ivTopImage;
    @NonNull
    public final ImageView ivUnable;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llCodeTypes;
    @NonNull
    public final LinearLayout llIndicator;
    @NonNull
    public final TextView tvBusCardBalance;
    @NonNull
    public final TextView tvBusCardNo;
    @NonNull
    public final TextView tvBusCardTitle;
    @NonNull
    public final TextView tvCodeCount;
    @NonNull
    public final TextView tvCodeTip;
    @NonNull
    public final TextView tvCodeTitle;
    @NonNull
    public final TextView tvQrTitle;
    @NonNull
    public final TextView tvTimer;
    @NonNull
    public final View vSeparator;

    public BusCodeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addButton
        , Banner bannerView
        , TextView basicInfoBelong
        , ConstraintLayout clMain
        , TextView cityFullname
        , TextView codeBusCardTitle
        , LinearLayout groupBusCard
        , ConstraintLayout groupCode
        , ImageView ivQrCode
        , TextView nameHead
        , TextView nickname
        , LinearLayout groupBusCard2
        , TextView noNameStatus
        , TextView noNicknameStatus
        , TextView recentRelease
        , LinearLayout llBusCardTitle
        , LinearLayout llCodeTypes
        , LinearLayout llIndicator
        , LinearLayout llBottom
        , ImageView ivUnable
        , ImageView ivTopImage
        , TextView qrCodeTitle
        , ImageView topImage
        , ImageView unableCodeImage
        , View vSeparator
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Field and argument names differ here: tvQrTitle, tvCodeTitle and tvTimer come from
        // addButton, basicInfoBelong and cityFullname, so match by position when changing the
        // argument list.
        this.tvQrTitle = addButton;
        this.bannerView = bannerView;
        this.tvCodeTitle = basicInfoBelong;
        this.tvTimer = cityFullname;
        this.groupBusCard = groupBusCard;
        // groupCode is filled from the argument groupBusCard2, not from the ConstraintLayout
        // argument groupCode.
        this.groupCode = groupBusCard2;
        this.ivQrCode = ivQrCode;
        this.tvCodeCount = nickname;
        this.tvCodeTip = recentRelease;
        this.llCodeTypes = llCodeTypes;
        this.llIndicator = llIndicator;
        this.llBottom = llBottom;
        this.ivUnable = ivUnable;
        this.ivTopImage = ivTopImage;
        // The three bus card text fields likewise come from nameHead, noNameStatus and
        // noNicknameStatus.
        this.tvBusCardBalance = nameHead;
        this.tvBusCardNo = noNameStatus;
        this.tvBusCardTitle = noNicknameStatus;
        this.vSeparator = vSeparator;
    }
}
