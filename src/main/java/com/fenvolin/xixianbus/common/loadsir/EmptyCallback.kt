/*
 * LoadSir callback whose view, shown for the empty state, is inflated from layout_empty.
 */
package com.fenvolin.xixianbus.common.loadsir

import com.fenvolin.xixianbus.common.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback : Callback() {
    public override fun onCreateView(): Int {
        return R.layout.layout_empty
    }
}
