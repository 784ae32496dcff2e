/*
 * Opens a fallback HTTP stream for a page resource while the object is being built, and on failure
 * retries once against a mirror base taken from the app's configuration. getRetryUrl turns the
 * app's downloadRetryUrl into a base URL, then appends the original request path; the result is
 * stored in retryUrl before the first open. openFallbackStream reads through the network SDK
 * provider when useNetSdk is set and that provider exists, and otherwise through
 * HttpURLConnection. It reports to the inherited listener either an opened stream or, after the
 * last attempt fails, an exception.
 */
package com.alipay.mobile.nebulacore.web;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.monitor.traffic.AOPHelper;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5FallbackStreamProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class H5FallbackRetryInputStream extends H5InputStream {
    public static final String TAG = "H5InputStream";
    /**
     * Null when the app has no usable retry base; it is read by openFallbackStream's error path.
     */
    private String retryUrl;

    public H5FallbackRetryInputStream(String url, String appId, H5InputStream.H5InputListener inputListener) {
        super(url, inputListener);
        // retryUrl must be assigned first because the first open's catch block reads it to decide
        // whether to retry.
        this.retryUrl = getRetryUrl(appId, url);
        this.realStream = this.openFallbackStream(this.url, true);
    }

    private static String getRetryUrl(String appId, String requestUrl) {
        String newDownloadUrl = null;
        if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(appId)) {
            H5AppProvider h5AppProvider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
            String retryUrl = null;
            if (h5AppProvider != null) {
                AppInfo appInfo = h5AppProvider.getAppInfo(appId);
                if (appInfo != null) {
                    retryUrl = appInfo.downloadRetryUrl;
                }
            }
            H5Log.d("H5InputStream", "download failed, retry download url:" + retryUrl + " " + appId);
            if (TextUtils.isEmpty(retryUrl)) {
                return null;
            } else {
                try {
                    // A value that is not a JSON array makes parseArray throw, so the raw string
                    // is kept and used as the base. An empty array yields null.
                    JSONArray array = JSON.parseArray(retryUrl);
                    if (array.size() > 0) {
                        retryUrl = array.getString(0);
                    } else {
                        retryUrl = null;
                    }
                } catch (Throwable e) {
                    H5Log.d(TAG, "retry url not json");
                }
                H5Log.d(TAG, "download failed, retry download url:" + retryUrl);
                if (TextUtils.isEmpty(retryUrl)) {
                    return null;
                } else if (!retryUrl.startsWith("http")) {
                    return null;
                } else {
                    boolean needEnd = retryUrl.endsWith("/");
                    Uri uri = Uri.parse(requestUrl);
                    if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                        String path = uri.getPath();
                        if (needEnd) {
                            retryUrl = retryUrl.substring(0, retryUrl.length() - 1);
                        }
                        newDownloadUrl = retryUrl + path;
                        H5Log.d(TAG, "getRetryUrl: newDownloadUrl=" + newDownloadUrl + " " + path);
                    }
                    return newDownloadUrl;
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public final InputStream getFallbackStream() {
        return null;
    }

    /**
     * hasRetry allows exactly one retry. The retry call passes false, so a second failure reports
     * onInputException instead of recursing again. This returns null when every attempt fails.
     */
    private InputStream openFallbackStream(String url, boolean hasRetry) {
        InputStream inputStream = null;
        try {
            H5FallbackStreamProvider h5FallbackStreamProvider = (H5FallbackStreamProvider) H5Utils.getProvider(H5FallbackStreamProvider.class.getName());
            if (useNetSdk && h5FallbackStreamProvider != null) {
                H5Log.d(TAG, "useNetsdk get fallback content");
                InputStream in = h5FallbackStreamProvider.getFallbackInputStream(url);
                inputStream = new BufferedInputStream(in);
            } else {
                H5Log.d(TAG, "useUrlConnection get fallback content");
                // connection and statusCode are inherited fields. getResponseCode blocks until the
                // response headers arrive.
                connection = (HttpURLConnection) new URL(url).openConnection();
                statusCode = connection.getResponseCode();
                H5Log.d(TAG, "statusCode " + statusCode);
                inputStream = new BufferedInputStream(AOPHelper.getInputStream(connection));
            }
            // On a successful retry this notification comes from the nested call, so the listener
            // hears onInputOpen once.
            if (listener != null) {
                listener.onInputOpen(this);
            }
        } catch (Exception e) {
            H5Log.e(TAG, url + " failed to init stream ", e);
            H5LogUtil.logNebulaTech(H5LogData.seedId("H5_FallbackException").param4().add("走fallback请求失败," + url + " failed to init stream " + e, null));
            // The exception is reported only when no retry is made; the retry call reports its own
            // outcome.
            if (hasRetry && !TextUtils.isEmpty(this.retryUrl)) {
                H5Log.d(TAG, "retry new Url: " + this.retryUrl);
                inputStream = this.openFallbackStream(this.retryUrl, false);
            } else if (listener != null) {
                listener.onInputException();
            }
        }
        return inputStream;
    }
}
