/*
 * Describes one recommended item that is either an image set or a video, with cover strings, a
 * title, picture and watch counts and a video URL. It implements MultiItemEntity, so a multi-type
 * list adapter can pick a layout from getItemType, which returns the type field; IMG (1) and VIDEO
 * (2) are the values defined for it.
 */
package com.yz.dsp.bean;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendResponseBean implements MultiItemEntity {
    public String cover;
    public List<String> coverList;
    public long dataId;
    public int picNum;
    public String title;
    public int type;
    public String videoUrl;
    public long watchNum;
    public static final int IMG = 1;
    public static final int VIDEO = 2;

    public String getCover() {
        return this.cover;
    }

    public List<String> getCoverList() {
        return this.coverList;
    }

    public long getDataId() {
        return this.dataId;
    }

    /**
     * Returns the same field as getType, so setType(VIDEO) makes the item report view type 2; a
     * bean whose type was never set reports 0, which matches neither constant.
     */
    @Override // MultiItemEntity
    public int getItemType() {
        return this.type;
    }

    public int getPicNum() {
        return this.picNum;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getVideoUrl() {
        return this.videoUrl;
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

    public void setDataId(long dataId) {
        this.dataId = dataId;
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

    public void setWatchNum(long watchNum) {
        this.watchNum = watchNum;
    }

    /**
     * Static nested, so it can be built as new RecommendResponseBean.AlbumCoverBean() without an
     * outer instance; it holds a single public url field.
     */
    public static class AlbumCoverBean {
        public String url;
    }

    public static int getIMG() {
        return IMG;
    }

    public static int getVIDEO() {
        return VIDEO;
    }
}
