/*
 * Holds one video list entry with id, title, tags, price, watch count and cover, cover URL and
 * video URL strings; it has the fields of VideoDetailBean minus description, ifWatch and the full
 * and short URLs.
 */
package com.yz.dsp.bean;

public class VideoListBean {
    public String cover;
    public String coverUrl;
    public long id;
    /**
     * price is an int, so an unset price reads as 0.
     */
    public int price;
    public String tags;
    public String title;
    public String videoUrl;
    public long watchNum;

    public String getCover() {
        return this.cover;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public long getId() {
        return this.id;
    }

    public int getPrice() {
        return this.price;
    }

    public String getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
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

    /**
     * setCoverUrl, setPrice and setTags return this for chaining, as in new
     * VideoListBean().setPrice(5).setTags(t); the other setters return void.
     */
    public VideoListBean setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public void setId(long id) {
        this.id = id;
    }

    public VideoListBean setPrice(int price) {
        this.price = price;
        return this;
    }

    public VideoListBean setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWatchNum(long watchNum) {
        this.watchNum = watchNum;
    }
}
