/*
 * Holds one answer row as five text fields. Every getter turns null into "", so an absent field
 * reads like an empty one, while the setters store null as given.
 */
package com.jalrodex.TQR.ridingcodelib.model.body;

/** Body row of a ride-code / account server answer. */
public class ApplyECardBody {
    private String codeUserId;
    private String eCardId;
    private String cardStat;
    private String serverTime;
    private String signature;

    public String getCodeUserId() {
        return codeUserId == null ? "" : codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }

    /**
     * The accessors follow the field name exactly, as geteCardId and seteCardId, so callers must
     * use that spelling.
     */
    public String geteCardId() {
        return eCardId == null ? "" : eCardId;
    }

    public void seteCardId(String eCardId) {
        this.eCardId = eCardId;
    }

    public String getCardStat() {
        return cardStat == null ? "" : cardStat;
    }

    public void setCardStat(String cardStat) {
        this.cardStat = cardStat;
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
