package com.belbenia.common.city;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belbenia.common.bean.home.TbShoppingCartWxVo;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.List;

/**
 * Appointment time for one cart item: date, hour and minute. The choice ("yyyy-MM-dd HH:mm") is
 * shown in the TextView and stored as the item's preServiceTime.
 */
public class TimePicker2 {

    /**
     * Takes the cart item at position when a time is picked, not when the picker opens. If the
     * list changes while the picker is showing, the time goes to whatever item is then at that
     * index.
     */
    public static void initTimePicker(Context context, final TextView textView,
                                      final List<TbShoppingCartWxVo> list, final int position) {
        // Shows every column except seconds, which matches the HH:mm format used below.
        TimePickerView pvTime = TimePicker.builder(context, new boolean[]{true, true, true, true, true, false},
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = TimePicker.format(date, "yyyy-MM-dd HH:mm");
                        textView.setText(time);
                        list.get(position).setPreServiceTime(time);
                    }
                }).build();
        pvTime.show();
    }
}
