/*
 * Abstract holder for a notice item's three texts and the bindable ConfigBlock the subclass reads
 * them from; the subclass constructor supplies the views, and its setBlock writes the block field
 * before requesting a rebind.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.common.model.ConfigBlock;

public abstract class NoticeItemBaseBinding extends ViewDataBinding {
    @Bindable
    public ConfigBlock block;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;

    public NoticeItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView
            , TextView sourceText
            , TextView titleText
            , TextView timeText
    ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.sourceText = sourceText;
        this.titleText = titleText;
        this.timeText = timeText;
    }
}
