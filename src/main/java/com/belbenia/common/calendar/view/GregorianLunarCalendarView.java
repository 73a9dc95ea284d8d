/*
 * Lets the user pick one day on three wheels, in either the Gregorian or the Chinese lunar
 * calendar. The view keeps a single Gregorian date, picked, as the truth. refresh() rebuilds all
 * three wheels from it in the current mode, and onPickerChanged() turns the wheel positions back
 * into that date, calls refresh(), then hands a copy to the listener. In lunar mode the month
 * wheel's positions index into lunarMonths, which refresh() rebuilds for the shown lunar year, so
 * the two stay in step. The constructor fills no wheel; init() or a mode switch does that through
 * refresh().
 */
package com.belbenia.common.calendar.view;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Date picker with three wheels (year, month, day) that shows either the Gregorian calendar or
 * the Chinese lunar calendar for the same picked day; switching modes keeps the day. The lunar
 * arithmetic is the platform's android.icu ChineseCalendar. Years run from 1901 to 2099.
 */
public class GregorianLunarCalendarView extends LinearLayout {

    /**
     * Every year wheel index is the year minus YEAR_START; 2024 sits at index 123, and the wheel
     * has 199 entries.
     */
    private static final int YEAR_START = 1901;
    private static final int YEAR_END = 2099;
    /** ICU's extended Chinese year minus this is the Gregorian year in which that lunar year starts. */
    private static final int CHINESE_YEAR_OFFSET = 2637;

