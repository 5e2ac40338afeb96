/*
 * Holds a membership price configuration as public fields with getter and setter pairs. There are
 * three lists of VipItemBean entries, an info list, a promo list and a defaultPay string.
 * VipItemBean describes one entry with prices, texts, flags and a selection state, and nothing
 * here validates the values or links them to each other.
 */
package com.yz.dsp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public, so callers can read or replace them directly and skip the accessors. Each
 * getter returns the stored list object itself.
 */
public class VipConfigBean {

    public List<VipItemBean> vipList;
    public List<VipItemBean> vipWxList;
    public List<VipItemBean> vipZfbList;

    public List<String> infoList;
    /**
     * promoList is declared as ArrayList rather than List, so setPromoList accepts only an
     * ArrayList.
     */
    public ArrayList<String> promoList;
    /**
     * defaultPay is a free String; no code here checks it against the three item lists.
     */
    public String defaultPay;


    public List<VipItemBean> getVipList() {
        return vipList;
    }

    public List<VipItemBean> getVipWxList() {
        return vipWxList;
    }

    public List<VipItemBean> getVipZfbList() {
        return vipZfbList;
    }

    public List<String> getInfoList() {
        return infoList;
    }

    public ArrayList<String> getPromoList() {
        return promoList;
    }

    public String getDefaultPay() {
        return defaultPay;
    }


    public void setDefaultPay(String defaultPay) {
        this.defaultPay = defaultPay;
    }

    public void setInfoList(List<String> infoList) {
        this.infoList = infoList;
    }

    public void setPromoList(ArrayList<String> promoList) {
        this.promoList = promoList;
    }

    public void setVipList(List<VipItemBean> vipList) {
        this.vipList = vipList;
    }

    public void setVipWxList(List<VipItemBean> vipWxList) {
        this.vipWxList = vipWxList;
    }

    public void setVipZfbList(List<VipItemBean> vipZfbList) {
        this.vipZfbList = vipZfbList;
    }

    /**
     * VipItemBean implements Serializable but the enclosing VipConfigBean does not, so an item can
     * be serialized alone while the whole config cannot through that interface.
     */
    public static class VipItemBean implements Serializable {
        /**
         * Prices are plain ints with no unit or range check, and a field that is never set reads
         * as 0.
         */
        public int totalAmount;
        public int originalPrice;
        public String describe;
        public String content;
        /**
         * ifPromo and ifChecked are Strings, so callers compare text; isSelected is the only
         * boolean flag.
         */
        public String ifPromo;
        public String ifChecked;
        public int id;
        public boolean isSelected;

        public String getContent() {
            return content;
        }

        public String getDescribe() {
            return describe;
        }

        public int getId() {
            return id;
        }

        public String getIfChecked() {
            return ifChecked;
        }

        public String getIfPromo() {
            return ifPromo;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIfChecked(String ifChecked) {
            this.ifChecked = ifChecked;
        }

        public void setIfPromo(String ifPromo) {
            this.ifPromo = ifPromo;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

    }

}
