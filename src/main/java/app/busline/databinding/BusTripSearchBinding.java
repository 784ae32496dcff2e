/*
 * Declares the search screen's layout binding, keeping the search text field and the result list
 * as non-null views for callers that fill and observe them.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.common.widget.roundcorner.RCRelativeLayout;

public abstract class BusTripSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView resultList;

  /**
   * The search bar container and the list wrapper come in with the other views, but only the input
   * field and the result list are kept as fields.
   */
  public BusTripSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput, LinearLayout searchLayout, RCRelativeLayout listWrapper,
      RecyclerView resultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.resultList = resultList;
  }
}
