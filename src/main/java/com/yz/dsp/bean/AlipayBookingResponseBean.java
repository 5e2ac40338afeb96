/*
 * Holds order info, recharge id and trade id as strings plus an integer pay type, with plain
 * getters and void setters.
 */
package com.yz.dsp.bean;

public class AlipayBookingResponseBean {
    public String orderInfo;
    /**
     * payType is a primitive int, so a reply that never sets it reads as 0 rather than null.
     */
    public int payType;
    public String rechargeId;
    public String tradeId;

    public String getOrderInfo() {
        return this.orderInfo;
    }

    public int getPayType() {
        return this.payType;
    }

    public String getRechargeId() {
        return this.rechargeId;
    }

    public String getTradeId() {
        return this.tradeId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
