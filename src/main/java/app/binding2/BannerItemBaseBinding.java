/*
 * Holds the views of a banner item layout (a rounded thumbnail, its container and three texts)
 * plus a bindable ConfigBlock that a subclass turns into text and an image URL. A subclass
 * constructor receives the views already looked up and passes them in, and the subclass setter
 * writes the block field before scheduling a rebind.
 */
package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.common.model.ConfigBlock;
import com.fenvolin.xixianbus.common.widget.roundcorner.RCImageView;

public abstract class BannerItemBaseBinding extends ViewDataBinding {
    @Bindable
    public ConfigBlock block;
    @NonNull
    public final RCImageView thumbnail;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;

    public BannerItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RCImageView thumbnail
            , RelativeLayout container
            , TextView sourceText
            , TextView titleText
            , TextView timeText
    ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.container = container;
        this.sourceText = sourceText;
        this.titleText = titleText;
        this.timeText = timeText;
    }
}
