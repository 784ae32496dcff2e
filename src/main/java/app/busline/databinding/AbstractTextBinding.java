/*
 * Abstract binding base that keeps one TextView, chosen by the subclass constructor, as a final
 * public field once ViewDataBinding has been initialised.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {

  @NonNull
  public final TextView textView;

  public AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
