/*
 * Adapts an ExoPlayer instance to the UC webview MediaPlayer interface for audio playback. UC
 * drives it through string commands passed to execute, which map onto ExoPlayer calls. ExoPlayer's
 * event callbacks come back as onMessage events for the UC listener: "onPrepared",
 * "onBufferingUpdate", "onCompletion", "onError" and "onSeekComplete". Loading starts as soon as
 * setDataSource prepares an HTTP progressive source, which is why prepareAsync does nothing. While
 * buffering, a Handler polls progress every 300 ms until it reaches 100. After "release", or if
 * the player could not be created, mPlayer is null and every command returns false.
 */
package com.alipay.mobile.nebulauc.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.Keep;

import com.alipay.mobile.nebula.util.H5Log;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.uc.webview.export.media.MediaPlayer;
import com.uc.webview.export.media.MediaPlayerListener;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ExoPlayerImpl implements MediaPlayer, Player.EventListener {
    private static final String TAG = "mPaaSExoAudioPlayer";

    private SimpleExoPlayer mPlayer;
    private Context mContext;
    private MediaPlayerListener mListener;
    /**
     * Handler() binds to the constructing thread's Looper, so construction needs a Looper thread,
     * and buffering polls run on it.
     */
    private Handler mHandler = new Handler();
    /**
     * This starts at -1 so the first reported state always counts as a change.
     */
    private int mLastState = -1;
    /**
     * This ensures "onPrepared" is sent at most once, even when the player returns to READY after
     * buffering or seeking.
     */
    private boolean mHasPrepared = false;
    private boolean mHasBufferFinished = false;
    /**
     * This is set only in onPrepared when a listener exists. While it is 0, seekTo ignores every
     * position.
     */
    private long mDuration;

    /**
     * If creation throws, mPlayer stays null, and execute then returns false for every command.
     */
    public ExoPlayerImpl(Context context) {
        try {
            this.mContext = context;
            mPlayer = ExoPlayerFactory.newSimpleInstance(this.mContext);
            mPlayer.addListener(this);
            H5Log.d(TAG, "createPlayer");
        } catch (Throwable e) {
            H5Log.e(TAG, e);
        }
    }

    @Override
    public void setListener(MediaPlayerListener listener) {
        H5Log.d(TAG, "setListener");
        mListener = listener;
    }

    @Override
    public Object execute(String command, int intArg1, int intArg2, Object objArg) {

        if (!"getCurrentPosition".equals(command))
            H5Log.d(TAG, "execute " + command + " " + intArg1 + " " + intArg2 + " " + objArg);

        int arg1 = intArg1;

        // Unknown commands fall through and return false. "getCurrentPosition" returns a Long
        // instead.
        Boolean succeed = false;
        if (mPlayer == null) {
            return succeed;
        }

        switch (command) {
            case "setVolume":
                // objArg must be a Float array; only its first value is used as the single player
                // volume.
                Float[] volumelu = (Float[]) objArg;
                float vol = volumelu[0];
                mPlayer.setVolume(vol);
                succeed = true;
                break;
            case "setDataSource":
                H5Log.d(TAG, "setDataSource");
                // This expects an Object[3]: [0] must not be a FileDescriptor, [1] must be a Uri,
                // and [2] is an optional header map. A non-array objArg is skipped but still
                // reports true.
                if (objArg instanceof Object[]) {
                    Object[] params = (Object[]) objArg;

                    if (params.length != 3) {
                        throw new RuntimeException("invalid data source");
                    }

                    if (params[0] instanceof FileDescriptor) {
                        throw new RuntimeException("ijk MediaPlayer doesn't support FileDescriptor");
                    }

                    if (!(params[1] instanceof Uri)) {
                        throw new RuntimeException("invalid params " + params[1]);
                    }

                    Uri dataUri = (Uri) params[1];
                    try {
                        String uri = dataUri.toString();

                        Map<String, String> headers = null;
                        if (params[2] instanceof Map) {
                            // A caller's map is used directly, so the Referer removals below
                            // change that map.
                            headers = (Map<String, String>) params[2];
                        } else {
                            headers = new HashMap<>();
                        }

                        headers.remove("Referer");
                        headers.remove("referer");

                        // Only User-Agent is passed on to the data source; the other headers are
                        // not sent.
                        String userAgent = (String) headers.get("User-Agent");
                        if (TextUtils.isEmpty(userAgent)) {
                            userAgent = "ucaudio";
                        }
                        // This uses 8000 ms connect and read timeouts, and true allows redirects
                        // between http and https.
                        DefaultHttpDataSourceFactory dataSource = new DefaultHttpDataSourceFactory(userAgent, 8000, 8000, true);

                        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSource).createMediaSource(dataUri);
                        // prepare starts loading at once. Any failure here is only logged, and
                        // execute still returns true.
                        mPlayer.prepare(mediaSource);
                    } catch (Throwable e) {
                        H5Log.e(TAG, "setDataSource", e);
                    }
                }
                succeed = true;
                break;
            case "setSurface":
                setSurface(null);
                succeed = true;
                break;
            case "prepareAsync":
                // auto prepare
                H5Log.d(TAG, "prepareAsync audio no need");
                succeed = true;
                break;
            case "start":
                H5Log.d(TAG, "start");
                // Playback begins as soon as the player reaches READY, or immediately if it is
                // already ready.
                mPlayer.setPlayWhenReady(true);
                succeed = true;
                break;
            case "pause":
                H5Log.d(TAG, "pause");
                mPlayer.setPlayWhenReady(false);
                succeed = true;
                break;
            case "getCurrentPosition":
                return mPlayer.getCurrentPosition();
            case "seekTo":
                // A seek runs only when 0 ≤ pos ≤ duration and duration > 0. Before "onPrepared",
                // mDuration is 0, so seekTo(500) is ignored but still returns true.
                if (arg1 >= 0 && (arg1 <= mDuration && mDuration > 0)) {
                    H5Log.d(TAG, "seekTo: " + arg1);
                    int pos = (int) arg1;
                    mPlayer.seekTo(pos);
                } else {
                    H5Log.d(TAG, "seekTo - invalid position: pos/duration " + arg1 + "/" + mDuration);
                }
                succeed = true;
                break;
            case "release":
                H5Log.d(TAG, "release");
                // The pending buffering poll is dropped before release. run also checks for a null
                // mPlayer in case a poll was already dequeued.
                mHandler.removeCallbacks(mBufferingCallback);
                mPlayer.release();
                mPlayer = null;
                succeed = true;
                break;
        }

        return succeed;
    }

    @Override
    public String toString() {
        return TAG;
    }

    private void setSurface(Surface surface) {

        H5Log.d(TAG, "audio setSurface not support");
    }

    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    public void onLoadingChanged(boolean isLoading) {

    }

    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        H5Log.d(TAG, "onPlayerStateChanged " + playWhenReady + " " + playbackState);
        // Only transitions are acted on; a repeated state such as READY→READY is ignored.
        if (mLastState != playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    // Removing before posting keeps at most one polling chain alive.
                    mHandler.removeCallbacks(mBufferingCallback);
                    mHandler.post(mBufferingCallback);
                    break;
                case Player.STATE_READY:
                    onPrepared(mPlayer);
                    break;
                case Player.STATE_ENDED:
                    onCompletion(mPlayer);
                    break;
            }
        }
        mLastState = playbackState;
    }

    public void onRepeatModeChanged(int repeatMode) {

    }

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * The ExoPlayer error type and renderer index become the what and extra arguments.
     */
    public void onPlayerError(ExoPlaybackException error) {
        this.onError(mPlayer, error.type, error.rendererIndex);
    }

    public void onPositionDiscontinuity(int reason) {

    }

    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    public void onSeekProcessed() {
        this.onSeekComplete(mPlayer);
    }

    public void onIsPlayingChanged(boolean isPlaying) {

    }

    private OnBufferingUpdate mBufferingCallback = new OnBufferingUpdate();

    /**
     * Reports the buffered percentage and reschedules itself every 300 ms until it reaches 100.
     */
    public class OnBufferingUpdate implements Runnable {
        private OnBufferingUpdate() {
        }

        @Override
        public void run() {
            if (mPlayer != null) {
                int percent = mPlayer.getBufferedPercentage();
                onBufferingUpdate(mPlayer, percent);

                if (percent < 100) {
                    // 300ms 回调一次
                    mHandler.postDelayed(this, 300);
                } else {
                    mHandler.removeCallbacks(this);
                }
            }
        }
    }

    public void onBufferingUpdate(ExoPlayer player, int percent) {
        // The flag is set before the listener check. So 100 is reported at most once, and not at
        // all if no listener exists when 100 is first seen.
        if (mHasBufferFinished) {
            return;
        } else if (percent == 100) {
            mHasBufferFinished = true;
        }

        if (mListener == null) {
            return;
        }

        H5Log.d(TAG, "onBufferingUpdate " + percent);
        mListener.onMessage("onBufferingUpdate", percent, 0, null);
    }

    public void onCompletion(ExoPlayer player) {
        if (mListener == null) {
            return;
        }

        H5Log.d(TAG, "onCompletion ");
        mListener.onMessage("onCompletion", 0, 0, null);
    }

    public boolean onError(ExoPlayer player, int what, int extra) {
        if (mListener == null) {
            return false;
        }

        H5Log.d(TAG, "onError  " + what + " " + extra);
        mListener.onMessage("onError", what, extra, null);
        return true;
    }

    public void onPrepared(ExoPlayer player) {
        if (mHasPrepared) {
            return;
        }

        // The flag is set even with no listener. If none is attached at the first READY,
        // "onPrepared" is never sent and mDuration stays 0.
        mHasPrepared = true;

        if (mListener == null) {
            return;
        }

        mDuration = player.getDuration();
        H5Log.d(TAG, "onPrepared: " + mDuration);
        // The long duration in milliseconds is clamped below at Integer.MIN_VALUE before
        // narrowing. An unknown duration (ExoPlayer's large negative TIME_UNSET) becomes
        // Integer.MIN_VALUE, and 185000 passes unchanged.
        mListener.onMessage("onPrepared", (int) Math.max(mDuration, Integer.MIN_VALUE), 0, null);
    }

    public void onSeekComplete(ExoPlayer player) {
        if (mListener == null) {
            return;
        }

        H5Log.d(TAG, "onSeekComplete");
        mListener.onMessage("onSeekComplete", 0, 0, null);
    }
}
