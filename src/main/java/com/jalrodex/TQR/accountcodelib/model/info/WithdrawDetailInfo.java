/*
 * Carries one entry of a withdrawal detail list as eight string fields, the same set as the
 * combined recharge and withdrawal entry minus the refund flag. Getters turn null into an empty
 * string; setters keep whatever they are given.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

/**
 * 提现明细列表
 */

public class WithdrawDetailInfo {

    private String createTime;
    private String custId;
    private String mrchId;
    private String orderNo;
    private String orderStat;
    private String payChannel;
    /**
     * Both amount fields are plain text with no parsing and no check that they agree; an unset
     * amount reads back as an empty string rather than zero.
     */
    private String tranAmtYuan;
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

    public String getTranAmtYuan() {
        return tranAmtYuan == null ? "" : tranAmtYuan;
    }

    public String getTranAmtYuanApply() {
        return tranAmtYuanApply == null ? "" : tranAmtYuanApply;
    }

    /**
     * Setters do no trimming or validation, so the format of times, statuses and amounts is left
     * to whoever fills the object.
     */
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

    public void setTranAmtYuan(String tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }

    public void setTranAmtYuanApply(String tranAmtYuanApply) {
        this.tranAmtYuanApply = tranAmtYuanApply;
    }
}
