/*
 * Shows a year-month-day wheel from the pickerview library whose range runs from now to the end of
 * 2039, and writes the chosen day into a TextView.
 */
package com.belbenia.common.city;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date wheel for a booking date (e.g. check-in / check-out): from today up to the end of 2039,
 * written into the TextView as "yyyy-MM-dd".
 */
public class TimePicker {

    public static void initTimePicker(Context context, final TextView textView) {
        // The type flags are year, month, day, hour, minute and second; only the first three
        // wheels show.
        TimePickerView pvTime = builder(context, new boolean[]{true, true, true, false, false, false},
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date is written as, for example, 2024-03-05.
                        textView.setText(format(date, "yyyy-MM-dd"));
                    }
                }).build();
        pvTime.show();
    }

    /** The wheel settings the three pickers share: today to 31 Dec 2039, opening on now. */
    static TimePickerView.Builder builder(Context context, boolean[] type, TimePickerView.OnTimeSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        // The range starts at the current moment, so earlier days can't be chosen.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2039, Calendar.DECEMBER, 31, 23, 59);
        return new TimePickerView.Builder(context, listener)
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xffffff)
                .setDecorView(null);
    }

    static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call because one instance must not be shared
        // across threads; Locale.CHINA sets the formatting locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
