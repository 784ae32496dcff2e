/*
 * Abstract binding base with no view fields of its own; its constructor only forwards its
 * arguments to ViewDataBinding.
 */
package app.busline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractEmptyBinding extends ViewDataBinding {

  public AbstractEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
