/*
 * Stand-in for Youku's BasePlayerImpl (the Youku player service the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.youku.playerservice;

import android.content.Context;
import android.view.Surface;

import com.youku.playerservice.error.VideoRequestError;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain: it decodes nothing. playVideo reports preparing, then prepared when the video has an
 * address to play directly (duration unknown, 0), else that its information could not be had;
 * seekTo reports the seek done.
 */
public class BasePlayerImpl {
    private final PlayerConfig config;
    private final List<SimplePlayerEventListener> listeners = new ArrayList<>();
    private PlayVideoInfo videoInfo = new PlayVideoInfo();
    private int position;
    private boolean playing;
    private boolean enableLocalStorage;

    public BasePlayerImpl(Context context, PlayerConfig config) {
        this.config = config;
    }

    public void setEnableLocalStorage(boolean enable) { enableLocalStorage = enable; }

    public void addPlayEventListener(SimplePlayerEventListener listener) { listeners.add(listener); }

    public void setPlayerSurface(Surface surface, Object holder, boolean replace) {}

    public void setVolume(float volume) {}

    public void playVideo(PlayVideoInfo info) {
        videoInfo = info != null ? info : new PlayVideoInfo();
        for (SimplePlayerEventListener l : new ArrayList<>(listeners)) l.onPreparing();
        if (videoInfo.isPlayDirectly() && videoInfo.getUrl() != null) {
            playing = true;
            for (SimplePlayerEventListener l : new ArrayList<>(listeners)) l.onPrepared(null);
        } else {
            VideoRequestError error = new VideoRequestError(-1, "no video information");
            for (SimplePlayerEventListener l : new ArrayList<>(listeners)) l.onGetVideoInfoFailed(error);
        }
    }

    public PlayVideoInfo getVideoInfo() { return videoInfo; }

    public void start() { playing = true; }

    public void pause() { playing = false; }

    public void stop() { playing = false; }

    public boolean isPlaying() { return playing; }

    public int getCurrentPosition() { return position; }

    public int getDuration() { return videoInfo.getDuration(); }

    public void seekTo(int msec) {
        position = msec;
        for (SimplePlayerEventListener l : new ArrayList<>(listeners)) l.onSeekComplete(null);
    }

    public void release() { playing = false; }

    public void destroy() { listeners.clear(); }
}
