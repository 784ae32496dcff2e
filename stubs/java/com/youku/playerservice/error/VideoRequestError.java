/*
 * Stand-in for Youku's VideoRequestError (the Youku player service the mini-app host ships; not served by Maven Central here and no decoder device).
 */
package com.youku.playerservice.error;

public class VideoRequestError {
    private final int errorCode;
    private final String codeMsg;

    public VideoRequestError(int errorCode, String codeMsg) {
        this.errorCode = errorCode;
        this.codeMsg = codeMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCodeMsg() {
        return codeMsg;
    }
}
