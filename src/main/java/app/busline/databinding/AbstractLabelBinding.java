/*
 * Abstract binding base for a label layout; its constructor forwards the binding component, root
 * view and local field count to ViewDataBinding.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractLabelBinding extends ViewDataBinding {

  public AbstractLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
