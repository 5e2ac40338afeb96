/*
 * Pairs an event id with a flag string, both public and null until set, as a two-field holder with
 * plain accessors.
 */
package com.yz.dsp.bean;

public class AlipayBookingRequestBean {
    public String eventId;
    public String flag;

    public String getEventId() {
        return this.eventId;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
