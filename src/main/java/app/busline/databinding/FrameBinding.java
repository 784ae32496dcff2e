/*
 * Abstract data-binding base whose constructor only forwards the binding component, root view and
 * observed-field count to ViewDataBinding.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    public FrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                        FrameLayout frameContent) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
