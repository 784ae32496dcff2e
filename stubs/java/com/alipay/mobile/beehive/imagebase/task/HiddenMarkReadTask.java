/*
 * Stand-in for mPaaS beehive's HiddenMarkReadTask (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here): reads a token hidden by HiddenMarkAddTask. The config
 * bytes, meant for the host's own algorithm, are kept but not used.
 */
package com.alipay.mobile.beehive.imagebase.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.alipay.mobile.beehive.imagebase.base.OperTask;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;

public class HiddenMarkReadTask extends OperTask {
    private final Bitmap bitmap;
    private final IReadMarkListener listener;
    private byte[] config;

    public HiddenMarkReadTask(Context context, Bitmap bitmap, IReadMarkListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        this.operType = TYPE_HIDDEN_WATERMARK;
    }

    public void setConfig(byte[] config) {
        this.config = config;
    }

    @Override
    public boolean isValid() {
        return bitmap != null && !bitmap.isRecycled();
    }

    @Override
    public void run() {
        byte[] token;
        try {
            token = HiddenMark.read(bitmap);
        } catch (RuntimeException e) {
            token = null;
        }
        if (listener == null) {
            return;
        }
        if (token == null) {
            listener.onReadMarkFailed(-1, "no hidden mark");
        } else {
            listener.onReadMarkSuccess(token);
        }
    }
}
