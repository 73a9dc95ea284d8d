/*
 * Shows an order form for a care booking and sends the user on to payment. initView fills the
 * price, duration, institution name and care level with fixed text. The only click handling is in
 * onViewClicked. The two time rows open a shared time picker that writes into their TextViews, the
 * button opens PaymentActivity, and the other rows do nothing. initTimePicker1 and getTime build a
 * second picker locally that writes a formatted time into a given TextView.
 */
package com.belbenia.rrmmp.activity.activity.mechanism;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.belbenia.common.city.TimePicker;
import com.belbenia.common.core.WDActivity;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.PaymentActivity;
import com.belbenia.rrmmp.main.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PlaceOrderActivity extends WDActivity {

    @BindView(R.id.back_view)
    BackView backView;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.months)
    TextView months;
    @BindView(R.id.name_yly)
    TextView nameYly;
    @BindView(R.id.nursing)
    TextView nursing;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.IDcard)
    EditText IDcard;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.yes_time)
    TextView yesTime;
    @BindView(R.id.no_time)
    TextView noTime;
    @BindView(R.id.remarks)
    EditText remarks;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initView() {
        price.setText("¥720");
        months.setText("(共12个月23天)");
        nameYly.setText("杭州幸福助老");
        nursing.setText("特级护理");
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        backView.setTitle("提交订单");
        backView.onActivity(this);
    }

    @OnClick({R.id.name_yly_layout, R.id.nursing_layout, R.id.name_layout, R.id.age_layout, R.id.IDcard_layout, R.id.phone_layout, R.id.yes_time_layout, R.id.no_time_layout, R.id.remarks_layout, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name_yly_layout:

                break;
            case R.id.nursing_layout:

                break;
            case R.id.name_layout:

                break;
            case R.id.age_layout:

                break;
            case R.id.IDcard_layout:

                break;
            case R.id.phone_layout:

                break;
            case R.id.yes_time_layout:
                // The shared picker gets the TextView, so the chosen time is written straight into
                // the start or end time field.
                TimePicker.initTimePicker(this,yesTime);
                break;
            case R.id.no_time_layout:
                TimePicker.initTimePicker(this,noTime);
                break;
            case R.id.remarks_layout:

                break;
            case R.id.button:
                // The form fields are not read or passed on here; payment is opened with only the
                // intent that WDActivity's intent helper builds.
                intent(PaymentActivity.class);
                break;
        }
    }
    private void initTimePicker1(final TextView button){
        // With this deprecated constructor, the year is added to 1900 and the month is zero-based,
        // so 2025, 1, 1 is the first of February in year 3925.
        Date date = new Date(2025,1,1);

        // The trailing space in each pattern is harmless, because Double.parseDouble trims
        // whitespace before parsing. The values are then cut down to int.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));
        int hour = (int) Double.parseDouble(new SimpleDateFormat("HH ").format(date));
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // endDate sets the earliest allowed date, because it is passed first to setRangDate. Day 0
        // rolls back to the last day of the month before.
        endDate.set(1900, 0, 0);
        Calendar selectedDate = Calendar.getInstance();
        // MM formats months from 1, but Calendar months start at 0, so one is taken off before
        // setting the upper bound of the range.
        selectedDate.set(year, month-1, day, hour, 0);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                button.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})// 默认全部显示
                .setLabel("年", "月", "日", "时", "分", "")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.RED)
                .setTextColorCenter(Color.RED)//设置选中项文字颜色
                .setTextColorOut(Color.BLUE)//设置没有被选中项文字的颜色
                .setContentSize(21)//滚轮文字大小
                .setDate(startDate)// 如果不设置的话，默认是系统时间
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)//设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(endDate,selectedDate)//起始终止年月日设定
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();

        pvTime.show();

    }
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Gives a four-digit year, two-digit month and day, a 24-hour hour and minutes, joined by
        // dashes, a space and a colon. The pattern includes minutes even though this picker hides
        // the minute wheel.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
}
