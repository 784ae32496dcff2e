/*
 * Concrete binding for a layout made of a single root View, with no mapped children and no
 * variables. The two-argument constructor requests a one-slot array and stores slot 0 as rootView.
 * The remaining methods keep one dirty bit, which invalidateAll sets and executeBindings clears.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewOnlyBinding extends AbstractEmptyBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  public static final SparseIntArray sparseIdMap;

  @NonNull
  public final View rootView;

  // we initialize each binding to invalid to ensure they *are* populated.
  public long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    sparseIdMap = null;
  }

  public ViewOnlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Only the root is captured, hence one slot and no id map.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIdMap));
  }
  public ViewOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.rootView = (View) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    // Schedules a first rebind whose only effect is resetting dirtyFlags to 0.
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
            // The initial -1 also counts as pending, as does the bit set by invalidateAll.
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns true for every id and discards the value.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are tracked, because the local field count passed up is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
