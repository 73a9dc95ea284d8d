package com.belbenia.common.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {

    /** An 11-digit mainland mobile number (1, then 3-9, then 9 digits). */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Any 11-digit number that starts with 1 (the login form's looser check). */
    private static final Pattern MOBILES = Pattern.compile("^1\\d{10}$");

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        // Whitespace-only strings such as " " count as not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isMobileNO(String phone) {
        // The whole string must match, so surrounding spaces or a "+86" prefix fail.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobileNOs(String phone) {
        // "12345678901" passes here but fails isMobileNO.
        return phone != null && MOBILES.matcher(phone).matches();
    }
}
