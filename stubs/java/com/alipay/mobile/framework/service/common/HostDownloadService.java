/*
 * Stand-in for the mini-app host's download service (mPaaS's DownloadService implementation, not
 * served by Maven Central; the host is not rebuilt here). Each request is fetched over HTTP on a
 * background thread and written to the request's path; the request's callback is told of the start,
 * the progress, and then success or failure (with the HTTP status, 0 when no answer came).
 */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HostDownloadService implements DownloadService {
    @Override
    public void addDownload(DownloadRequest request) {
        Thread thread = new Thread(() -> download(request), "HostDownloadService");
        thread.setDaemon(true);
        thread.start();
    }

    private static void download(DownloadRequest request) {
        TransportCallback callback = request.getCallback();
        if (callback != null) callback.onPreExecute(request);
        int status = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            status = connection.getResponseCode();
            if (status / 100 != 2) throw new IOException("HTTP " + status);
            long length = connection.getContentLengthLong();
            File target = new File(request.getPath());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (callback != null && length > 0) callback.onProgressUpdate(request, done * 100.0 / length);
                }
            } finally {
                connection.disconnect();
            }
            if (callback != null) callback.onPostExecute(request, new Response());
        } catch (IOException | RuntimeException e) {
            if (callback != null) callback.onFailed(request, status, String.valueOf(e.getMessage()));
        }
    }
}
