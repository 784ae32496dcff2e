/*
 * Abstract binding base for a collected-line row that keeps four TextViews and the bound
 * CollectedLine model in public fields. The subclass decides which scanned view fills each
 * TextView slot. It also stores the model here and writes the model's values into these views.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.busline.model.CollectedLine;

public abstract class CollectedLineBaseBinding extends ViewDataBinding {

  @NonNull
  public final TextView stopsText;

  @NonNull
  public final TextView endStationText;

  @NonNull
  public final TextView lineNameText;

  @NonNull
  public final TextView collectionStationText;

  /**
   * The subclass setter writes the model into this field before it raises its dirty bit and
   * schedules a rebind.
   */
  @Bindable
  public CollectedLine collectedLine;

  public CollectedLineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stopsText, TextView endStationText, TextView lineNameText,
      TextView collectionStationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stopsText = stopsText;
    this.endStationText = endStationText;
    this.lineNameText = lineNameText;
    this.collectionStationText = collectionStationText;
  }
}
