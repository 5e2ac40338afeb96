/*
 * Describes one banner with int id, location, source id and target location plus url and skip url
 * strings. Most setters return this for chaining, but setSrcId returns void, so a chain must end
 * with it or it must be called separately.
 */
package com.yz.dsp.bean;

public class ThreeBannerBean {
    public int id;
    /**
     * location and targetLocation are plain ints with no range check; unset values read as 0.
     */
    public int location;
    public String skipUrl;
    public int srcId;
    public int targetLocation;
    public String url;

    public int getId() {
        return this.id;
    }

    public int getLocation() {
        return this.location;
    }

    public String getSkipUrl() {
        return this.skipUrl;
    }

    public int getSrcId() {
        return this.srcId;
    }

    public int getTargetLocation() {
        return this.targetLocation;
    }

    public String getUrl() {
        return this.url;
    }

    public ThreeBannerBean setId(int id) {
        this.id = id;
        return this;
    }

    public ThreeBannerBean setLocation(int location) {
        this.location = location;
        return this;
    }

    public ThreeBannerBean setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
        return this;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public ThreeBannerBean setTargetLocation(int targetLocation) {
        this.targetLocation = targetLocation;
        return this;
    }

    public ThreeBannerBean setUrl(String url) {
        this.url = url;
        return this;
    }
}
