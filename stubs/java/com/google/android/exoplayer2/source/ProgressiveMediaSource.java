/*
 * Stand-in for ExoPlayer's ProgressiveMediaSource (ExoPlayer 2, the audio player the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/** A media file read from start to end, from its address. */
public final class ProgressiveMediaSource implements MediaSource {
    public final Uri uri;
    public final DefaultHttpDataSourceFactory dataSourceFactory;

    ProgressiveMediaSource(DefaultHttpDataSourceFactory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    public static final class Factory {
        private final DefaultHttpDataSourceFactory dataSourceFactory;

        /**
         * This only takes a DefaultHttpDataSourceFactory; ExoPlayer's Factory accepts any
         * DataSource.Factory.
         */
        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(dataSourceFactory, uri);
        }
    }
}
