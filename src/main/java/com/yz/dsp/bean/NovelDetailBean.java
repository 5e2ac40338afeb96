package com.yz.dsp.bean;

/**
 * One chapter of a novel. Both fields stay null until set.
 */
public class NovelDetailBean {
    public String chapterTitle;
    /**
     * The chapter text, shown as it is.
     */
    public String content;

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public String getContent() {
        return this.content;
    }
}
