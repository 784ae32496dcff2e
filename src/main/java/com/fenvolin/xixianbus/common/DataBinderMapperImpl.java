/*
 * Binds this module's two layouts, common_empty_view and dialog_simple_select. layoutIds turns a
 * layout id into the case number of a switch, which checks the root view's tag and builds
 * EmptyViewBinding or BottomSheetBinding. TagToLayoutMap does the reverse for getLayoutId, so both
 * tables must list the same layouts with the same tag strings.
 */
package com.fenvolin.xixianbus.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BottomSheetBinding;
import app.binding.EmptyViewBinding;

/**
 * Maps this module's data-binding layouts, by resource id and root tag, to their binding classes.
 * Layouts it doesn't know return null, so the lookup goes on to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Layout resource id -> local index used by getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    // The case numbers must be above 0, because get gives 0 for an id it doesn't hold and
    // getDataBinder treats 0 as not its own.
    layoutIds.put(R.layout.common_empty_view, 1);
    layoutIds.put(R.layout.dialog_simple_select, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/common_empty_view_0".equals(tag)) {
            return new EmptyViewBinding(component, view);
          }
          // A known layout whose root carries another tag throws instead of returning null.
          throw new IllegalArgumentException("The tag for common_empty_view is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/dialog_simple_select_0".equals(tag)) {
            return new BottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple_select is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Neither layout binds more than one root, so this always ends in null, but a known layout
    // whose first view has no tag still throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once; an unknown tag gets null from the map and also ends as 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagToLayoutMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class TagToLayoutMap {

    public static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(2);

    static {
      tagToLayoutId.put("layout/common_empty_view_0", R.layout.common_empty_view);
      tagToLayoutId.put("layout/dialog_simple_select_0", R.layout.dialog_simple_select);
    }
  }
}
