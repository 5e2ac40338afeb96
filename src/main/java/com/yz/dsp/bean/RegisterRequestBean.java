/*
 * Carries a device code and a mobile token as two public strings with plain accessors, both null
 * until set.
 */
package com.yz.dsp.bean;

public class RegisterRequestBean {
    public String deviceCode;
    public String mobileToken;

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getMobileToken() {
        return this.mobileToken;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }
}
