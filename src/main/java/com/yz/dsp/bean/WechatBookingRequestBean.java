/*
 * Carries the three request values described in the field comments, exposed both as public fields
 * and through getters and setters.
 */
package com.yz.dsp.bean;

public class WechatBookingRequestBean {
    //  "eventId": "string",(上架活动id)
    //  "packageName": "string",(套餐名）
    //  "wxNum": 0 (套餐数量）
    public String eventId;
    public String packageName;
    /**
     * wxNum is an int, so a count that is never set is sent as 0 rather than left out.
     */
    public int wxNum;

    public String getEventId() {
        return eventId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getWxNum() {
        return wxNum;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setWxNum(int wxNum) {
        this.wxNum = wxNum;
    }
}
