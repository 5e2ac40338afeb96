/*
 * Holds a category's int id, name and icon string; every setter returns this, so one can be built
 * as new ThreeCategoryBean().setId(3).setName(n).setIcon(i).
 */
package com.yz.dsp.bean;

public class ThreeCategoryBean {
    public String icon;
    public int id;
    public String name;

    public String getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public ThreeCategoryBean setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public ThreeCategoryBean setId(int id) {
        this.id = id;
        return this;
    }

    public ThreeCategoryBean setName(String name) {
        this.name = name;
        return this;
    }
}
