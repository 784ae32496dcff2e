/*
 * Wraps one server answer to the apply-e-card request: a result code, a count and a message, along
 * with a list of ApplyECardBody rows, all filled from JSON.
 */
package com.jalrodex.TQR.ridingcodelib.model.vo;

import com.jalrodex.TQR.ridingcodelib.model.body.ApplyECardBody;

import java.util.List;

/**
 * ApplyECard answer
 */

public class ApplyECardVo {

    /**
     * The string getters return "" for null, but getBody returns the list as stored, so it may be
     * null.
     */
    private String resultCode;
    /**
     * The count is text and reads as "" when unset, so parse it before use and do not rely on it
     * matching the body size.
     */
    private String resultCount;
    private String resultMsg;
    private List<ApplyECardBody> body;

    /**
     * Hands out the stored list itself, so a caller's changes to it show in this object.
     */
    public List<ApplyECardBody> getBody() {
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

    /**
     * The list is kept by reference, not copied.
     */
    public void setBody(List<ApplyECardBody> body) {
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
