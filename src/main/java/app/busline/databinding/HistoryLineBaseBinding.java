/*
 * Abstract binding base for a history-line row that holds three TextViews and the bound
 * HistoryLine model as public fields. The subclass chooses which scanned view fills each slot,
 * sets historyLine through its setter and writes the model's values into the views.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.busline.model.HistoryLine;

public abstract class HistoryLineBaseBinding extends ViewDataBinding {

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView lineNameText;

  @NonNull
  public final TextView timeRangeText;

  @Bindable
  public HistoryLine historyLine;

  public HistoryLineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView startTimeText, TextView lineNameText, TextView timeRangeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startTimeText = startTimeText;
    this.lineNameText = lineNameText;
    this.timeRangeText = timeRangeText;
  }
}
