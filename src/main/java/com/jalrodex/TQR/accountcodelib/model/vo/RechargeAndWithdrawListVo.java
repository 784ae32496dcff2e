/*
 * Wraps a recharge and withdrawal list result: three text fields for code, count and message plus
 * RechargeAndWithdrawBody rows. Each string getter substitutes an empty string for null.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.RechargeAndWithdrawBody;

import java.util.List;

/**
 * 充值与提现明细列表
 */

public class RechargeAndWithdrawListVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<RechargeAndWithdrawBody> body;

    /**
     * The body is returned as stored, null included, and is the same instance passed to setBody,
     * so changes through either reference are shared.
     */
    public List<RechargeAndWithdrawBody> getBody() {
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

    public void setBody(List<RechargeAndWithdrawBody> body) {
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
