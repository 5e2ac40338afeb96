/*
 * Holds the detail of one video: id, title, description, tags, two cover strings, full, short and
 * video URL strings, a price, an ifWatch marker and a watch count. The setters for coverUrl,
 * fullUrl, price, shortUrl and tags return this; the rest return void, so only those five can be
 * chained.
 */
package com.yz.dsp.bean;

public class VideoDetailBean {
    /**
     * cover and coverUrl are separate fields with independent accessors; setting one leaves the
     * other unchanged.
     */
    public String cover;
    public String coverUrl;
    public String describe;
    public String fullUrl;
    public long id;
    /**
     * ifWatch is an int rather than a boolean and reads 0 when unset; price is an int as well, so
     * an absent price cannot be told apart from 0.
     */
    public int ifWatch;
    public int price;
    public String shortUrl;
    public String tags;
    public String title;
    public String videoUrl;
    /**
     * A long, so counts above 2147483647 fit.
     */
    public long watchNum;

    public String getCover() {
        return this.cover;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getDescribe() {
        return this.describe;
    }

    public String getFullUrl() {
        return this.fullUrl;
    }

    public long getId() {
        return this.id;
    }

    public int getIfWatch() {
        return this.ifWatch;
    }

    public int getPrice() {
        return this.price;
    }

    public String getShortUrl() {
        return this.shortUrl;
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

    public VideoDetailBean setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public VideoDetailBean setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
        return this;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIfWatch(int ifWatch) {
        this.ifWatch = ifWatch;
    }

    public VideoDetailBean setPrice(int price) {
        this.price = price;
        return this;
    }

    public VideoDetailBean setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
        return this;
    }

    public VideoDetailBean setTags(String tags) {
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
