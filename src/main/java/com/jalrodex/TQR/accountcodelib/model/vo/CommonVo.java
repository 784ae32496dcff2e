/*
 * Result holder whose body is a plain list of strings instead of typed records. The code, count
 * and message getters return an empty string for null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import java.util.List;

/**
 * 通用请求结果
 */

public class CommonVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<String> body;

    /**
     * Returns null when no body was set, and the stored list instance itself otherwise, so callers
     * should check for null first.
     */
    public List<String> getBody() {
        return body;
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultCount() {
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setBody(List<String> body) {
        this.body = body;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
