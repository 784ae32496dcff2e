/*
 * Stand-in for SecurityGuard's SecException (Alibaba SecurityGuard, the device-bound security component the mini-app host ships; not served and its native library cannot load here).
 */
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
