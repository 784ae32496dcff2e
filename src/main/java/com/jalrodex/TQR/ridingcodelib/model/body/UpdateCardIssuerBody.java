/*
 * Holds one answer row with five text fields, among them the signed data and an effective count.
 * Every getter turns null into "", so an absent field reads like an empty one, while the setters
 * keep null.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

/** Body row of a ride-code / account server answer. */
public class UpdateCardIssuerBody {
    private String codeUserId;
    private String signData;
    private String serverTime;
    /**
     * Text, not a number: it reads "" when absent, which Integer.parseInt would reject with
     * NumberFormatException.
     */
    private String signEffectiveCount;
    private String signature;

    public String getCodeUserId() {
        return codeUserId == null ? "" : codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    public String getSignData() {
        return signData == null ? "" : signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getServerTime() {
        return serverTime == null ? "" : serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSignEffectiveCount() {
        return signEffectiveCount == null ? "" : signEffectiveCount;
    }

    public void setSignEffectiveCount(String signEffectiveCount) {
        this.signEffectiveCount = signEffectiveCount;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
