/*
 * Carries the outcome of updateCardIssuerSignBodyDataWithCustomContent: a result code and message,
 * the body data for the issuer to sign, and the parameter data. The object is a plain holder, so
 * callers decide success by comparing getResultCode with "00000" and then read the two sign texts.
 */
package com.jalrodex.TQR.ridingcodelib.model.info;

/**
 * 返回结果明细
 */

public class ResultDataInfo {

    /**
     * Every getter returns "" instead of null, so an absent result code reads the same as an empty
     * one. Setters keep the raw value.
     */
    private String resultCode;
    private String resultMsg;
    /**
     * The sign data fields hold text only; nothing here checks or computes them.
     */
    private String signBodyData;
    private String signParamData;

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public String getSignBodyData() {
        return signBodyData == null ? "" : signBodyData;
    }

    public String getSignParamData() {
        return signParamData == null ? "" : signParamData;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSignBodyData(String signBodyData) {
        this.signBodyData = signBodyData;
    }

    public void setSignParamData(String signParamData) {
        this.signParamData = signParamData;
    }
}
