/*
 * Carries one payment-code receipt record as six string fields. Getters replace null with an empty
 * string, while setters store whatever they receive, null included, so a field never set and one
 * set to null read back the same.
 */
package com.jalrodex.TQR.accountcodelib.model.info;

/**
 * 收款码收款信息
 */

public class PaymentOrderInfo {

    //订单号
    private String outTradeNo;
    //支付渠道
    private String payChannel;
    //支付金额
    private String tranAmtYuan;
    //交易日期
    private String tranDate;
    private String tranSno;
    //交易状态
    private String tranStat;

    public String getOutTradeNo() {
        return outTradeNo == null ? "" : outTradeNo;
    }

    public String getPayChannel() {
        return payChannel == null ? "" : payChannel;
    }

    /**
     * The amount is returned as text exactly as it was set; nothing here checks its format.
     */
    public String getTranAmtYuan() {
        return tranAmtYuan == null ? "" : tranAmtYuan;
    }

    public String getTranDate() {
        return tranDate == null ? "" : tranDate;
    }

    /**
     * Same rule as the other getters: a missing value comes back as an empty string, never null.
     */
    public String getTranSno() {
        return tranSno == null ? "" : tranSno;
    }

    public String getTranStat() {
        return tranStat == null ? "" : tranStat;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTranAmtYuan(String tranAmtYuan) {
        this.tranAmtYuan = tranAmtYuan;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public void setTranSno(String tranSno) {
        this.tranSno = tranSno;
    }

    public void setTranStat(String tranStat) {
        this.tranStat = tranStat;
    }
}
