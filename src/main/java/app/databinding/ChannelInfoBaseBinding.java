/*
 * Holds the icon, title and subtitle views of a channel entry together with a bindable
 * ChannelInfoBodyEntity; the constructor passes the binding component, root and observed-field
 * count to ViewDataBinding and stores the three views for a subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.code.model.ChannelInfoBodyEntity;

public abstract class ChannelInfoBaseBinding extends ViewDataBinding{

    @Bindable
    public ChannelInfoBodyEntity channelInfo;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    public ChannelInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTitle
        , TextView tvSubtitle
        , ImageView ivIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.ivIcon = ivIcon;
    }
}
