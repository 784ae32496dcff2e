/*
 * Abstract binding base holding one TextView; a subclass finds it in its layout and passes it in,
 * and callers reach it through nameView.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView nameView;

    public SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }
}