    /**
     * Indexed by ICU's month number 0-11, so index 0 is the first lunar month.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /**
     * lunarDayName picks a prefix by day / 10 and a digit by (day - 1) % 10; day 21 gives 廿 plus
     * 一, and day 15 gives 十 plus 五.
     */
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    /**
     * Mode flag; refresh() and onPickerChanged() read the wheels as Gregorian or lunar according
     * to it.
     */
    private boolean gregorian = true;
    /** The picked day, always kept as a Gregorian date at noon. */
    private final GregorianCalendar picked = new GregorianCalendar();
    /** Lunar months of the shown lunar year: {month 0-11, leap 0/1, length}. */
    private List<int[]> lunarMonths = new ArrayList<>();
    /**
     * May stay null; onPickerChanged() checks it before calling.
     */
    private OnDateChangedListener onDateChangedListener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);

        // One listener serves all three wheels; the picker it receives lets lunar mode tell a year
        // change apart from a month or day change.
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onPickerChanged(picker);
            }
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        dayPicker.setOnValueChangedListener(listener);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values are scrolled, not typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 splits the row into three equal columns.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(picker, lp);
        return picker;
    }

    /** Shows today in Gregorian mode. */
    public void init() {
        init(Calendar.getInstance());
    }

    private void init(Calendar calendar) {
        // init always starts in Gregorian mode, whatever mode was shown before.
        gregorian = true;
        setPicked(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        refresh();
    }

    public void toGregorianMode() {
        // Only the mode changes; picked stays as it was, so refresh() shows the same day in the
        // other calendar.
        if (!gregorian) {
            gregorian = true;
            refresh();
        }
    }

    public void toLunarMode() {
        if (gregorian) {
            gregorian = false;
            refresh();
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    private void setPicked(int year, int month, int day) {
        // clear() drops the current time and milliseconds the calendar was created with; noon
        // leaves twelve hours either side, so the date holds when it is converted through
        // milliseconds.
        picked.clear();
        picked.set(year, month, day, 12, 0, 0);
    }

    private void onPickerChanged(NumberPicker picker) {
        if (gregorian) {
            int year = YEAR_START + yearPicker.getValue();
            int month = monthPicker.getValue();
            // The new month may be shorter than the old day. Wheel value 30 (day 31) after a
            // switch to February 2023 gives maxDay 28, so day 28 is stored.
            GregorianCalendar probe = new GregorianCalendar(year, month, 1);
            int maxDay = probe.getActualMaximum(Calendar.DAY_OF_MONTH);
            int day = Math.min(dayPicker.getValue() + 1, maxDay);
            setPicked(year, month, day);
        } else {
            int lunarYear = YEAR_START + yearPicker.getValue();
            if (picker == yearPicker) {
                // keep the same month number (leap or not) where the new year has it
                int[] old = lunarMonths.get(Math.min(monthPicker.getValue(), lunarMonths.size() - 1));
                // lunarMonths is replaced only after old was read from it; the min() above keeps
                // an index from a 13-month year inside a 12-month list.
                lunarMonths = lunarMonthsOf(lunarYear);
                // indexOfMonth tries the exact month and leap flag, then the same month number,
                // then index 0; a leap fourth month becomes the plain fourth month in a year
                // without that leap month.
                int index = indexOfMonth(lunarMonths, old[0], old[1]);
                int[] m = lunarMonths.get(index);
                // Clamped to the new month's length, so day 30 becomes 29 in a 29-day month.
                int day = Math.min(dayPicker.getValue() + 1, m[2]);
                setPickedFromLunar(lunarYear, m[0], m[1], day);
            } else {
                // lunarMonths was built by the last refresh() for this lunar year, so the month
                // wheel's index points at the matching entry.
                int[] m = lunarMonths.get(monthPicker.getValue());
                int day = Math.min(dayPicker.getValue() + 1, m[2]);
                setPickedFromLunar(lunarYear, m[0], m[1], day);
            }
        }
        // Month lengths differ, so every change rebuilds the wheels from picked; in lunar mode
        // this also recomputes lunarMonths.
        refresh();
        if (onDateChangedListener != null) {
            // A clone is passed so the listener cannot move picked by changing the calendar it
            // receives.
            onDateChangedListener.onDateChanged(new CalendarData((Calendar) picked.clone()));
        }
    }

    /** Puts the picked day on the three wheels in the current mode. */
    private void refresh() {
        if (gregorian) {
            int year = picked.get(Calendar.YEAR);
            setValues(yearPicker, yearLabels(), year - YEAR_START);
            String[] months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = (i + 1) + "月";
            }
            setValues(monthPicker, months, picked.get(Calendar.MONTH));
            // The day wheel is as long as picked's month, for example 29 entries for February
            // 2024.
            int maxDay = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
            String[] days = new String[maxDay];
            for (int i = 0; i < maxDay; i++) {
                days[i] = (i + 1) + "日";
            }
            setValues(dayPicker, days, picked.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            ChineseCalendar cc = toChinese(picked);
            // Subtracting the offset turns ICU's extended year into the wheel's lunar year number;
            // the clamp keeps it on the 1901-2099 wheel.
            int lunarYear = cc.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_YEAR_OFFSET;
            lunarYear = Math.max(YEAR_START, Math.min(YEAR_END, lunarYear));
            lunarMonths = lunarMonthsOf(lunarYear);
            setValues(yearPicker, yearLabels(), lunarYear - YEAR_START);
            String[] months = new String[lunarMonths.size()];
            for (int i = 0; i < months.length; i++) {
                int[] m = lunarMonths.get(i);
                // A leap month carries the 闰 prefix before its month's name.
                months[i] = (m[1] == 1 ? "闰" : "") + LUNAR_MONTHS[m[0]];
            }
            // ICU's month and leap flag for picked, to be looked up in lunarMonths.
            int[] current = {cc.get(ChineseCalendar.MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH)};
            int monthIndex = indexOfMonth(lunarMonths, current[0], current[1]);
            setValues(monthPicker, months, monthIndex);
            int length = lunarMonths.get(monthIndex)[2];
            String[] days = new String[length];
            for (int i = 0; i < length; i++) {
                days[i] = lunarDayName(i + 1);
            }
            // ICU's day is clamped to the month length from the list, then turned into a 0-based
            // index.
            setValues(dayPicker, days, Math.min(cc.get(ChineseCalendar.DAY_OF_MONTH), length) - 1);
        }
    }

    private static String[] yearLabels() {
        String[] years = new String[YEAR_END - YEAR_START + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (YEAR_START + i) + "年";
        }
        return years;
    }

    private static void setValues(NumberPicker picker, String[] values, int value) {
        // Displayed values are cleared first because a NumberPicker rejects a displayed array
        // shorter than its range; then the range is set, the labels are attached and the value is
        // clamped into 0..length-1.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(values.length - 1, value)));
        picker.setWrapSelectorWheel(false);
    }

    private static int indexOfMonth(List<int[]> months, int month, int leap) {
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i)[0] == month && months.get(i)[1] == leap) {
                return i;
            }
        }
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i)[0] == month) {
                return i;
            }
        }
        return 0;
    }

    private static String lunarDayName(int day) {
        // Days 10 and 20 are special: the general rule would give 十 twice for day 10 and 廿 plus 十
        // for day 20. Day 1 gives 初 plus 一.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[day / 10] + LUNAR_DAY_UNITS[(day - 1) % 10];
    }

    private static ChineseCalendar toChinese(Calendar gregorianDay) {
        ChineseCalendar cc = new ChineseCalendar();
        // Same instant, so ICU works out the lunar year, month and day of the Gregorian date.
        cc.setTimeInMillis(gregorianDay.getTimeInMillis());
        return cc;
    }

    private static ChineseCalendar lunarDay(int lunarYear, int month, int leap, int day) {
        ChineseCalendar cc = new ChineseCalendar();
        // clear() removes the current time before the lunar fields are set; noon matches the time
        // kept in picked.
        cc.clear();
        cc.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + CHINESE_YEAR_OFFSET);
        cc.set(ChineseCalendar.MONTH, month);
        cc.set(ChineseCalendar.IS_LEAP_MONTH, leap);
        cc.set(ChineseCalendar.DAY_OF_MONTH, day);
        cc.set(ChineseCalendar.HOUR_OF_DAY, 12);
        return cc;
    }

    private void setPickedFromLunar(int lunarYear, int month, int leap, int day) {
        ChineseCalendar cc = lunarDay(lunarYear, month, leap, day);
        GregorianCalendar g = new GregorianCalendar();
        // The lunar day's instant is read back as a Gregorian date, and only its year, month and
        // day are stored.
        g.setTimeInMillis(cc.getTimeInMillis());
        setPicked(g.get(Calendar.YEAR), g.get(Calendar.MONTH), g.get(Calendar.DAY_OF_MONTH));
    }

    /** The months of a lunar year in order, leap month included: {month, leap, days}. */
    private static List<int[]> lunarMonthsOf(int lunarYear) {
        List<int[]> months = new ArrayList<>();
        // Starts on day 1 of the first, non-leap month and steps one month at a time. ICU's MONTH
        // add also passes through a leap month, so a leap year yields 13 entries. The loop stops
        // when the year changes, with at most 13 entries.
        ChineseCalendar cc = lunarDay(lunarYear, 0, 0, 1);
        int extendedYear = lunarYear + CHINESE_YEAR_OFFSET;
        while (cc.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear && months.size() < 13) {
            months.add(new int[]{cc.get(ChineseCalendar.MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH),
                    cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)});
            cc.add(ChineseCalendar.MONTH, 1);
        }
        return months;
    }

    /**
     * Called only from onPickerChanged(), after a wheel turns; init() and mode switches do not
     * call it.
     */
    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }

    /**
     * The picked day; getCalendar() is always its Gregorian date, in either mode.
     */
    public static class CalendarData {
        private final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
