/*
 * Wraps a list of JingPing entries, each carrying display strings such as avatar, cover, nick
 * name, title and description, a cover string list, a picture list, an id and counts stored as
 * text. The outer bean holds only the list reference, and every entry field is public with a plain
 * getter and setter.
 */
package com.yz.dsp.bean;

import java.util.ArrayList;
import java.util.List;

public class JingpingListBean {
    public List<JingPing> dataList;

    public List<JingPing> getDataList() {
        return this.dataList;
    }

    public void setDataList(List<JingPing> dataList) {
        this.dataList = dataList;
    }

    /**
     * Non-static inner class: each JingPing keeps a hidden reference to a JingpingListBean, so
     * outside code must write outer.new JingPing() and a static context cannot create one without
     * an outer instance.
     */
    public class JingPing {
        public String avatar;
        public String cover;
        public List<String> coverList;
        public String describe;
        /**
         * freeNum and watchNum are strings, so callers must parse them and handle null or
         * non-numeric text themselves.
         */
        public String freeNum;
        public String nickName;
        /**
         * picList is declared as ArrayList, so setPicList accepts only an ArrayList, while
         * coverList takes any List.
         */
        public ArrayList<String> picList;
        public String title;
        public String watchNum;
        public String id;

        public String getAvatar() {
            return this.avatar;
        }

        public String getCover() {
            return this.cover;
        }

        public List<String> getCoverList() {
            return this.coverList;
        }

        public String getDescribe() {
            return this.describe;
        }

        public String getFreeNum() {
            return this.freeNum;
        }

        public String getId() {
            return this.id;
        }

        public String getNickName() {
            return this.nickName;
        }

        public ArrayList<String> getPicList() {
            return this.picList;
        }

        public String getTitle() {
            return this.title;
        }

        public String getWatchNum() {
            return this.watchNum;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverList(List<String> coverList) {
            this.coverList = coverList;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setFreeNum(String freeNum) {
            this.freeNum = freeNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPicList(ArrayList<String> picList) {
            this.picList = picList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWatchNum(String watchNum) {
            this.watchNum = watchNum;
        }
    }
}
