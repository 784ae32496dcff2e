/*
 * Generic form of the result wrappers here: code, count and message as text plus a list of any
 * element type T chosen by the caller. The string getters map null to an empty string.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import java.util.List;

/**
 * 通用返回结果
 */

public class UniversalVo<T> {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<T> body;

    /**
     * The list comes back as stored, null included; T is erased at runtime, so nothing here checks
     * element types.
     */
    public List<T> getBody() {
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

    public void setBody(List<T> body) {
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
