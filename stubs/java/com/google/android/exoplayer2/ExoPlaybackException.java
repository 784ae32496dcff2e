/*
 * Stand-in for ExoPlayer's ExoPlaybackException (ExoPlayer 2, the audio player the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public final int type;
    public final int rendererIndex;

    /**
     * This constructor is public; ExoPlayer builds these through static factories such as
     * createForSource.
     */
    public ExoPlaybackException(int type, int rendererIndex, String message) {
        super(message);
        this.type = type;
        this.rendererIndex = rendererIndex;
    }
}
