/*
 * Holds one ad's settings as mutable public fields with matching getters and setters: header and
 * before/after image strings, a link, an amount kept as text, show and pay flags, a show time
 * string and a list of pay flags.
 */
package com.yz.dsp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, the runtime derives one from the class structure, so adding,
 * removing or retyping a member changes it and forms serialized before the change no longer
 * deserialize.
 */
public class AdInfoBean implements Serializable {
    public String amount;
    public String headerImg;
    public String imgAfter;
    public String imgBefore;
    public String link;
    public boolean pay;
    public ArrayList<String> payFlag;
    public boolean show;
    public String showTime;

    public String getAmount() {
        return this.amount;
    }

    public String getHeaderImg() {
        return this.headerImg;
    }

    public String getImgAfter() {
        return this.imgAfter;
    }

    public String getImgBefore() {
        return this.imgBefore;
    }

    public String getLink() {
        return this.link;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean; it is null until
     * setPayFlag or a direct field assignment supplies one.
     */
    public ArrayList<String> getPayFlag() {
        return this.payFlag;
    }

    public String getShowTime() {
        return this.showTime;
    }

    public boolean isPay() {
        return this.pay;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public void setImgAfter(String imgAfter) {
        this.imgAfter = imgAfter;
    }

    public void setImgBefore(String imgBefore) {
        this.imgBefore = imgBefore;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setPayFlag(ArrayList<String> payFlag) {
        this.payFlag = payFlag;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
