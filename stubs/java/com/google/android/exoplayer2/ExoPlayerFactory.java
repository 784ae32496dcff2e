/*
 * Stand-in for ExoPlayer's ExoPlayerFactory (ExoPlayer 2, the audio player the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        // The context is ignored, and the player returned decodes nothing.
        return new SimpleExoPlayer();
    }
}
