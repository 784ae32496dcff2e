/*
 * Stand-in for mPaaS transport's TransportCallback (the mini-app host's network library, not
 * served by Maven Central; the host is not rebuilt here): the stages of one request.
 */
package com.alipay.mobile.common.transport;

public interface TransportCallback {
    void onPreExecute(Request request);

    void onPostExecute(Request request, Response response);

    void onProgressUpdate(Request request, double percentageComplete);

    void onCancelled(Request request);

    void onFailed(Request request, int httpStatus, String info);
}
