/*
 * Records one payment entry: ids for the entry, user, event and trade, a channel and sub-channel,
 * a recharge way, a status, creation and modification times, and an integer total amount. Every
 * field except totalAmount is a string, so times and status come through as unparsed text.
 */
package com.yz.dsp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; changing
 * any member alters it, and data serialized earlier will no longer deserialize.
 */
public class PayHistoryBean implements Serializable {
    public String channel;
    public String createTime;
    public String eventId;
    public String id;
    public String modifyTime;
    public String rechargeWay;
    public String status;
    public String subChannel;
    /**
     * totalAmount is the only numeric field; a value never set reads as 0, which cannot be told
     * apart from a real zero amount.
     */
    public int totalAmount;
    public String tradeId;
    public String uid;

    public String getChannel() {
        return this.channel;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getId() {
        return this.id;
    }

    public String getModifyTime() {
        return this.modifyTime;
    }

    public String getRechargeWay() {
        return this.rechargeWay;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSubChannel() {
        return this.subChannel;
    }

    public int getTotalAmount() {
        return this.totalAmount;
    }

    public String getTradeId() {
        return this.tradeId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setRechargeWay(String rechargeWay) {
        this.rechargeWay = rechargeWay;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
