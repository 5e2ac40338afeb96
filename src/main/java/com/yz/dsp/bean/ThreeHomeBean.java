/*
 * Groups a list of MovieBean entries under a classify string; each MovieBean has an id, title,
 * description, definition and cover URL string. Every setter in both classes returns its own
 * object, so both levels can be filled by chaining.
 */
package com.yz.dsp.bean;

import java.util.List;

public class ThreeHomeBean {
    public String classify;
    public List<MovieBean> list;

    /**
     * Static nested, unlike the entry classes in the list beans, so new ThreeHomeBean.MovieBean()
     * works without a ThreeHomeBean instance.
     */
    public static class MovieBean {
        public String coverUrl;
        public String definition;
        public String describe;
        public int id;
        public String title;

        public String getCoverUrl() {
            return this.coverUrl;
        }

        public String getDefinition() {
            return this.definition;
        }

        public String getDescribe() {
            return this.describe;
        }

        public int getId() {
            return this.id;
        }

        public String getTitle() {
            return this.title;
        }

        public MovieBean setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public MovieBean setDefinition(String definition) {
            this.definition = definition;
            return this;
        }

        public MovieBean setDescribe(String describe) {
            this.describe = describe;
            return this;
        }

        public MovieBean setId(int id) {
            this.id = id;
            return this;
        }

        public MovieBean setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    public String getClassify() {
        return this.classify;
    }

    public List<MovieBean> getList() {
        return this.list;
    }

    public ThreeHomeBean setClassify(String classify) {
        this.classify = classify;
        return this;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getList; null is accepted.
     */
    public ThreeHomeBean setList(List<MovieBean> list) {
        this.list = list;
        return this;
    }
}
