/*
 * Holds a recommended video's id, title, description, cover URL and watch count with plain getters
 * and void setters.
 */
package com.yz.dsp.bean;

public class VideoRecommendBean {
    public String coverUrl;
    public String describe;
    public long id;
    public String title;
    /**
     * watchNum is a String here, while VideoListBean and VideoDetailBean keep it as a long, so
     * moving a value between them needs parsing such as Long.parseLong("120"), which throws on
     * null or non-numeric text.
     */
    public String watchNum;

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getDescribe() {
        return this.describe;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWatchNum() {
        return this.watchNum;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }
}
