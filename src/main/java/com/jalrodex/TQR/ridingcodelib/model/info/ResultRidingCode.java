/*
 * Holds what riseRidingCode returns: a result code, a message and the code text, each read as ""
 * when unset. RidingCode presets the message and code text to "" and, on the generation path,
 * replaces the whole object with the service's result.
 */
package com.jalrodex.TQR.ridingcodelib.model.info;

/** Body row of a ride-code / account server answer. */
public class ResultRidingCode {
    private String resultCode;
    private String resultMsg;
    private String ridingCode;

    public String getResultCode() {
        return resultCode == null ? "" : resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg == null ? "" : resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getRidingCode() {
        return ridingCode == null ? "" : ridingCode;
    }

    public void setRidingCode(String ridingCode) {
        this.ridingCode = ridingCode;
    }
}
