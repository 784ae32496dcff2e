/*
 * Stand-in for ExoPlayer's MediaSource (ExoPlayer 2, the audio player the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
