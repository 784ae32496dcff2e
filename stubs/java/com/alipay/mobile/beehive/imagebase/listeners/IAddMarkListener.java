/*
 * Stand-in for mPaaS beehive's IAddMarkListener (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here). No code in this project implements it; these are the
 * answers the stand-in's HiddenMarkAddTask gives.
 */
package com.alipay.mobile.beehive.imagebase.listeners;

import android.graphics.Bitmap;

public interface IAddMarkListener {
    void onAddMarkSuccess(Bitmap marked);

    void onAddMarkFailed(int code, String message);
}
