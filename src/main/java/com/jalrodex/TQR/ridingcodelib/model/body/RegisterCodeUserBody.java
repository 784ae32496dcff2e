/*
 * Holds one answer row as three text fields whose getters turn null into "", so an absent field
 * reads like an empty one; the setters keep null.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

/** Body row of a ride-code / account server answer. */
public class RegisterCodeUserBody {
    private String codeUserId;
    private String serverTime;
    private String signature;

    public String getCodeUserId() {
        return codeUserId == null ? "" : codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public String getServerTime() {
        return serverTime == null ? "" : serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
