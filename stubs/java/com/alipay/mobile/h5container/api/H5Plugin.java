/*
 * Stand-in for mPaaS Nebula's H5Plugin interface (the mini-app host's H5 container, not served by
 * Maven Central; the host is not rebuilt here): what the host calls on a bridge plugin.
 */
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    /** Tells the plugin which actions to send it, before the first event. */
    void onPrepare(H5EventFilter filter);

    /** Lets the plugin take an event before it is handled; true stops it there. */
    boolean interceptEvent(H5Event event, H5BridgeContext context);

    /** Handles an event; true when the plugin handled it. */
    boolean handleEvent(H5Event event, H5BridgeContext context);

    /** Called when the page or scope the plugin belongs to goes away. */
    void onRelease();
}
