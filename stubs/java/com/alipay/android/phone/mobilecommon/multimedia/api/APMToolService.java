/*
 * Stand-in for mPaaS multimedia's APMToolService (part of the mini-app host, not served by Maven
 * Central; the host is not rebuilt here). Only the members this project calls.
 */
package com.alipay.android.phone.mobilecommon.multimedia.api;

public interface APMToolService {
    String decodeToPath(String localId);

    String encodeToLocalId(String path);
}
