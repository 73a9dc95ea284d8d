/*
 * Serializable record for one area entry, with a comparator that orders entries by their name_py
 * field, ignoring case.
 */
package com.belbenia.rrmmp.activity.activity.city;

import java.io.Serializable;
import java.util.Comparator;

public class AreaPhoneBean implements Serializable {
    public String locale;
    public String name;
    public String code;
    public String name_py;

    /**
     * @描述 名称按照首字母排序
     *
     */

    public static class ComparatorPY implements Comparator<AreaPhoneBean> {
        @Override
        public int compare(AreaPhoneBean first, AreaPhoneBean second) {
            String one = first.name_py;
            String two = second.name_py;
            // Throws NullPointerException if either name_py is null.
            return one.compareToIgnoreCase(two);
        }
    }
}
