/*
 * Abstract binding base that keeps an icon ImageView and a label TextView; a concrete subclass
 * finds both views in its inflated layout and hands them to this constructor, which stores them
 * for direct access.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    // views
    public final @NonNull
    ImageView iconView;
    public final @NonNull
    TextView labelView;

    public IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , TextView labelView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }
}
