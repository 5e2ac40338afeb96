/*
 * Holds a profile-style record: avatar, id and nickname, two long time values, an int coin count
 * and an int watch count, with accessors.
 */
package com.yz.dsp.bean;

public class MeResponseBean {
    public String avatar;
    public long id;
    public String nickname;
    /**
     * The explicit 0 equals the default a long field already gets, so an unset svipTime reads as 0
     * just as an unset vipTime does.
     */
    public long svipTime = 0;
    public long vipTime;
    public int vrCoin;
    public int watchNum;

    public String getAvatar() {
        return this.avatar;
    }

    public long getId() {
        return this.id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public long getSvipTime() {
        return this.svipTime;
    }

    public long getVipTime() {
        return this.vipTime;
    }

    public int getVrCoin() {
        return this.vrCoin;
    }

    public int getWatchNum() {
        return this.watchNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * setSvipTime and setVrCoin return this and can be chained, as in
     * bean.setSvipTime(t).setVrCoin(5); the other setters return void and end a chain.
     */
    public MeResponseBean setSvipTime(long svipTime) {
        this.svipTime = svipTime;
        return this;
    }

    public void setVipTime(long vipTime) {
        this.vipTime = vipTime;
    }

    public MeResponseBean setVrCoin(int vrCoin) {
        this.vrCoin = vrCoin;
        return this;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }
}
