// Stand-in for com.zkk RulerView (not served here): a horizontal ruler drawn with ticks and labels; dragging it moves the selected value in steps of "per" and reports it to OnValueChangeListener.
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private float mSelectorValue = 50f;
    private float mMinValue = 0f;
    private float mMaxValue = 100f;
    private float mPer = 1f;
    private final float mLineSpace;
    private float mOffsetPx;
    private float mLastX;
    private OnValueChangeListener mListener;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No attribute in attrs is read, so the colours, text size and tick spacing are always the
     * fixed values below. The library's RulerView takes these from its XML attributes.
     */
    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLineSpace = dp(8);
        mLinePaint.setColor(Color.parseColor("#BBBBBB"));
        mLinePaint.setStrokeWidth(dp(1));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorPaint.setColor(Color.parseColor("#4FBA6F"));
        mIndicatorPaint.setStrokeWidth(dp(3));
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /** Sets the range, the step and the selected value; the listener hears only later changes by the user. */
    public void setValue(float selectorValue, float minValue, float maxValue, float per) {
        mMinValue = minValue;
        mMaxValue = Math.max(minValue, maxValue);
        mPer = per > 0 ? per : 1f;
        mSelectorValue = snap(selectorValue);
        mOffsetPx = (mSelectorValue - mMinValue) / mPer * mLineSpace;
        invalidate();
    }

    public float getValue() {
        return mSelectorValue;
    }

    private float snap(float value) {
        float v = Math.max(mMinValue, Math.min(mMaxValue, value));
        long steps = Math.round((v - mMinValue) / mPer);
        float snapped = mMinValue + steps * mPer;
        // round to hundredths to drop float noise such as 65.70001
        return Math.round(snapped * 100f) / 100f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) dp(60), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        int totalSteps = Math.round((mMaxValue - mMinValue) / mPer);
        float textY = getHeight() - dp(6);
        for (int i = 0; i <= totalSteps; i++) {
            float x = centerX - mOffsetPx + i * mLineSpace;
            if (x < -mLineSpace || x > getWidth() + mLineSpace) {
                continue;
            }
            boolean major = i % 10 == 0;
            float len = major ? dp(24) : (i % 5 == 0 ? dp(16) : dp(10));
            canvas.drawLine(x, 0, x, len, mLinePaint);
            if (major) {
                canvas.drawText(format(mMinValue + i * mPer), x, textY, mTextPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, dp(30), mIndicatorPaint);
    }

    private String format(float value) {
        if (mPer >= 1f || value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.valueOf(Math.round(value * 10f) / 10f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollByPx(mLastX - event.getX());
                mLastX = event.getX();
                return true;
            // On release the ruler snaps at once to the tick of the current value. The library's
            // RulerView also flings on with the release velocity before it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settle on the nearest tick
                mOffsetPx = (mSelectorValue - mMinValue) / mPer * mLineSpace;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void scrollByPx(float dx) {
        float maxOffset = (mMaxValue - mMinValue) / mPer * mLineSpace;
        mOffsetPx = Math.max(0, Math.min(maxOffset, mOffsetPx + dx));
        float value = snap(mMinValue + mOffsetPx / mLineSpace * mPer);
        invalidate();
        if (value != mSelectorValue) {
            mSelectorValue = value;
            if (mListener != null) {
                mListener.onValueChange(value);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
