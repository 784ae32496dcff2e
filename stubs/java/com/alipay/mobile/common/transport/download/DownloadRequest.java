/*
 * Stand-in for mPaaS transport's DownloadRequest (the mini-app host's network library, not served
 * by Maven Central; the host is not rebuilt here): a download to a local path.
 */
package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.Request;

public class DownloadRequest extends Request {
    private String path;

    public DownloadRequest(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
