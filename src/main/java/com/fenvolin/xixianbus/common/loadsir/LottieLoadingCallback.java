/*
 * LoadSir status page that shows layout_lottie_loading while content loads.
 */
package com.fenvolin.xixianbus.common.loadsir;

import android.content.Context;
import android.view.View;

import com.fenvolin.xixianbus.common.R;
import com.kingja.loadsir.callback.Callback;

public class LottieLoadingCallback extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_lottie_loading;
    }

    /**
     * Returning true swallows clicks during loading, so LoadSir does not go on to the reload
     * listener.
     */
    @Override
    public boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
