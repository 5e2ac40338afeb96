/*
 * Holds a book title together with a list of Catalog entries. Each entry gives a chapter's id, its
 * book id, chapter number, title and a VIP flag. Both levels are plain public fields with
 * accessors and no checks.
 */
package com.yz.dsp.bean;

import java.util.List;

public class XsCatalogBean {

    /**
     * The list keeps the order in which it was stored; no code here sorts it by chapterNumber.
     */
    public List<Catalog> bookCatalogList;
    public String bookTitle;


    public List<Catalog> getBookCatalogList() {
        return bookCatalogList;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookCatalogList(List<Catalog> bookCatalogList) {
        this.bookCatalogList = bookCatalogList;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }


    public static class Catalog {

        /**
         * bookId is stored on each chapter, so the entries in one list are not forced to share a
         * book.
         */
        public int bookId;
        public int chapterNumber;
        public String chapterTitle;
        public int id;
        /**
         * The getter for izVip is isIzVip(), built from the field name as it stands.
         */
        public boolean izVip;

        public int getBookId() {
            return bookId;
        }

        public int getChapterNumber() {
            return chapterNumber;
        }

        public String getChapterTitle() {
            return chapterTitle;
        }

        public int getId() {
            return id;
        }

        public boolean isIzVip() {
            return izVip;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public void setChapterNumber(int chapterNumber) {
            this.chapterNumber = chapterNumber;
        }

        public void setChapterTitle(String chapterTitle) {
            this.chapterTitle = chapterTitle;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIzVip(boolean izVip) {
            this.izVip = izVip;
        }


    }
}
