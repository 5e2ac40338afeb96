/*
 * Holds one book entry as public fields with accessors. It stores the title, type code, cover URL,
 * description and id, plus reading progress as chapter counts and a text ratio.
 */
package com.yz.dsp.bean;

public class XsBean {

    public String bookTitle;
    /**
     * bookType is an int code whose values aren't defined here.
     */
    public int bookType;
    public String coverUrl;
    public String description;
    public int id;
    /**
     * readChapterNumber and totalChapterNumber are stored apart from readRatio. Nothing here
     * computes the ratio from them or checks that the read count stays at or below the total.
     */
    public int readChapterNumber;
    public String readRatio;
    /**
     * readingNumber is a separate count from readChapterNumber, and the class gives no link
     * between them.
     */
    public int readingNumber;
    public int totalChapterNumber;

    public String getBookTitle() {
        return bookTitle;
    }

    public int getBookType() {
        return bookType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getReadChapterNumber() {
        return readChapterNumber;
    }

    public String getReadRatio() {
        return readRatio;
    }

    public int getReadingNumber() {
        return readingNumber;
    }

    public int getTotalChapterNumber() {
        return totalChapterNumber;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReadChapterNumber(int readChapterNumber) {
        this.readChapterNumber = readChapterNumber;
    }

    public void setReadRatio(String readRatio) {
        this.readRatio = readRatio;
    }

    public void setReadingNumber(int readingNumber) {
        this.readingNumber = readingNumber;
    }

    public void setTotalChapterNumber(int totalChapterNumber) {
        this.totalChapterNumber = totalChapterNumber;
    }

}
