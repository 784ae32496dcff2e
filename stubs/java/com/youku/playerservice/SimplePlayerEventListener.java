/*
 * Stand-in for Youku's SimplePlayerEventListener (the Youku player service the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.youku.playerservice;

import android.media.MediaPlayer;

import com.youku.playerservice.error.VideoRequestError;

/** A player event listener whose every event does nothing until overridden. */
public class SimplePlayerEventListener {
    public void onPreparing() {}
    public void onPrepared(MediaPlayer mp) {}
    public void onBufferingUpdate(MediaPlayer mp, int percent) {}
    public void onStartLoading() {}
    public void onEndLoading(Object obj) {}
    public void onSeekComplete(MediaPlayer mp) {}
    public void onCompletion(MediaPlayer mp) {}
    public boolean onError(MediaPlayer mp, int what, int extra) { return false; }
    public void onGetVideoInfoFailed(VideoRequestError error) {}
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {}
    public void onCurrentPositionUpdate(int pos, int buffer) {}
}
