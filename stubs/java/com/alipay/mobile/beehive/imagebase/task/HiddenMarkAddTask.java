/*
 * Stand-in for mPaaS beehive's HiddenMarkAddTask (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here): hides a token in a copy of a bitmap (see HiddenMark).
 * The config bytes, meant for the host's own algorithm, are kept but not used.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alipay.mobile.beehive.imagebase.base.OperTask;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;

public class HiddenMarkAddTask extends OperTask {
    private final Bitmap bitmap;
    private final IAddMarkListener listener;
    private byte[] config;
    private byte[] token;

    public HiddenMarkAddTask(Context context, Bitmap bitmap, IAddMarkListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        this.operType = TYPE_HIDDEN_WATERMARK;
    }

    public void setConfig(byte[] config) {
        this.config = config;
    }

    public void setToken(byte[] token) {
        this.token = token;
    }

    @Override
    public boolean isValid() {
        return bitmap != null && !bitmap.isRecycled() && token != null;
    }

    @Override
    public void run() {
        try {
            Bitmap marked = HiddenMark.add(bitmap, token);
            if (listener != null) {
                listener.onAddMarkSuccess(marked);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onAddMarkFailed(-1, String.valueOf(e.getMessage()));
            }
        }
    }
}
