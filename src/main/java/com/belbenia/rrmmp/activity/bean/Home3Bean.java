/*
 * Holds one list item's seven strings, read only through getters; the one-argument constructor
 * fills just sub and leaves the other six fields null.
 */
package com.belbenia.rrmmp.activity.bean;

public class Home3Bean {
    String url;
    String name;
    String date;
    String touxiang;
    String text;
    String add;
    String sub;

    /**
     * Parameter order differs from field order: add comes fifth and text sixth, so callers must
     * pass them in that order.
     */
    public Home3Bean(String url, String name, String date, String touxiang,String add,String text,String sub) {
        this.url = url;
        this.name = name;
        this.date = date;
        this.touxiang = touxiang;
        this.add=add;
        this.text = text;
        this.sub=sub;
    }

    public String getSub() {
        return sub;
    }

    public Home3Bean(String sub) {
        this.sub=sub;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTouxiang() {
        return touxiang;
    }

    public String getAdd() {
        return add;
    }
}
