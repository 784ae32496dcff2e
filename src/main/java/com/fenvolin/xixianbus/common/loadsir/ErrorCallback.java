/*
 * LoadSir status page that shows layout_error and keeps the library's default reload handling.
 */
package com.fenvolin.xixianbus.common.loadsir;

import com.fenvolin.xixianbus.common.R;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_error;
    }
}
