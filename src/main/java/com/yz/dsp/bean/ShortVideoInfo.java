/*
 * Holds text, cover and video URL strings; it is Serializable with a fixed serialVersionUID, so
 * deserialization passes the version check as long as that number stays unchanged.
 */
package com.yz.dsp.bean;

import java.io.Serializable;

public class ShortVideoInfo implements Serializable {
    public static final long serialVersionUID = 1;
    public String textContent;
    public String videoCover;
    public String videoUrl;

    public String getTextContent() {
        return this.textContent;
    }

    public String getVideoCover() {
        return this.videoCover;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Static, so it is called as ShortVideoInfo.getSerialVersionUID() and returns the constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
