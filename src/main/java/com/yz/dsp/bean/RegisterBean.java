/*
 * Holds a registration reply: id, nickname, avatar, a token string and an integer ifReg, as public
 * fields with plain accessors.
 */
package com.yz.dsp.bean;

public class RegisterBean {
    public String avatar;
    public long id;
    /**
     * ifReg is an int, not a boolean; nothing here restricts its values, and an unset field reads
     * as 0.
     */
    public int ifReg;
    public String nickname;
    public String token;

    public String getAvatar() {
        return this.avatar;
    }

    public long getId() {
        return this.id;
    }

    public int getIfReg() {
        return this.ifReg;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getToken() {
        return this.token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIfReg(int ifReg) {
        this.ifReg = ifReg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
