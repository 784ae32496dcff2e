/*
 * Binds one NearStationData model to a nearby-station row: a station name, a distance text and an
 * arrow view. The arrow's visibility depends on whether the station lists any lines. setVariable
 * or setNearStationData stores the model and raises bit 0, while invalidateAll replaces the flags
 * with bit 1. executeBindings snapshots and clears the flags under the lock, derives the values
 * and writes the three views when either bit was set. The bind pass does not touch the two
 * LinearLayouts.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.NearStationData;
import com.fenvolin.xixianbus.busline.model.StationLineInfo;

import java.util.List;

import app.binding.ViewBindingAdapters;
import app.BR;

public class NearStationItemBinding extends NearStationBaseBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray sparseIdMap;

  @NonNull
  public final View arrowIcon;

  // we initialize each binding to invalid to ensure they *are* populated.
  public long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    sparseIdMap = new SparseIntArray();
    // The arrow image is mapped to slot 4 and the lines layout to slot 5; slots 0 to 3 are not in
    // this map.
    sparseIdMap.put(R.id.right_arrow, 4);
    sparseIdMap.put(R.id.ll_lines, 5);
  }

  public NearStationItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 station layout, 1 station name, 2 distance, 3 arrow view, 4 arrow image, 5
    // lines layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sparseIdMap));
  }
  public NearStationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[0]
        , (ImageView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.stationLayout.setTag(null);
    // arrowIcon takes slot 3 as a plain View, separate from the ImageView in slot 4 that was
    // handed to the parent.
    this.arrowIcon = (View) bindings[3];
    this.arrowIcon.setTag(null);
    this.distanceText.setTag(null);
    this.stationNameText.setTag(null);
    setRootTag(root);
    // Sets bit 1, so the first pass writes all three views; with no model, the arrow's visibility
    // is driven by false.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.station is handled; any other id returns false.
    if (BR.station == variableId) {
      setNearStationData((NearStationData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The model is stored before the bit is raised under the lock, so a pass that sees the bit also
   * reads this model.
   */
  public void setNearStationData(@Nullable NearStationData nearStationData) {
    this.nearStationData = nearStationData;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.station);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and reset happen in one locked step, so a setter running during the pass is not
      // lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    NearStationData nearStationData = this.nearStationData;
    List<StationLineInfo> nearStationDataStationLineInfoDataList = null;
    String nearStationDataDistanceText = null;
    String nearStationDataStationName = null;
    boolean hasStationLines = false;

    // bit 0: nearStationData changed, bit 1: invalidateAll
    if ((dirtyFlags & 0x3L) != 0) {
      // A null model leaves the name, the distance and the list all null.
      if (nearStationData != null) {
        nearStationDataStationName = nearStationData.getStationName();
        nearStationDataStationLineInfoDataList = nearStationData.getStationLineInfoDataList();
        nearStationDataDistanceText = nearStationData.getDistanceText();
      }

      // A null list counts as size 0. For example, a list with two lines gives true, while an
      // empty or null list leaves hasStationLines false.
      if ((nearStationDataStationLineInfoDataList != null ? nearStationDataStationLineInfoDataList.size() : 0) != 0) {
        hasStationLines = true;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The arrow view's visibility follows hasStationLines; the two texts are written in the
        // same pass.
        ViewBindingAdapters.bindVisible(this.arrowIcon, hasStationLines);
        TextViewBindingAdapter.setText(this.distanceText, nearStationDataDistanceText);
        TextViewBindingAdapter.setText(this.stationNameText, nearStationDataStationName);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            // The initial -1, or any set bit, counts as pending.
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assignment replaces a pending bit 0, which is harmless because bit 1 triggers the same
        // full write.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observable changes arrive.
    return false;
  }
}
