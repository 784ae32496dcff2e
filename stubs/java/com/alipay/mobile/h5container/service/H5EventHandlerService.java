/*
 * Stand-in for mPaaS Nebula's H5EventHandlerService (the mini-app host's service, not served by
 * Maven Central; the host is not rebuilt here). Only the member this project calls.
 */
package com.alipay.mobile.h5container.service;

public interface H5EventHandlerService {
    /** A proxy to the given service in the host's main process; null when there is none. */
    <T> T getIpcProxy(Class<T> serviceClass);
}
