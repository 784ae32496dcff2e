/*
 * Abstract base for the face-riding screen that holds the bound view model, the views its subclass
 * writes to, and the plain action and separator views. The constructor keeps eight of its eleven
 * view arguments. The barrier, the close button and uploadFace are passed in but not stored.
 * Several fields take a name different from their argument, such as uploadText from textView7 and
 * statusText from faceStatus.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.code.viewmodel.FaceRidingViewModel;

public abstract class FaceRidingBinding extends ViewDataBinding {
    /**
     * Set by the subclass setter and read at the start of each binding pass.
     */
    @Bindable
    public FaceRidingViewModel mViewModel;
    @NonNull
    public final ImageView faceIcon;
    @NonNull
    public final ImageView faceImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView uploadText;
    @NonNull
    public final View separatorView;
    @NonNull
    public final View actionView;

    public FaceRidingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Barrier bottomBarrier, TextView closeBtn, TextView faceTitle,
                                ImageView faceIcon,
                                TextView faceTips, TextView faceStatus, ImageView faceImg,
                                TextView textView7,
                                TextView uploadFace, View vAction, View vSeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faceIcon = faceIcon;
        this.faceImage = faceImg;
        this.statusText = faceStatus;
        this.tipsText = faceTips;
        this.titleText = faceTitle;
        this.uploadText = textView7;
        this.separatorView = vSeparator;
        this.actionView = vAction;
    }
}
