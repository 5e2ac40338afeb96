/*
 * Carries a list of picture strings and an integer free count as public fields with plain
 * accessors; they start as null and 0.
 */
package com.yz.dsp.bean;

import java.util.List;

public class AlbumDetailBean {
    public int freeNum;
    public List<String> picList;

    public int getFreeNum() {
        return this.freeNum;
    }

    public List<String> getPicList() {
        return this.picList;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
