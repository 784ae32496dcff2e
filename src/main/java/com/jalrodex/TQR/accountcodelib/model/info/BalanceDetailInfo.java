/*
 * Carries one entry of a balance detail list as seven plain string fields with getters and setters
 * and no other logic. Every getter turns a null field into an empty string, so callers can display
 * or compare values without null checks.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

/**
 * 余额明细列表
 */

public class BalanceDetailInfo {

    private String createTime;
    private String custId;
    private String mrchId;
    private String orderNo;
    private String orderStat;
    private String payChannel;
    /**
     * The amount stays as text and is never parsed here; an unset amount reads back as an empty
     * string, not zero, so code that sums amounts must handle that case.
     */
    private String tranAmtYuan;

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
}
