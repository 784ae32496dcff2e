/*
 * Binds one CollectedLine model to a row of four texts and an arrow icon. A caller passes the
 * model through setVariable or setCollectedLine, which stores it, raises a dirty bit and requests
 * a rebind. Later, executeBindings snapshots and clears the bits under the lock, reads the model,
 * builds the labels, chooses the icon and writes every view in one pass. dirtyFlags is shared by
 * these methods and guarded by the binding's monitor. A setter racing with a bind pass therefore
 * either lands before the snapshot or leaves its bit set for the next pass.
 */
package app.busline.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.xixianbus.busline.R;
import com.fenvolin.xixianbus.busline.model.CollectedLine;

import app.binding.ViewBindingAdapters;
import app.BR;

public class CollectedLineItemBinding extends CollectedLineBaseBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray sparseIdMap;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView arrowIcon;

  // we initialize each binding to invalid to ensure they *are* populated.
  public long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    sparseIdMap = null;
  }

  public CollectedLineItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 is the root layout, 1 to 4 are the four texts and 5 is the arrow icon, matching
    // the casts in the next constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, sparseIdMap));
  }
  public CollectedLineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: the stops text comes from slot 4, end station from
    // 3, line name from 1 and collection station from 2.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.stopsText.setTag(null);
    this.endStationText.setTag(null);
    this.lineNameText.setTag(null);
    this.collectionStationText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.arrowIcon = (ImageView) bindings[5];
    this.arrowIcon.setTag(null);
    setRootTag(root);
    // Sets bit 1, so the first pass fills every view even before a model is set; it then builds
    // the texts from null values.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.line is accepted; any other id returns false so the caller knows this binding did
    // not take it.
    if (BR.line == variableId) {
      setCollectedLine((CollectedLine) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The model is stored before bit 0 is raised under the lock, so a bind pass that sees the bit
   * also sees the new model. The property notification and the rebind request follow outside the
   * lock.
   */
  public void setCollectedLine(@Nullable CollectedLine collectedLine) {
    this.collectedLine = collectedLine;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.line);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are copied and zeroed in one locked step, so a setter that runs during this pass
    // re-marks the binding and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CollectedLine collectedLine = this.collectedLine;
    String collectedLineName = null;
    String collectedLineStopsFromCurrentStationText = null;
    String endStationLabel = null;
    String collectionStationLabel = null;
    Drawable busIconDrawable = null;
    boolean busIconVisible = false;
    int collectedLineBusStatus = 0;

    // bit 0: collectedLine changed, bit 1: invalidateAll
    if ((dirtyFlags & 0x3L) != 0) {
      String collectedLineCollectionStation = null;
      Integer collectedLineStopsFromCurrentStation = null;
      String collectedLineEndBusStation = null;

      // With a null model every value stays null and the bus status stays 0, so the labels and
      // icon below are derived from those defaults.
      if (collectedLine != null) {
        collectedLineCollectionStation = collectedLine.getCollectionStation();
        collectedLineBusStatus = collectedLine.getBusStatus();
        collectedLineStopsFromCurrentStation = collectedLine.getStopsFromCurrentStation();
        collectedLineEndBusStation = collectedLine.getEndBusStation();
        collectedLineName = collectedLine.getLineName();
        collectedLineStopsFromCurrentStationText = collectedLine.getStopsFromCurrentStationText();
      }

      // Each label is a fixed prefix, two spaces and the model value; Java string concatenation
      // turns a null value into the text null.
      collectionStationLabel = "\u4e0a\u8f66\u7ad9  " + collectedLineCollectionStation;
      // safeUnbox maps a null Integer to 0, so a missing stop count is treated like an arrived
      // bus. For example, 3 stops gives a visible icon with the signal drawable, 0 gives the
      // arrival drawable, and -1 makes busIconVisible false.
      int stopsFromCurrentStation = ViewDataBinding.safeUnbox(collectedLineStopsFromCurrentStation);
      endStationLabel = "\u5f00\u5f80  " + collectedLineEndBusStation;
      busIconVisible = stopsFromCurrentStation >= 0;
      boolean busArrived = stopsFromCurrentStation == 0;
      // bits 2 and 3 record which icon was chosen
      dirtyFlags |= busArrived ? 0x8L : 0x4L;
      // The drawable is resolved with the arrow icon's own context, so it is loaded against that
      // view's theme and resources.
      busIconDrawable = AppCompatResources.getDrawable(arrowIcon.getContext(),
          busArrived ? R.drawable.icon_nearby_station_arrive : R.drawable.icon_signal_bus);
    }
    // Same mask as above, so the views are written exactly when their values were just recomputed.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.stopsText, collectedLineStopsFromCurrentStationText);
        // Text colour follows the model's bus status, which is 0 when no model is set; the second
        // argument is passed as null.
        ViewBindingAdapters.bindTextColor(this.stopsText, null, collectedLineBusStatus);
        TextViewBindingAdapter.setText(this.endStationText, endStationLabel);
        TextViewBindingAdapter.setText(this.lineNameText, collectedLineName);
        TextViewBindingAdapter.setText(this.collectionStationText, collectionStationLabel);
        // Visibility is applied first; the icon receives the chosen drawable even when
        // busIconVisible is false.
        ViewBindingAdapters.bindVisible(this.arrowIcon, busIconVisible);
        ImageViewBindingAdapter.setImageDrawable(this.arrowIcon, busIconDrawable);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // Any nonzero value counts as pending, including the initial -1 before invalidateAll has
        // run.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assignment rather than OR replaces a pending bit 0, which is harmless because bit 1
        // triggers the same full write.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given a local field count of 0, so no observable fields are tracked and there
    // is nothing to react to.
    return false;
  }
}
