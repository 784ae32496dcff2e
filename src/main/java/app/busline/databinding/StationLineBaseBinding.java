/*
 * Abstract binding base for a station-line row that holds three TextViews and the bound
 * StationLineInfo model as public fields. The constructor only stores the views chosen by a
 * subclass; no code here writes the model into the views.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.busline.model.StationLineInfo;

public abstract class StationLineBaseBinding extends ViewDataBinding {

  @NonNull
  public final TextView lineNameText;

  @NonNull
  public final TextView stopNameText;

  @NonNull
  public final TextView directionText;

  @Bindable
  public StationLineInfo stationLineInfo;

  public StationLineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lineNameText, TextView stopNameText, TextView directionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineNameText = lineNameText;
    this.stopNameText = stopNameText;
    this.directionText = directionText;
  }
}
