/*
 * Declares the station list layout binding. It pairs a SmartRefreshLayout, which handles
 * pull-to-refresh, with the RecyclerView it wraps, both non-null.
 */
package app.busline.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class StationListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView stationList;

  /**
   * Both views are stored as passed, in the order refresh layout then list.
   */
  public StationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView stationList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.stationList = stationList;
  }
}
