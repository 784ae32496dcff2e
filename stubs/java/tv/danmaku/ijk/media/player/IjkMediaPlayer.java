/*
 * Stand-in for IjkPlayer's IjkMediaPlayer (the Ijk media player, a native decoder the mini-app host ships; not served by Maven Central and no device here). Plain: it decodes nothing. It keeps its data
 * source, options, volume and position; prepareAsync with a source reports prepared (duration
 * unknown, 0), without one an error; seekTo reports the seek done.
 */
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Long> options = new HashMap<>();
    private OnBufferingUpdateListener bufferingListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private String dataSource;
    private Surface surface;
    private long position;
    private boolean playing;
    private boolean released;

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { bufferingListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekCompleteListener = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { videoSizeListener = l; }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Headers are ignored; the real player sends them with the request.
     */
    public void setDataSource(String url, Map<String, String> headers) {
        this.dataSource = url;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Both volumes are ignored, unlike the real player.
     */
    public void setVolume(float left, float right) {
    }

    /**
     * Listeners run before this returns; the real player reports preparation asynchronously.
     */
    public void prepareAsync() {
        if (dataSource == null) {
            if (errorListener != null) errorListener.onError(this, 1, 0);
        } else if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    public void start() { playing = true; }

    public void pause() { playing = false; }

    public boolean isPlaying() { return playing; }

    /**
     * Stays at the last seek even while playing, unlike the real player.
     */
    public long getCurrentPosition() { return position; }

    public void seekTo(long msec) {
        position = msec;
        if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(this);
    }

    @Override
    public long getDuration() { return 0; }

    public void release() {
        released = true;
        playing = false;
        surface = null;
    }
}
