/*
 * Stand-in for mPaaS Nebula's H5IpcServer (the mini-app host's cross-process service, not served
 * by Maven Central; the host is not rebuilt here). Only the members this project calls.
 */
package com.alipay.mobile.nebula.process;

public interface H5IpcServer {
    String decodeToPath(String localId);

    String encodeToLocalId(String path);
}
