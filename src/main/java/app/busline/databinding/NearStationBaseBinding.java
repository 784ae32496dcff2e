/*
 * Abstract binding base for a nearby-station row that keeps two LinearLayouts, two TextViews and
 * the bound NearStationData model as public fields. The subclass constructor decides which scanned
 * view fills each slot and later writes the model's values into the views.
 */
package app.busline.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.busline.model.NearStationData;

public abstract class NearStationBaseBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout linesLayout;

  @NonNull
  public final LinearLayout stationLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView stationNameText;

  /**
   * The subclass setter stores the model here before it raises its dirty bit and requests a
   * rebind.
   */
  @Bindable
  public NearStationData nearStationData;

  public NearStationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linesLayout, LinearLayout stationLayout, ImageView rightArrow,
      TextView distanceText, TextView stationNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linesLayout = linesLayout;
    this.stationLayout = stationLayout;
    this.distanceText = distanceText;
    this.stationNameText = stationNameText;
  }
}
