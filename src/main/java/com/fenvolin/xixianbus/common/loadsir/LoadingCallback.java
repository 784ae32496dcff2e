/*
 * LoadSir status page that shows layout_loading while content loads.
 */
package com.fenvolin.xixianbus.common.loadsir;

import android.content.Context;
import android.view.View;

import com.fenvolin.xixianbus.common.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_loading;
    }

    /**
     * Returning true consumes clicks on the loading page, so they never trigger the page's reload
     * listener.
     */
    @Override
    public boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
