package com.fenvolin.xixianbus.common.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast subclass that adds nothing to Toast beyond its constructor.
 */
public class XMToast extends Toast {

    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.  Usually your {@link android.app.Application}
     *                or {@link android.app.Activity} object.
     */
    public XMToast(Context context) {
        super(context);
    }
}
