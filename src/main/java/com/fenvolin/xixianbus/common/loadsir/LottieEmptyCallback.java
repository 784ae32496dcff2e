/*
 * LoadSir status page that shows layout_lottie_empty and keeps the library's default handling of
 * reload clicks.
 */
package com.fenvolin.xixianbus.common.loadsir;

import com.fenvolin.xixianbus.common.R;
import com.kingja.loadsir.callback.Callback;

public class LottieEmptyCallback extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_lottie_empty;
    }
}
