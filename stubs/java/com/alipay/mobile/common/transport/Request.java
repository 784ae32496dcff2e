/*
 * Stand-in for mPaaS transport's Request (the mini-app host's network library, not served by
 * Maven Central; the host is not rebuilt here): a request with its address and callback.
 */
package com.alipay.mobile.common.transport;

public class Request {
    private final String url;
    private TransportCallback transportCallback;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTransportCallback(TransportCallback callback) {
        this.transportCallback = callback;
    }

    public TransportCallback getCallback() {
        return transportCallback;
    }
}
