/*
 * Abstract binding base with no view fields; its constructor only passes its three arguments up to
 * ViewDataBinding.
 */
package app.busline.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractPlainBinding extends ViewDataBinding {

  public AbstractPlainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
