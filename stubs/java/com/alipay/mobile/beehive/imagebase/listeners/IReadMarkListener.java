/*
 * Stand-in for mPaaS beehive's IReadMarkListener (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here). No code in this project implements it; these are the
 * answers the stand-in's HiddenMarkReadTask gives.
 */
package com.alipay.mobile.beehive.imagebase.listeners;

public interface IReadMarkListener {
    void onReadMarkSuccess(byte[] token);

    void onReadMarkFailed(int code, String message);
}
