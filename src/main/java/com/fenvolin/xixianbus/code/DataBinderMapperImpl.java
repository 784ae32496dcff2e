package com.fenvolin.xixianbus.code;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps this module's data-binding layouts, by resource id and root tag, to their binding classes.
 * Layouts it doesn't know return null, so the lookup goes on to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    ViewDataBinding payment = PaymentBindings.bind(component, view, layoutId);
    if (payment != null) return payment;
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    int payment = PaymentBindings.layoutId(tag);
    if (payment != 0) return payment;
    return 0;
  }
}
