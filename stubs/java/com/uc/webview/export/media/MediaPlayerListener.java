/*
 * Stand-in for the UC web view's media player listener (the UC web view core of the mini-app host (mPaaS), not served by Maven Central): a player reports
 * its events to the web view as named messages.
 */
package com.uc.webview.export.media;

public interface MediaPlayerListener {
    void onMessage(String message, int arg1, int arg2, Object data);
}
