package com.yz.dsp.bean;

/**
 * App-wide settings from the server.
 */
public class CommonSettingBean {
    /**
     * The customer-service phone number; null until set.
     */
    public String phone;

    public String getPhone() {
        return this.phone;
    }
}
