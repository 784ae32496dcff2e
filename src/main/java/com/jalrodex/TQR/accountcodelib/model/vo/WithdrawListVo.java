/*
 * Wraps a withdrawal list result: three text fields for code, count and message plus WithdrawBody
 * rows. The string getters return an empty string in place of null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.WithdrawBody;

import java.util.List;

/**
 * 提现明细列表
 */

public class WithdrawListVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<WithdrawBody> body;

    /**
     * Hands back the stored list itself, possibly null, so callers must null-check and should not
     * rely on resultCount for its size.
     */
    public List<WithdrawBody> getBody() {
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

    public void setBody(List<WithdrawBody> body) {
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
