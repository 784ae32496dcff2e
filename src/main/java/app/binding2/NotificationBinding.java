/*
 * Abstract binding base for a notification list screen. It holds the SmartRefreshLayout as a final
 * field and a @Bindable NotificationViewModel slot, which a concrete subclass writes in
 * setViewModel and reads when binding.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.viewmodel.NotificationViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class NotificationBinding extends ViewDataBinding {

  @Bindable
    public NotificationViewModel mViewModel;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public NotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
  }
}
