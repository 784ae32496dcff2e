/*
 * Wraps a recharge result: result code, count and message as text plus a list of
 * WeiXinRechargeBody entries. Each string getter replaces null with an empty string.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.WeiXinRechargeBody;

import java.util.List;

/**
 * 微信充值返回结果
 */

public class WeiXinRechargeVo {

    private String resultCode;
    private String resultCount;
    private String resultMsg;
    private List<WeiXinRechargeBody> body;

    /**
     * Returns the list exactly as set, which may be null; the count field is stored independently
     * and does not guarantee any entries are present.
     */
    public List<WeiXinRechargeBody> getBody() {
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

    public void setBody(List<WeiXinRechargeBody> body) {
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
