package com.fenvolin.xixianbus.code;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.RealAuthBinding2;

/**
 * The payment screens' layouts in this module's mapper (DataBinderMapperImpl asks here first):
 * each layout's root tag "layout/NAME_0" and the binding class its screen casts to.
 */
final class PaymentBindings {
    private PaymentBindings() {
    }

    static ViewDataBinding bind(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_real_auth_register && "layout/activity_real_auth_register_0".equals(tag)) {
            return new RealAuthBinding2(component, view);
        }
        return null;
    }

    static int layoutId(String tag) {
        if ("layout/activity_real_auth_register_0".equals(tag)) return R.layout.activity_real_auth_register;
        return 0;
    }
}
