/*
 * Supplies a LoadSir status page from layout_custom; a click on it shows a toast and puts a second
 * toast on the gift image, and the click never reaches the reload listener.
 */
package com.fenvolin.xixianbus.common.loadsir;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvolin.xixianbus.common.R;
import com.kingja.loadsir.callback.Callback;

public class CustomCallback extends Callback {
    @Override
    public int onCreateView() {
        return R.layout.layout_custom;
    }

    /**
     * Each call sets the gift image's listener again, replacing the last one; returning true tells
     * LoadSir the click is handled, so the page's reload listener is not called.
     */
    @Override
    public boolean onReloadEvent(final Context context, View view) {
        Toast.makeText(context.getApplicationContext(), "Hello buddy, how r u! :p", Toast.LENGTH_SHORT).show();
        view.findViewById(R.id.iv_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context.getApplicationContext(), "It's your gift! :p", Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }
}
