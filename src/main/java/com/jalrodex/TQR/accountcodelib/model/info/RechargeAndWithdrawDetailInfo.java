/*
 * Carries one entry of a combined recharge and withdrawal list as nine string fields. It has the
 * seven fields of the balance detail type plus a refund flag and a second amount. Getters map null
 * to an empty string; setters store their argument unchanged.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

/**
 * 充值与提现明细
 */

public class RechargeAndWithdrawDetailInfo {

    private String createTime;
    private String custId;
    private String mrchId;
    private String orderNo;
    private String orderStat;
    private String payChannel;
    /**
     * No set of allowed flag values is enforced here; an unset flag reads back as an empty string,
     * which callers should not treat as any particular flag.
     */
    private String refundFlag;
    private String tranAmtYuan;
    /**
     * Both amounts are independent text values; nothing here checks how they relate or that either
     * is numeric.
     */
    private String tranAmtYuanApply;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getCustId() {
        return custId == null ? "" : custId;
    }

    public String getMrchId() {
        return mrchId == null ? "" : mrchId;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public String getOrderStat() {
        return orderStat == null ? "" : orderStat;
    }

    public String getPayChannel() {
        return payChannel == null ? "" : payChannel;
    }

    public String getRefundFlag() {
        return refundFlag == null ? "" : refundFlag;
    }

    public String getTranAmtYuan() {
        return tranAmtYuan == null ? "" : tranAmtYuan;
    }

    public String getTranAmtYuanApply() {
        return tranAmtYuanApply == null ? "" : tranAmtYuanApply;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setMrchId(String mrchId) {
        this.mrchId = mrchId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStat(String orderStat) {
        this.orderStat = orderStat;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public void setTranAmtYuan(String tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }

    public void setTranAmtYuanApply(String tranAmtYuanApply) {
        this.tranAmtYuanApply = tranAmtYuanApply;
    }
}
