/*
 * Turns a layout id and its inflated root view into a binding object. fragment_bus_code is checked
 * through layoutIds and its root tag, and every other id falls through to PaymentBindings, whose
 * answer is returned as is. getLayoutId maps a root tag back to its layout id with the same two
 * steps.
 */
package com.fenvolin.xixianbus.code;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BusCodeBinding;

/**
 * Maps this module's data-binding layouts, by resource id and root tag, to their binding classes.
 * Layouts it doesn't know return null, so the lookup goes on to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.fragment_bus_code, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id it doesn't hold, so only fragment_bus_code enters the
    // tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1:
          if ("layout/fragment_bus_code_0".equals(tag)) {
            return new BusCodeBinding(component, view);
          }
          // A known layout with the wrong tag fails here and never reaches PaymentBindings.
          throw new IllegalArgumentException("The tag for fragment_bus_code is invalid. Received: " + tag);
      }
    }
    ViewDataBinding payment = PaymentBindings.bind(component, view, layoutId);
    if (payment != null) return payment;
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here binds several root views, so an array always gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_bus_code_0".equals(tag)) return R.layout.fragment_bus_code;
    return PaymentBindings.layoutId(tag);
  }
}
