/*
 * Computes a whole-year age from a birth year, 1-based month and day against the current system
 * date.
 */
package com.belbenia.common.view;

import java.util.Calendar;

/**
 * 根据生日算年龄
 *
 */
public class AgeUtils {

    /**
     *
     * 根据生日算年龄
     *
     * @param year
     * @param month
     * @param day
     * @return age，year 为 0 时返回 1
     */
    public static int getAgeFromBirthTime(int year, int month, int day) {
        // 得到当前时间的年、月、日
        if (year == 0) {
            return 1;
        }
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added before comparing with the month argument.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayNow = cal.get(Calendar.DATE);

        int yearMinus = yearNow - year;
        int monthMinus = monthNow - month;
        int dayMinus = dayNow - day;

        int age = yearMinus;// 先大致赋值
        if (age <= 0) {
            age = 0;
        }

        // With a year difference of 30, current month 3 and birth month 5, the birthday is still
        // ahead and the result is 29.
        if (monthMinus < 0) {
            age = age - 1;// 今年生日还没到
        } else if (monthMinus == 0) {
            if (dayMinus < 0) {
                age = age - 1;// 本月生日还没到
            }
        }
        return age;
    }
}
