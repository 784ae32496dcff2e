/*
 * Concrete binding for a layout rooted at a ConstraintLayout that holds one id-mapped TextView. It
 * binds no variables, so its only work is finding the views and tracking one dirty bit. The
 * two-argument constructor scans the root into an array and hands it to the second constructor.
 * That constructor casts slot 1 to the TextView passed to the parent and slot 0 to rootLayout.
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

import com.fenvolin.xixianbus.busline.R;

public class BusNoLayoutBinding extends AbstractTextBinding {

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
    // The TextView's id is mapped to slot 1 of the bindings array; slot 0 holds the root layout
    // cast below.
    sparseIdMap = new SparseIntArray();
    sparseIdMap.put(R.id.tv_bus_no, 1);
  }

  public BusNoLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 2 is the size of the bindings array: one slot for the root and one for the mapped
    // TextView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, sparseIdMap));
  }
  public BusNoLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a first rebind; since executeBindings only clears the
    // flag, that pass writes nothing to the views.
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
      // Reports success for any variable id without storing or applying the value.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Clearing the flags is the whole bind pass; hasPendingBindings then returns false until
      // invalidateAll runs again.
      this.dirtyFlags = 0;
    }
  }
}
