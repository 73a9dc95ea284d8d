/*
 * Serializable record of one area dial-code entry with names in several forms; ComparatorPY orders
 * entries by name_py, ignoring case.
 */
package com.belbenia.rrmmp.activity.bean;

import java.io.Serializable;
import java.util.Comparator;

public class AreaPhoneBean implements Serializable{
    public String code;
    public String fisrtSpell;
    public String locale;
    public String en_name;
    public String name;
    public String name_py;

    public static class ComparatorPY implements Comparator<AreaPhoneBean> {
        @Override
        public int compare(AreaPhoneBean o1, AreaPhoneBean o2) {
            // Throws NullPointerException if either entry's name_py is null.
            return o1.name_py.compareToIgnoreCase(o2.name_py);
        }
    }
}
