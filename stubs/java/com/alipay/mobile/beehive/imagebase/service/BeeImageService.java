/*
 * Stand-in for mPaaS beehive's BeeImageService (an image service of the mini-app host, not served
 * by Maven Central; the host is not rebuilt here): what the host asks of the image service that
 * this project's BeeImageServiceImpl provides.
 */
package com.alipay.mobile.beehive.imagebase.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alipay.mobile.beehive.imagebase.listeners.IAddMarkListener;
import com.alipay.mobile.beehive.imagebase.listeners.IReadMarkListener;

public abstract class BeeImageService {
    public abstract void onCreate(Bundle bundle);

    public abstract void onDestroy(Bundle bundle);

    /** Hides the token in a copy of the bitmap; the listener gets the marked copy. */
    public abstract void addHiddenMark(Context context, Bitmap bitmap, byte[] token, byte[] config,
                                       IAddMarkListener listener, Bundle params);

    /** Reads a hidden token back from a bitmap; the listener gets the token. */
    public abstract void readHiddenMark(Context context, Bitmap bitmap, byte[] config,
                                        IReadMarkListener listener, Bundle params);
}
