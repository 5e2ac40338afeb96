/*
 * Wraps a list of Jingxuan entries, each holding an id, title, description, a cover URL string,
 * full and short URL strings and a comment count kept as text; the outer class stores just the
 * list reference.
 */
package com.yz.dsp.bean;

import java.util.List;

public class JingxuanListBean {
    public List<Jingxuan> dataList;

    public List<Jingxuan> getDataList() {
        return this.dataList;
    }

    public void setDataList(List<Jingxuan> dataList) {
        this.dataList = dataList;
    }

    /**
     * Like JingPing, this is a non-static inner class, so an instance needs an enclosing
     * JingxuanListBean, created as outer.new Jingxuan(), and keeps a reference to it.
     */
    public class Jingxuan {
        public String choicenessCoverUrl;
        /**
         * commentNum is a String, so a count of 12 arrives as "12" and must be parsed before any
         * arithmetic; null or non-numeric text fails parsing.
         */
        public String commentNum;
        public String describe;
        public String fullUrl;
        public String id;
        public String shortUrl;
        public String title;

        public String getChoicenessCoverUrl() {
            return this.choicenessCoverUrl;
        }

        public String getCommentNum() {
            return this.commentNum;
        }

        public String getDescribe() {
            return this.describe;
        }

        public String getFullUrl() {
            return this.fullUrl;
        }

        public String getId() {
            return this.id;
        }

        public String getShortUrl() {
            return this.shortUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public void setChoicenessCoverUrl(String choicenessCoverUrl) {
            this.choicenessCoverUrl = choicenessCoverUrl;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setFullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShortUrl(String shortUrl) {
            this.shortUrl = shortUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
