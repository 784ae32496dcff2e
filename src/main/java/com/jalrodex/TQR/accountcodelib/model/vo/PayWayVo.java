/*
 * Wraps a list of PayWayBody entries alongside a result code, count and message kept as text. The
 * string getters map null to an empty string so they can be shown directly.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;

import java.util.List;

/**
 * 用户可用的支付方式
 */

public class PayWayVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<PayWayBody> body;

    /**
     * The list getter is the exception to that rule: it can return null and returns the same list
     * that was set.
     */
    public List<PayWayBody> getBody() {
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

    public void setBody(List<PayWayBody> body) {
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
