/*
 * Stand-in for IjkPlayer's IMediaPlayer (the Ijk media player, a native decoder the mini-app host ships; not served by Maven Central and no device here): the player contract and its listeners.
 */
package tv.danmaku.ijk.media.player;

/**
 * Declares only getDuration; the real interface also declares playback, source and listener-setter
 * methods.
 */
public interface IMediaPlayer {
    long getDuration();

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
