/*
 * Stand-in for mPaaS Nebula's H5FallbackStreamProvider (the mini-app host's network fetch, not
 * served by Maven Central; the host is not rebuilt here). Only the member this project calls.
 */
package com.alipay.mobile.nebula.provider;

import java.io.InputStream;

public interface H5FallbackStreamProvider {
    InputStream getFallbackInputStream(String url);
}
