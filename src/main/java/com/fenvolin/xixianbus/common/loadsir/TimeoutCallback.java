/*
 * LoadSir status page that shows layout_timeout; a click on it announces a retry and then lets the
 * reload go ahead.
 */
package com.fenvolin.xixianbus.common.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.xixianbus.common.R;
import com.kingja.loadsir.callback.Callback;

public class TimeoutCallback extends Callback {

    @Override
    public int onCreateView() {
        return R.layout.layout_timeout;
    }

    /**
     * Returning false makes LoadSir go on to call the page's reload listener after the toast is
     * shown.
     */
    @Override
    public boolean onReloadEvent(Context context, View view) {
        Toast.makeText(context.getApplicationContext(), "Connecting to the network again!", Toast.LENGTH_SHORT).show();
        return false;
    }
}
