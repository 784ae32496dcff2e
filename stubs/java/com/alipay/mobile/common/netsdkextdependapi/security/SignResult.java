/*
 * Stand-in for mPaaS network SDK's SignResult (request signing of the mini-app host's network
 * library, not served by Maven Central; the host is not rebuilt here). The members this project uses.
 */
package com.alipay.mobile.common.netsdkextdependapi.security;

public class SignResult {
    public int signType;
    public String sign;
    private boolean success;
    private String errorCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
