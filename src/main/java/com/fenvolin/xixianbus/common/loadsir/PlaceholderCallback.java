/*
 * LoadSir status page that shows layout_placeholder in place of the real content.
 */
package com.fenvolin.xixianbus.common.loadsir;

import android.content.Context;
import android.view.View;

import com.fenvolin.xixianbus.common.R;
import com.kingja.loadsir.callback.Callback;

public class PlaceholderCallback extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.layout_placeholder;
    }

    /**
     * Returning true marks the click as handled, so tapping the placeholder never starts a reload.
     */
    @Override
    public boolean onReloadEvent(Context context, View view) {
        return true;
    }


}
