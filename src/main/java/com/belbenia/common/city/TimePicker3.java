package com.belbenia.common.city;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belbenia.common.bean.home.Bed;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.List;

/**
 * Check-in (which 0) or check-out (which 1) date of one bed. The choice ("yyyy-MM-dd") is shown
 * in the TextView and stored in the bed's seartTime or endTime.
 */
public class TimePicker3 {

    /**
     * groupPosition picks the bed and is looked up only when a date is picked.
     */
    public static void initTimePicker(Context context, final TextView textView, final List<Bed> list,
                                      final int groupPosition, final int which) {
        // Shows the date columns only, which matches yyyy-MM-dd.
        TimePickerView pvTime = TimePicker.builder(context, new boolean[]{true, true, true, false, false, false},
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = TimePicker.format(date, "yyyy-MM-dd");
                        textView.setText(time);
                        // Only 0 means check-in. Any other value, not just 1, writes endTime.
                        if (which == 0) {
                            list.get(groupPosition).setSeartTime(time);
                        } else {
                            list.get(groupPosition).setEndTime(time);
                        }
                    }
                }).build();
        pvTime.show();
    }
}
