/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer 2, the audio player the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain: it decodes nothing. prepare goes buffering then ready (duration unknown, 0), or reports
 * a source error when there is no source; seekTo reports the seek processed.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaSource source;
    private boolean playWhenReady;
    private long position;
    private float volume = 1f;

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
        if (mediaSource == null) {
            ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, -1, "no source");
            for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerError(error);
            return;
        }
        // Listeners hear both states before prepare returns; ExoPlayer reports state changes
        // later, on the application thread.
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, STATE_BUFFERING);
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, STATE_READY);
    }

    public MediaSource getMediaSource() {
        return source;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onSeekProcessed();
    }

    public int getBufferedPercentage() {
        return source == null ? 0 : 100;
    }

    @Override
    public long getDuration() {
        // This is always 0; ExoPlayer returns C.TIME_UNSET while the duration is unknown.
        return 0;
    }

    public void release() {
        listeners.clear();
        source = null;
    }
}
