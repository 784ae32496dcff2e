/*
 * Stand-in for mPaaS Nebula's H5InputStream (the mini-app host's web resource stream, not served
 * by Maven Central; the host is not rebuilt here). Written from its subclass in this project: it
 * reads from realStream, which the subclass opens, and falls back to getFallbackStream() when that
 * is null. Closing it closes the stream and the connection.
 */
package com.alipay.mobile.nebulacore.web;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class H5InputStream extends InputStream {
    /** Told when the stream opened, failed to open, or was closed. */
    public interface H5InputListener {
        void onInputOpen(H5InputStream stream);

        void onInputException();

        void onInputClose(H5InputStream stream);
    }

    protected final String url;
    protected final H5InputListener listener;
    protected InputStream realStream;
    protected HttpURLConnection connection;
    protected int statusCode;
    /** Whether the host's own network library fetches the content; it does not exist here. */
    protected boolean useNetSdk;

    public H5InputStream(String url, H5InputListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public abstract InputStream getFallbackStream();

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    private InputStream stream() throws IOException {
        if (realStream == null) {
            realStream = getFallbackStream();
        }
        if (realStream == null) {
            throw new IOException("no content for " + url);
        }
        return realStream;
    }

    @Override
    public int read() throws IOException {
        return stream().read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return stream().read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return realStream == null ? 0 : realStream.available();
    }

    @Override
    public void close() throws IOException {
        try {
            if (realStream != null) {
                realStream.close();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (listener != null) {
                listener.onInputClose(this);
            }
        }
    }
}
