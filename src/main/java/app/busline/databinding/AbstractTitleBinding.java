/*
 * Abstract binding base that stores a single TextView, supplied by the subclass, as the final
 * public titleView field after the ViewDataBinding constructor has run.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTitleBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleView;

  public AbstractTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
