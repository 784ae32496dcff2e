/*
 * Concrete binding for a layout rooted at a LinearLayout with one id-mapped TextView. It declares
 * no variables, so it only finds views and keeps one dirty bit that a bind pass clears. The
 * two-argument constructor scans the root into a two-slot array. The second constructor then
 * splits that array into the TextView passed to the parent and the root layout kept here.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.busline.R;

public class LabelBinding extends AbstractLabelBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray sparseIdMap;

  @NonNull
  public final LinearLayout rootLayout;

  // we initialize each binding to invalid to ensure they *are* populated.
  public long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    sparseIdMap = new SparseIntArray();
    // The TextView lands in slot 1; slot 0 is the root LinearLayout cast below.
    sparseIdMap.put(R.id.tv_label, 1);
  }

  public LabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 2 covers the root and the one mapped TextView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, sparseIdMap));
  }
  public LabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves bit 0 set and requests a rebind; the resulting pass only resets the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for every id without storing or applying the value.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are tracked, since the local field count passed up is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    // No views are written here; clearing the flags makes hasPendingBindings false until the next
    // invalidateAll.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
