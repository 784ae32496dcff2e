/*
 * Base data-binding class that holds the three views of a channel icon item: the icon image, the
 * name text and the selected-state image. Subclasses pass in the views they find in the inflated
 * layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChannelIconBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView channelIcon;
    @NonNull
    public final TextView channelName;
    @NonNull
    public final ImageView selectedChannel;


    /**
     * The first three arguments go straight to ViewDataBinding. The views are taken in the order
     * icon, name, selected, so a subclass must cast its bindings slots in that same order.
     */
    public ChannelIconBaseBinding(Object bindingComponent, View root, int localFieldCount
          , ImageView channelIcon, TextView channelName, ImageView selectedChannel
         ) {
            super(bindingComponent, root, localFieldCount);
        this.channelIcon = channelIcon;
        this.channelName = channelName;
        this.selectedChannel = selectedChannel;
    }
}
