/*
 * Wraps the result of a code-user registration call: a code, count and message as text plus a list
 * of RegisterCodeUserBody entries. The string getters return an empty string for null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.RegisterCodeUserBody;

import java.util.List;

/**
 * 二维码用户注册返回结果
 */

public class RegisterCodeUserVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<RegisterCodeUserBody> body;

    /**
     * Returns null when no body was set; a caller reading the first entry must check both null and
     * emptiness before calling get(0).
     */
    public List<RegisterCodeUserBody> getBody() {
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

    public void setBody(List<RegisterCodeUserBody> body) {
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
