package com.belbenia.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Vertical ruler whose scale slides under a fixed pointer in the middle of the view. One small
 * tick per unit, a long tick with its number every {@code interval} units; larger values are
 * higher up. Dragging the scale changes the value by whole units within [min, max] and reports
 * it through the {@link ScaleCallback}.
 */
public class VerticalScaleView extends View {

    private int min = 0;
    private int max = 100;
    private int interval = 10;
    private int value = 0;
    /** Gap between a long tick and its number, in px. */
    private float textOffset;
    private int colour = Color.parseColor("#999999");

    private final float unitSpacing;
    private final float shortTick;
    private final float longTick;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ScaleCallback ruleListener;
    private float lastY;
    /** Sub-unit drag not yet turned into a value change, in px. */
    private float pending;

    public VerticalScaleView(Context context) {
        this(context, null);
    }

    public VerticalScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unitSpacing = dp(8);
        shortTick = dp(12);
        longTick = dp(24);
        textOffset = dp(10);
        linePaint.setStrokeWidth(dp(1));
        pointerPaint.setStrokeWidth(dp(2));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        applyColour();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void applyColour() {
        linePaint.setColor(colour);
        textPaint.setColor(colour);
        pointerPaint.setColor(colour);
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        // A value pulled in here or by setMax is not reported to the listener.
        if (value < min) {
            value = min;
        }
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        if (value > max) {
            value = max;
        }
        invalidate();
    }

    /** Units between two numbered long ticks, e.g. 5 gives 65, 70, 75 ... */
    public void setInterval(int interval) {
        // Zero would make the remainder in onDraw throw, so it becomes 1.
        this.interval = interval <= 0 ? 1 : interval;
        invalidate();
    }

    /** Distance between the scale and its numbers, in dp. */
    public void setTextOffset(int textOffset) {
        this.textOffset = dp(textOffset);
        invalidate();
    }

    /** Colour resource for scale, numbers and pointer. */
    public void setColour(int colorRes) {
        this.colour = ContextCompat.getColor(getContext(), colorRes);
        applyColour();
    }

    /** Moves the scale to value (kept within [min, max]) and reports it. */
    public void setValue(int value) {
        this.value = Math.max(min, Math.min(max, value));
        // A partial drag left over would otherwise shift the scale off the new value.
        pending = 0;
        invalidate();
        notifyListener();
    }

    public void setRuleListener(ScaleCallback ruleListener) {
        this.ruleListener = ruleListener;
    }

    private void notifyListener() {
        if (ruleListener != null) {
            // length is value - min, e.g. min 40 and value 65 give 25.
            ruleListener.onRulerSelected(value - min, value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float left = getPaddingLeft();
        // Only units that can be on screen are drawn.
        int half = (int) (getHeight() / 2f / unitSpacing) + 1;
        int from = Math.max(min, value - half);
        int to = Math.min(max, value + half);
        // ascent is negative, so subtracting half of this sum moves the baseline down and centres
        // the number on its tick.
        float textHeight = textPaint.descent() + textPaint.ascent();
        for (int v = from; v <= to; v++) {
            // pending moves the whole scale with the finger between whole-unit steps.
            float y = centerY - (v - value) * unitSpacing + pending;
            // Java's remainder is zero for negative multiples too, so -10 is a long tick with
            // interval 10.
            boolean isLong = v % interval == 0;
            float length = isLong ? longTick : shortTick;
            canvas.drawLine(left, y, left + length, y, linePaint);
            if (isLong) {
                canvas.drawText(String.valueOf(v), left + longTick + textOffset, y - textHeight / 2f, textPaint);
            }
        }
        // vertical base line and the fixed pointer in the middle
        float top = centerY - (to - value) * unitSpacing + pending;
        // The base line runs only between from and to, so it stops at min and max.
        float bottom = centerY - (from - value) * unitSpacing + pending;
        canvas.drawLine(left, top, left, bottom, linePaint);
        canvas.drawLine(left, centerY, getWidth() - getPaddingRight(), centerY, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - lastY;
                lastY = event.getY();
                pending += dy;
                // dragging down brings larger values to the pointer
                int steps = (int) (pending / unitSpacing);
                if (steps != 0) {
                    int newValue = Math.max(min, Math.min(max, value + steps));
                    pending -= steps * unitSpacing;
                    if (newValue != value) {
                        value = newValue;
                        notifyListener();
                    }
                    // At either end the leftover is dropped, so the scale cannot slide past min or
                    // max.
                    if (value == min || value == max) {
                        pending = 0;
                    }
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops the partial drag and reports the value again even when it is
                // unchanged.
                pending = 0;
                invalidate();
                notifyListener();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface ScaleCallback {
        /** length is the number of units from min, value the ruler's value. */
        void onRulerSelected(int length, int value);
    }
}
