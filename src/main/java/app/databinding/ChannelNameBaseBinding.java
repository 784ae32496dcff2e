/*
 * Abstract data-binding class that holds the bindable channelInfo variable and the channel name
 * text view. Subclasses provide the view found in the layout and write channelInfo through their
 * own setter, which schedules the rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.code.model.ChannelInfoBodyEntity;

public abstract class ChannelNameBaseBinding extends ViewDataBinding {
    @Bindable
    public ChannelInfoBodyEntity channelInfo;
    @NonNull
    public final TextView channelName;


    public ChannelNameBaseBinding(Object bindingComponent, View root, int localFieldCount
          , TextView channelName
         ) {
            super(bindingComponent, root, localFieldCount);
        this.channelName = channelName;
    }
}
