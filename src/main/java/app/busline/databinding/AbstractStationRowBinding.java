/*
 * Abstract binding base that holds the four views of a station row as final public fields: an
 * arrow image, two text views and a plain view. They are set once in the constructor, so callers
 * and subclasses read them directly instead of looking them up.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractStationRowBinding extends ViewDataBinding {

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View moreView;

  /**
   * Arguments are stored under the matching field names; the subclass decides which scanned view
   * fills each slot.
   */
  public AbstractStationRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, TextView tvMore, TextView tvName, View moreView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.moreView = moreView;
  }
}
