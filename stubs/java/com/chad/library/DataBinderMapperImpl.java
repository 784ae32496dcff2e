/*
 * Stand-in for the data-binding mapper that an Android build generates for the BRVAH library
 * (io.github.cymchad:BaseRecyclerViewAdapterHelper). Its AAR ships no data-binding layouts, so the
 * mapper maps none; the app's mapper lists it among its dependencies.
 */
package com.chad.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
