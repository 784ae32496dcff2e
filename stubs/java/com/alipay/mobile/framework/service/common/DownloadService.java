/*
 * Stand-in for mPaaS's DownloadService (the mini-app host's download service, not served by Maven
 * Central; the host is not rebuilt here). Only the member this project calls.
 */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.transport.download.DownloadRequest;

public interface DownloadService {
    void addDownload(DownloadRequest request);
}
