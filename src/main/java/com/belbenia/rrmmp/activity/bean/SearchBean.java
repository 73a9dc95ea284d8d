/*
 * Mutable pair of strings, tyep and search, set by the constructor and then read or replaced
 * through plain getters and setters.
 */
package com.belbenia.rrmmp.activity.bean;

public class SearchBean {
    private String tyep;
    private String search;

    public SearchBean(String tyep, String search) {
        this.tyep = tyep;
        this.search = search;
    }

    public String getTyep() {
        return tyep;
    }

    public void setTyep(String tyep) {
        this.tyep = tyep;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
