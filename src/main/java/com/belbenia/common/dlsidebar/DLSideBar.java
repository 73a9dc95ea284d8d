/*
 * A custom view that draws the 27 index labels in equal rows down its padded height and maps each
 * touch's y position to a row. dispatchTouchEvent keeps choose as the highlighted row, with -1 for
 * none, and calls the listener only when the row changes. It then invalidates, so onDraw repaints
 * the chosen label in orange bold.
 */
package com.belbenia.common.dlsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z index bar beside a list. Touching or sliding over it reports the letter under the finger;
 * the bar is tinted while it is touched.
 */
public class DLSideBar extends View {

    /**
     * Row order: a touch row c picks LETTERS[c], and the length (27) sets the row height.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint();
    private final float textSize;

    public DLSideBar(Context context) {
        this(context, null);
    }

    public DLSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 12sp to pixels with the display metrics, so labels follow the user's font
        // scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows share only the height inside the padding, while labels centre on the full width.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Reset on every label so the bold typeface of the chosen row does not carry over to
            // the next one.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == choose) {
                paint.setColor(Color.parseColor("#FE8203"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.parseColor("#666666"));
            }
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Centres the text in its row: ascent is negative and descent positive, so subtracting
            // half their sum moves the baseline down until the glyph box sits at the row's middle.
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f
                    - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY() - getPaddingTop();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: with a height of 540 and a touch 95 px below the top padding, 95 / 540 * 27 =
        // 4.75, which truncates to row 4, "E"; a zero height gives -1.
        final int c = height <= 0 ? -1 : (int) (y / height * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            // Covers down, move and any other action except up and cancel, and tints the bar while
            // the finger is on it.
            default:
                setBackgroundColor(Color.parseColor("#1F000000"));
                // Indices outside 0..26 are ignored, and staying in one row fires the listener
                // only once.
                if (c != choose && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Always consuming the event keeps the whole gesture coming here, including the later
        // moves and the up.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
