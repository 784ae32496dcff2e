/*
 * Wraps a balance detail query result: code, count and message as text plus a list of
 * BalanceDetailBody rows. The three string getters report null as an empty string.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.BalanceDetailBody;

import java.util.List;

/**
 * 余额明细
 */

public class BalanceDetailVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<BalanceDetailBody> body;

    /**
     * Unlike those getters, this one passes null through and hands back the same list instance, so
     * edits made through it change this object.
     */
    public List<BalanceDetailBody> getBody() {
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

    public void setBody(List<BalanceDetailBody> body) {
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
