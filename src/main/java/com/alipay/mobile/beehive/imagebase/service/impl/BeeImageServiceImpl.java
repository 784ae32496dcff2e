/*
 * Image service that turns hidden-watermark add and read requests into tasks and hands them to a
 * single OperPipeLine it owns. The pipeline exists only between onCreate and onDestroy. A request
 * arriving outside that window still builds its task, but the task is never submitted.
 */
package com.alipay.mobile.beehive.imagebase.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.beehive.imagebase.base.OperPipeLine;
import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;
import com.alipay.mobile.beehive.imagebase.service.BeeImageService;
import com.alipay.mobile.beehive.imagebase.task.HiddenMarkAddTask;
import com.alipay.mobile.beehive.imagebase.task.HiddenMarkReadTask;
import com.alipay.mobile.beehive.imagebase.utils.LogUtils;

public class BeeImageServiceImpl extends BeeImageService {

    private final static String TAG = "BeeImageServiceImpl";

    /**
     * Created in onCreate and set back to null in onDestroy. Null means the service is not
     * running, and both request methods check it before submitting.
     */
    private OperPipeLine mOperPipeline;

    @Override
    public void addHiddenMark(Context context, Bitmap bitmap, byte[] token, byte[] config, IAddMarkListener addMarkListener,
                              Bundle params) {
        HiddenMarkAddTask hiddenMarkMarkAddTask = new HiddenMarkAddTask(context, bitmap, addMarkListener);
        // Config and token are set before the task is submitted, so the task carries every input
        // by the time the pipeline receives it.
        hiddenMarkMarkAddTask.setConfig(config);
        hiddenMarkMarkAddTask.setToken(token);
        if (mOperPipeline != null) {
            mOperPipeline.submit(hiddenMarkMarkAddTask);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        LogUtils.d(TAG, "onCreate");
        // Because of the null check, a repeated onCreate keeps the existing pipeline instead of
        // replacing it.
        if (mOperPipeline == null) {
            mOperPipeline = new OperPipeLine();
        }
    }

    @Override
    public void onDestroy(Bundle bundle) {
        LogUtils.d(TAG, "onDestroy");
        if (mOperPipeline != null) {
            // quit is called before the reference is dropped, and a later onCreate then builds a
            // fresh pipeline.
            mOperPipeline.quit();
            mOperPipeline = null;
        }
    }

    @Override
    public void readHiddenMark(Context context, Bitmap bitmap, byte[] config, IReadMarkListener readMarkListener,
                               Bundle params) {
        HiddenMarkReadTask readMarkTask = new HiddenMarkReadTask(context, bitmap, readMarkListener);
        readMarkTask.setConfig(config);
        if (mOperPipeline != null) {
            mOperPipeline.submit(readMarkTask);
        }
    }
}
