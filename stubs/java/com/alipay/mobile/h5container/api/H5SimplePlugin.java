/*
 * Stand-in for mPaaS Nebula's H5SimplePlugin (the mini-app host's H5 container, not served by
 * Maven Central; the host is not rebuilt here): an H5Plugin that by default takes no event.
 */
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin implements H5Plugin {
    @Override
    public void onPrepare(H5EventFilter filter) {
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public void onRelease() {
    }
}
