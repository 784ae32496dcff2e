/*
 * Base unit of work holding an Android context and an operation type, which is TYPE_DO_NOTHING
 * until set; subclasses define isValid and run.
 */
package com.alipay.mobile.beehive.imagebase.base;

import android.content.Context;

/**
 * 基础的操作任务类
 */
public abstract class OperTask {

    public static final int TYPE_DO_NOTHING = 0;

    public static final int TYPE_HIDDEN_WATERMARK = 10;

    public Context mContext;

    public int operType = TYPE_DO_NOTHING;

    public OperTask(Context context) {
        this.mContext = context;
    }

    public abstract boolean isValid();

    public abstract void run();
}
