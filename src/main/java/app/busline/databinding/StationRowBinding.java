/*
 * Concrete binding for a station row rooted at a ConstraintLayout, with four id-mapped children: a
 * name text, a more text, an arrow image and a plain more view. It declares no variables. Once the
 * constructors have split the scanned views between the parent's fields and rootLayout, its
 * methods only set and clear one dirty bit.
 */
package app.busline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.busline.R;

public class StationRowBinding extends AbstractStationRowBinding {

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
    sparseIdMap = new SparseIntArray();
    // Ids map the name to slot 1, the more text to 2, the arrow to 3 and the more view to 4; slot
    // 0 is the root layout.
    sparseIdMap.put(R.id.tv_name, 1);
    sparseIdMap.put(R.id.tv_more, 2);
    sparseIdMap.put(R.id.iv_arrow, 3);
    sparseIdMap.put(R.id.v_more, 4);
  }

  public StationRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four mapped children.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, sparseIdMap));
  }
  public StationRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's parameter order is arrow, more text, name, more view, so the slots are passed
    // as 3, 2, 1, 4.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (View) bindings[4]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The first pass triggered here writes nothing and only clears the flag.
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
        // The initial -1, or the bit from invalidateAll, counts as pending.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Accepts any id and ignores the value.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Clearing the flag is the whole bind pass; the views keep whatever the layout or callers
      // set on them.
      this.dirtyFlags = 0;
    }
  }
}
