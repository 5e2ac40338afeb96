/*
 * Holds the booking response listed in the field comments, one public field per key, each with a
 * matching getter and setter. Two values are ints and the other ten are Strings, including
 * timestamp. No method checks, signs or combines the fields; each keeps whatever was stored.
 */
package com.yz.dsp.bean;

public class WechatBookingResponseBean {

    //    "orderInfo": "string",
    //    "appid": "string",
    //    "noncestr": "string",
    //    "packageName": "string",
    //    "partnerid": "string",
    //    "payType": 0,
    //    "prepayid": "string",
    //    "rechargeId": 0,
    //    "sign": "string",
    //    "timestamp": "string",
    //    "tradeId": "string",
    //    "username": "string"

    public String orderInfo;
    public String appid;
    public String noncestr;
    public String packageName;
    public String partnerid;
    /**
     * payType and rechargeId read as 0 when never set, which can't be told apart from a real 0.
     */
    public int payType;
    public String prepayid;
    public int rechargeId;
    public String sign;
    /**
     * timestamp is kept as a String, so callers that need a number must parse it.
     */
    public String timestamp;
    public String tradeId;
    public String username;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public int getRechargeId() {
        return rechargeId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getUsername() {
        return username;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
