/*
 * LoadSir status page that shows layout_empty and leaves reload clicks to the library's default
 * handling.
 */
package com.fenvolin.xixianbus.common.loadsir;

import com.fenvolin.xixianbus.common.R;
import com.kingja.loadsir.callback.Callback;

public class XCallback extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.layout_empty;
    }
}
