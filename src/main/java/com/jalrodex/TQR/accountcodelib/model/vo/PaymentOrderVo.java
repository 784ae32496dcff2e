/*
 * Wraps a payment-code receipt query: result code, count and message as text plus a list of
 * PaymentOrderBody rows, a different type from PaymentOrderInfo. The string getters report null as
 * an empty string.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.PaymentOrderBody;

import java.util.List;

/**
 * 收款码收款返回信息
 */

public class PaymentOrderVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<PaymentOrderBody> body;

    public List<PaymentOrderBody> getBody() {
        return body;
    }

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    /**
     * resultCount is only text set by the caller; it is never derived from the body list, so the
     * list may be null or of another length.
     */
    public String getResultCount() {
        return resultCount == null ? "" : resultCount;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setBody(List<PaymentOrderBody> body) {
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
