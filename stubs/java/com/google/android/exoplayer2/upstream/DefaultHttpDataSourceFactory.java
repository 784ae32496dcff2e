/*
 * Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (ExoPlayer 2, the audio player the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.google.android.exoplayer2.upstream;

/** How media is fetched over HTTP: the user agent, timeouts and cross-protocol redirects. */
public final class DefaultHttpDataSourceFactory {
    public final String userAgent;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final boolean allowCrossProtocolRedirects;

    /**
     * This only keeps the settings; ExoPlayer's class is an HttpDataSource.Factory that opens
     * connections.
     */
    public DefaultHttpDataSourceFactory(String userAgent, int connectTimeoutMillis, int readTimeoutMillis,
                                        boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }
}
