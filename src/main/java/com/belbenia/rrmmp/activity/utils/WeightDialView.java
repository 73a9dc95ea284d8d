/*
 * Draws a weight dial: a wedge-shaped band whose tick marks are fanned out by rotating the canvas
 * about a point below the view, with a fixed pink pointer in the middle, and lets a horizontal
 * drag change the value. The value is kept doubled in startData, in half-kilogram steps from 0 to
 * 400, and halved into currentValue; the constructor, setStartData and onTouchEvent all keep that
 * pairing. onMeasure sets the size, the drag step and the pointer position that onDraw and
 * onTouchEvent read. After each drag step the listener is notified with no arguments.
 */
package com.belbenia.rrmmp.activity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belbenia.common.util.UnitConversionUtils;
import com.belbenia.rrmmp.main.R;

//自定义刻度尺
public class WeightDialView extends View {
    private Context context;
    //颜色
    private int greyColor = Color.parseColor("#808080");
    private int cyanColor = Color.parseColor("#40BEBD");
    private int pinkColor = Color.parseColor("#FFBEB4");
    private int backgroundColor = Color.parseColor("#FFFFFF");
    //Paint
    private Paint borderPaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint tranPaint = new Paint();
    private Paint shortLinePaint = new Paint();
    private Paint longLinePaint = new Paint();
    private Paint currentLinePaint = new Paint();
    private Paint currentPicPaint = new Paint();
    private Paint textPaint = new Paint();

    //数据
    private float currentValue;//当前值
    /**
     * Degrees the canvas turns between neighbouring ticks; each side shows (int)(41 / average)
     * ticks, so 4 gives 10 per side and 8 gives 5.
     */
    private float average = 4f;//密度  值越高，刻度线越少
    private int mWidth;
    private int mHeight;
    /**
     * Drag length in pixels for one half-kilogram step; the initializer runs while mHeight is
     * still 0, so it stays 0 until onMeasure recomputes it.
     */
    private float distance = (float) (mHeight * 2 * Math.sin(0.03490658503988659) * 2);//弧线上的间距
    /**
     * Twice the weight shown under the pointer: 100 means 50 kg.
     */
    private int startData = 100;//起始值
    /**
     * onMeasure replaces this with the horizontal centre; every tick is drawn at this x and then
     * rotated into place.
     */
    private float startPosition = (float) (-startData * 2 * (mHeight * 2 * Math.sin(0.03490658503988659)));//这个角度下每个刻度线的起点
    private float currentPinkLine;//粉色线的位置
    //手势相关
    private float startX;
    private float moveX;
    private float disX;

    //Listener
    private DataChangerListener dataChangerListener;

    public void setAverage(float average) {
        // Zero or negative falls back to 4; no redraw is requested, so the new spacing appears on
        // the next invalidate.
        if (average <= 0) {
            this.average = 4f;
        } else {
            this.average = average;
        }
    }

