/*
 * Describes one list entry with a cover string, a list of cover strings, a numeric id, a picture
 * count, a title and a watch count, all public and mutable through plain accessors.
 */
package com.yz.dsp.bean;

import java.util.List;

public class AlbumListBean {
    public String cover;
    public List<String> coverList;
    /**
     * id and watchNum are long, so values above 2147483647 fit without int overflow.
     */
    public long id;
    public int picNum;
    public String title;
    public long watchNum;

    public String getCover() {
        return this.cover;
    }

    public List<String> getCoverList() {
        return this.coverList;
    }

    public long getId() {
        return this.id;
    }

    public int getPicNum() {
        return this.picNum;
    }

    public String getTitle() {
        return this.title;
    }

    public long getWatchNum() {
        return this.watchNum;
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

    public void setWatchNum(long watchNum) {
        this.watchNum = watchNum;
    }
}
