/*
 * Binds one HistoryLine model to three text views in a row rooted at a ConstraintLayout.
 * setVariable or setHistoryLine stores the model and raises bit 0 of dirtyFlags, while
 * invalidateAll replaces the flags with bit 1. executeBindings snapshots and clears the flags
 * under the lock and reads the model's public fields. It then concatenates the labels and writes
 * all three views, but only when either bit was set.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.xixianbus.busline.model.HistoryLine;

import app.BR;

public class HistoryLineItemBinding extends HistoryLineBaseBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray sparseIdMap;

  @NonNull
  public final ConstraintLayout rootLayout;

  // we initialize each binding to invalid to ensure they *are* populated.
  public long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    sparseIdMap = null;
  }

  public HistoryLineItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: 0 is the root layout, 1 the line name, 2 the time range and 3 the view passed as
    // startTimeText.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, sparseIdMap));
  }
  public HistoryLineItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.startTimeText.setTag(null);
    this.lineNameText.setTag(null);
    this.timeRangeText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets bit 1, so the first pass writes all three texts even before a model has been set.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.line is handled; any other id returns false.
    if (BR.line == variableId) {
      setHistoryLine((HistoryLine) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The model is stored before the dirty bit is raised under the lock, so a pass that observes the
   * bit also reads the new model.
   */
  public void setHistoryLine(@Nullable HistoryLine historyLine) {
    this.historyLine = historyLine;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.line);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing under one lock means a setter running mid-pass re-marks the binding for
    // another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    HistoryLine historyLine = this.historyLine;
    String historyLineEndStation = null;
    String historyLineLineName = null;
    String historyLineTimeRange = null;

    // bit 0: historyLine changed, bit 1: invalidateAll
    if ((dirtyFlags & 0x3L) != 0) {
      String historyLineStartTime = null;
      String historyLineEndTime = null;

      // The model's fields are read directly; with a null model all four values stay null.
      if (historyLine != null) {
        historyLineEndTime = historyLine.endTime;
        historyLineEndStation = historyLine.endStation;
        historyLineLineName = historyLine.lineName;
        historyLineStartTime = historyLine.startTime;
      }

      // The variable is reassigned to its labelled form, so the raw end station is no longer
      // available below; a null station yields the text null after the prefix.
      historyLineEndStation = "\u5f00\u5f80  " + historyLineEndStation;
      // The time range is built in three steps: a prefix, two spaces and the start time, then a
      // tilde, then the end time. For example, start 06:30 and end 21:00 give the prefix, two
      // spaces, then 06:30~21:00.
      String startTimeLabel = "\u8d77\u59cb\u7ad9\u9996\u53d1\u65f6\u95f4  " + historyLineStartTime;
      String startTimeWithSeparator = startTimeLabel + "~";
      historyLineTimeRange = startTimeWithSeparator + historyLineEndTime;
    }
    // Views are written only when bit 0 or bit 1 was set, the same condition under which the
    // values were just built.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.startTimeText, historyLineEndStation);
        TextViewBindingAdapter.setText(this.lineNameText, historyLineLineName);
        TextViewBindingAdapter.setText(this.timeRangeText, historyLineTimeRange);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // The initial -1, or any set bit, counts as pending.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assignment rather than OR drops a pending bit 0, which is harmless because bit 1
        // triggers the same full write.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observables are tracked.
    return false;
  }
}