    /**
     * Takes kilograms and stores twice the value, truncated: 60.3 becomes 120, so currentValue
     * reads 60.0. Inputs below 0 become 0 kg and above 200 become 200 kg.
     */
    public void setStartData(float startData) {
        if (startData < 0) {
            this.startData = 0;
        } else if (startData > 200) {
            this.startData = 400;
        } else {
            this.startData = (int) (2 * startData);
        }
        this.currentValue = this.startData / 2f;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only stores the colour that fills the inner band in drawBackGround; the View
        // implementation is not called, so the view's own background stays unchanged.
        this.backgroundColor = backgroundColor;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setDataChangerListener(DataChangerListener dataChangerListener) {
        this.dataChangerListener = dataChangerListener;
    }

    public WeightDialView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Starts at half of startData, 50 with the default of 100.
        currentValue = startData / 2f;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);                //设置宽度
        mHeight = MeasureSpec.getSize(heightMeasureSpec);                //设置高度
        // Scales with the view height: at 100 px high it is about 14 px of drag per step.
        distance = (float) (mHeight * 2 * Math.sin(0.03490658503988659) * 2);
        currentPinkLine = mWidth / 2f;                                 //粉色线默认居中
        // Ticks are drawn at the pointer's x, so the tick for startData always sits under the
        // pointer.
        startPosition = currentPinkLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackGround(canvas);
        drawData(canvas);
    }

    /**
     * 绘制背景
     * 包括：
     * 白色扇形底
     * 灰色弧线
     * 内层扇形背景
     * 中间粉色指示线
     * 指示图标
     *
     * @param canvas
     */
    private void drawBackGround(Canvas canvas) {
        //白底
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL);
        //内层弧背景
        tranPaint.setAntiAlias(true);
        tranPaint.setColor(backgroundColor);
        tranPaint.setStyle(Paint.Style.FILL);
        //灰色弧线
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(greyColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);

        // Circle of radius 2 × mHeight centred at (mWidth / 2, 2 × mHeight + 3), so its top
        // touches y = 3; sweeping -82 degrees from 311 covers the part above the centre, and
        // useCenter closes it into a sector.
        RectF backRegion = new RectF(mWidth / 2f - mHeight * 2, 3, mWidth / 2f + mHeight * 2, mHeight * 4 + 3);
        canvas.drawArc(backRegion, 311, -82, true, fillPaint);
        canvas.drawArc(backRegion, 311, -82, true, borderPaint);
        // Inner sector of radius 4/3 × mHeight about nearly the same centre, its top at 2/3 ×
        // mHeight; the band between the two arcs is where ticks and labels show.
        RectF tranRegion = new RectF(mWidth / 2f - mHeight * 4 / 3f, mHeight * 2 / 3f, mWidth / 2f + mHeight * 4 / 3f, mHeight * 10 / 3f);
        canvas.drawArc(tranRegion, 311, -82, true, tranPaint);
        canvas.drawArc(tranRegion, 311, -82, true, borderPaint);
        
        //画粉色线
        currentLinePaint.setAntiAlias(true);
        currentLinePaint.setColor(pinkColor);
        currentLinePaint.setStrokeWidth(3);
        // Runs from the outer arc's top down to the inner arc's top.
        canvas.drawLine(currentPinkLine, 3, currentPinkLine, mHeight * 2 / 3f, currentLinePaint);

        //画小图标
        currentPicPaint.setAntiAlias(true);
        // Decoded on every draw and centred horizontally on the inner arc's top.
        Bitmap zhizhenUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.zhizhen_up);
        canvas.drawBitmap(zhizhenUp, (mWidth - zhizhenUp.getWidth()) / 2f, mHeight * 2 / 3f - zhizhenUp.getHeight() / 2f, currentPicPaint);
    }

    /**
     * 画刻度线、文字
     *
     * @param canvas
     */
    private void drawData(Canvas canvas) {
        shortLinePaint.setAntiAlias(true);
        shortLinePaint.setColor(greyColor);
        shortLinePaint.setStrokeWidth(3);

        longLinePaint.setAntiAlias(true);
        longLinePaint.setColor(cyanColor);
        longLinePaint.setStrokeWidth(5);

        textPaint.setAntiAlias(true);
        textPaint.setColor(greyColor);
        textPaint.setTextSize(UnitConversionUtils.sp2px(context, 12));
        Rect textRect = new Rect();
        String testText = "999kg";
        // Only the first character is measured; its height places each label's baseline 5 px below
        // the long ticks, which end at y = 50.
        textPaint.getTextBounds(testText, 0, 1, textRect);

        //先画出左边的
        for (int i = startData - 1; i >= startData - (int) (41 / average); i--) {//左半边的刻度线  角度从右到左递减
            canvas.rotate(-average, mWidth / 2f, mHeight * 2);
            if (i >= 0) {
                // Every sixth step, i.e. every 3 kg, gets a long cyan tick labelled i / 2 kg; with
                // startData 100 the first labelled tick to the left is i = 96, shown as 48kg.
                if (i % 6 == 0) {
                    canvas.drawLine(startPosition + i * 0, 3, startPosition + i * 0, 50, longLinePaint);
                    canvas.drawText(i / 2 + "kg", startPosition + i * 0 - textPaint.measureText(i / 2 + "kg") / 2, 50 + textRect.height() + 5, textPaint);
                    // Only when the outermost tick is a long one is a rectangle in the inner band
                    // colour painted one degree further out, over everything left of it.
                    if (i == startData - (int) (41 / average)) {
                        canvas.rotate(-1, mWidth / 2f, mHeight * 2);
                        canvas.drawRect(0, 0, startPosition + i * 0 - 3.5f, mHeight, tranPaint);
                        canvas.rotate(1, mWidth / 2f, mHeight * 2);
                    }
                } else {
                    canvas.drawLine(startPosition + i * 0, 3, startPosition + i * 0, 30, shortLinePaint);
                }
            }
        }
        //再画右边的
        canvas.rotate((int) (41 / average) * average, mWidth / 2f, mHeight * 2);
        for (int i = startData; i <= startData + (int) (41 / average); i++) {//右半边的刻度线  角度从左到右递增
            // 400 is the top of the range, so ticks beyond it are not drawn.
            if (i > 400) {
                break;
            }
            if (i % 6 == 0) {
                canvas.drawLine(startPosition + i * 0, 3, startPosition + i * 0, 50, longLinePaint);
                canvas.drawText(i / 2 + "kg", startPosition + i * 0 - textPaint.measureText(i / 2 + "kg") / 2, 50 + textRect.height() + 5, textPaint);
                // Mirrors the left side: only a long outermost tick gets a covering rectangle to
                // its right, one degree further out.
                if (i == startData + (int) (41 / average)) {
                    canvas.rotate(1, mWidth / 2f, mHeight * 2);
                    canvas.drawRect(startPosition + i * 0 + 3.5f, 3, mWidth, mHeight, tranPaint);
                }
            } else {
                canvas.drawLine(startPosition + i * 0, 3, startPosition + i * 0, 30, shortLinePaint);
            }
            // Turning after drawing keeps the first right-hand tick, i = startData, at the centre.
            canvas.rotate(average, mWidth / 2f, mHeight * 2);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                // Distance since the last applied step; moves shorter than distance are ignored
                // without resetting startX, so small moves add up.
                disX = moveX - startX;
                if (Math.abs(disX) < distance) {
                    break;
                }
                // Dragging right lowers the value: with distance 14 and a 45 px drag, (int)(45 /
                // 14) = 3 steps, so startData drops by 3 and the value by 1.5 kg.
                startData = startData - (int) (disX / distance);
                if (startData <= 0) {
                    startData = 0;
                }
                if (startData >= 400) {
                    startData = 400;
                }
                currentValue = startData / 2f;
                invalidate();
                if (dataChangerListener != null) {
                    dataChangerListener.listener();
                }
                // The 3 px left over in that example is dropped, because the next move is measured
                // from the current point.
                startX = moveX;
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Called with no arguments after each drag step; the new value comes from getCurrentValue.
     */
    public interface DataChangerListener {
        void listener();
    }
}
