/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, either as whole syllables or
 * as initial letters only; characters that are not converted pass through unchanged.
 */
package com.belbenia.rrmmp.activity.activity.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    public static String getPinYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //小写格式
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //不带音调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //带v
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Only leading and trailing whitespace is trimmed; inner spaces are kept.
        char[] input = inputString.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                // Only CJK ideographs from U+4E00 to U+9FA5 are converted, taking the first
                // reading of a character that has several, so "北京A" becomes "beijingA".
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else {
                    output += java.lang.Character.toString(curchar);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // Every character above code point 128 is looked up, and one with no reading returns
            // null and is skipped.
            if (curchar > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }

                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }
        // Removing non-word characters drops spaces and punctuation: "北京 A-1" first builds "bj
        // A-1", then becomes "bjA1".
        return pybf.toString().replaceAll("\\W", "").trim();
    }

}
