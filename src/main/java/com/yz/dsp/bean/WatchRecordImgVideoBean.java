/*
 * Holds one watch-record entry as public fields with accessors: a title, a type code, a long id,
 * one cover, a cover list, a picture count and a video URL.
 */
package com.yz.dsp.bean;

import java.util.List;

public class WatchRecordImgVideoBean {

    /**
     * picNum is stored on its own; nothing keeps it equal to coverList.size().
     */
    public int picNum;
    public String title;
    public String videoUrl;
    /**
     * type is an int code with no values defined here, so callers decide what each value means.
     */
    public int type;
    public long id;
    public String cover;
    public List<String> coverList;

    public String getCover() {
        return cover;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public long getId() {
        return id;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
