/*
 * Mutable key and value pair of strings, the value held in vlue, both read and replaced through
 * getters and setters.
 */
package com.belbenia.rrmmp.activity.databean;

public class FoodIngred {
    String key;
    String vlue;

    public FoodIngred(String key, String vlue) {
        this.key = key;
        this.vlue = vlue;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVlue() {
        return vlue;
    }

    public void setVlue(String vlue) {
        this.vlue = vlue;
    }


}
