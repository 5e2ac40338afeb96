/*
 * Represents one comment entry with avatar and nickname strings, the content text and an integer
 * ifVip marker, as public fields with plain accessors.
 */
package com.yz.dsp.bean;

public class CommentListBean {
    public String avatar;
    public String content;
    /**
     * ifVip is an int, not a boolean; nothing here limits it to 0 or 1.
     */
    public int ifVip;
    public String nickname;

    public String getAvatar() {
        return this.avatar;
    }

    public String getContent() {
        return this.content;
    }

    public int getIfVip() {
        return this.ifVip;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIfVip(int ifVip) {
        this.ifVip = ifVip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
