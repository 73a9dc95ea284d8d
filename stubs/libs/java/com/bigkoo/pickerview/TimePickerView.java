// Stand-in for com.bigkoo.pickerview 3.x TimePickerView (not served here): a dialog of number wheels for the enabled date/time fields, within the range, that hands the chosen date to OnTimeSelectListener on confirm.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder mBuilder;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private Dialog mDialog;
    private View mClickedView;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor = 0xFFd5d5d5;
        private int textColorCenter = 0xFF2a2a2a;
        private int textColorOut = 0xFFa8a8a8;
        private int contentSize = 18;
        private Calendar date;
        private float lineSpacingMultiplier = 1.6f;
        private int[] textXOffset = new int[6];
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundId = 0xFFFFFFFF;
        private ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) {
                this.type = type.clone();
            }
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /**
         * Colours only the line under the button bar here, not the wheels' selection lines as in
         * the library.
         */
        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            this.textColorOut = color;
            return this;
        }

        /**
         * Only the unit labels, coloured with textColorCenter, take this size here; the
         * NumberPicker digits keep the platform's size and colours, whereas the library sizes and
         * colours its wheel text.
         */
        public Builder setContentSize(int sp) {
            this.contentSize = sp;
            return this;
        }

        /** The date the wheels open on; the current time when not set. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Never read, like the outer text colour, centred-label flag, text X offsets and
         * background: the stub's NumberPicker wheels take none of these, while the library's
         * wheels do.
         */
        public Builder setLineSpacingMultiplier(float multiplier) {
            this.lineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            this.textXOffset = new int[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** The earliest and latest selectable dates. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /**
         * Never read: the stub always shows a Dialog at the bottom of the window, whereas the
         * library adds its picker to this ViewGroup, or to the activity's decor view when none is
         * set.
         */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; {@code v} is handed back to the listener with the chosen date. */
    public void show(View v) {
        mClickedView = v;
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private Calendar lower() {
        Calendar c = Calendar.getInstance();
        if (mBuilder.startDate != null) {
            c.setTimeInMillis(mBuilder.startDate.getTimeInMillis());
        } else {
            c.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        return c;
    }

    private Calendar upper() {
        Calendar c = Calendar.getInstance();
        if (mBuilder.endDate != null) {
            c.setTimeInMillis(mBuilder.endDate.getTimeInMillis());
        } else {
            c.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        return c;
    }

    private Dialog createDialog() {
        Context context = mBuilder.context;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);

        View divider = new View(context);
        divider.setBackgroundColor(mBuilder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        Calendar lower = lower();
        Calendar upper = upper();
        Calendar start = Calendar.getInstance();
        if (mBuilder.date != null) {
            start.setTimeInMillis(mBuilder.date.getTimeInMillis());
        }
        clamp(start, lower, upper);
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mWheels[i] = wheel;
            if (!mBuilder.type[i]) {
                continue;
            }
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.HORIZONTAL);
            column.setGravity(Gravity.CENTER_VERTICAL);
            column.addView(wheel);
            String label = mBuilder.labels[i];
            if (label != null && !label.isEmpty()) {
                TextView tv = new TextView(context);
                tv.setText(label);
                tv.setTextColor(mBuilder.textColorCenter);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentSize);
                column.addView(tv);
            }
            wheels.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels);

        // Year first, so that the month and day wheels know their limits.
        mWheels[0].setMinValue(lower.get(Calendar.YEAR));
        mWheels[0].setMaxValue(upper.get(Calendar.YEAR));
        mWheels[0].setValue(start.get(Calendar.YEAR));
        setValueKeepingRange(start);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValueKeepingRange(selected());
            }
        };
        for (NumberPicker wheel : mWheels) {
            wheel.setOnValueChangedListener(onChange);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date date = selected().getTime();
                dismiss();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onTimeSelect(date, mClickedView);
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** The date the wheels show (hidden wheels keep the opening date's values), clamped into the range. */
    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, 1);
        int day = Math.min(mWheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, mWheels[3].getValue());
        c.set(Calendar.MINUTE, mWheels[4].getValue());
        c.set(Calendar.SECOND, mWheels[5].getValue());
        clamp(c, lower(), upper());
        return c;
    }

    /** Sets each wheel's limits for the date's year/month/day/hour/minute inside the range, then its value. */
    private void setValueKeepingRange(Calendar c) {
        Calendar lower = lower();
        Calendar upper = upper();
        clamp(c, lower, upper);
        boolean atLower = true;
        boolean atUpper = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = c.getActualMinimum(field);
            int max = c.getActualMaximum(field);
            if (i == 0) {
                min = lower.get(field);
                max = upper.get(field);
            } else {
                if (atLower) {
                    min = Math.max(min, lower.get(field));
                }
                if (atUpper) {
                    max = Math.min(max, upper.get(field));
                }
            }
            int value = c.get(field);
            int shift = i == 1 ? 1 : 0;
            NumberPicker wheel = mWheels[i];
            wheel.setMinValue(0);
            wheel.setMaxValue(Math.max(0, max + shift));
            wheel.setMinValue(min + shift);
            wheel.setValue(value + shift);
            wheel.setWrapSelectorWheel(false);
            atLower = atLower && value == lower.get(field);
            atUpper = atUpper && value == upper.get(field);
        }
    }

    private static void clamp(Calendar c, Calendar lower, Calendar upper) {
        if (c.before(lower)) {
            c.setTimeInMillis(lower.getTimeInMillis());
        } else if (c.after(upper)) {
            c.setTimeInMillis(upper.getTimeInMillis());
        }
    }
}
