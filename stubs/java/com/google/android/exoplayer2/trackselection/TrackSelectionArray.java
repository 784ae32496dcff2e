/*
 * Stand-in for ExoPlayer's TrackSelectionArray (ExoPlayer 2, the audio player the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
