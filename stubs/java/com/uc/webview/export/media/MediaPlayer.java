/*
 * Stand-in for the UC web view's media player contract (the UC web view core of the mini-app host (mPaaS), not served by Maven Central): the web view
 * drives a player by named actions and hears back through its listener.
 */
package com.uc.webview.export.media;

public interface MediaPlayer {
    Object execute(String action, int arg1, int arg2, Object data);

    void setListener(MediaPlayerListener listener);
}
