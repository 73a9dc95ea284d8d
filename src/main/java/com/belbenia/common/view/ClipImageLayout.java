/*
 * Shows a full-size ImageView that is cropped to fill the layout, and draws a white square outline
 * over it after the children are drawn. frameSize gives the square for both dispatchDraw and clip,
 * so the saved region matches the outline. clip draws the ImageView into an offscreen bitmap the
 * size of the layout and cuts the centred square out of it.
 */
package com.belbenia.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a picture behind a centred square frame; clip() returns what lies inside the frame,
 * as ClipImageActivity saves it for the head portrait.
 */
public class ClipImageLayout extends FrameLayout {

    private final ImageView imageView;
    private final Paint framePaint = new Paint();

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    private int frameSize() {
        // The square is four fifths of the shorter side, e.g. 1080x1500 gives 864. The floor of 1
        // keeps the size positive before layout, when both sides are 0.
        return Math.max(1, Math.min(getWidth(), getHeight()) * 4 / 5);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int size = frameSize();
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        canvas.drawRect(left, top, left + size, top + size, framePaint);
    }

    /** The square inside the frame, as shown. */
    public Bitmap clip() {
        int size = frameSize();
        // The floor of 1 on each side is needed because Bitmap.createBitmap rejects a width or
        // height of 0, which the layout has before it is measured.
        Bitmap whole = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(whole));
        int left = Math.max(0, (whole.getWidth() - size) / 2);
        int top = Math.max(0, (whole.getHeight() - size) / 2);
        // The min() caps keep the crop inside the offscreen bitmap even when the square is larger
        // than it.
        return Bitmap.createBitmap(whole, left, top, Math.min(size, whole.getWidth()), Math.min(size, whole.getHeight()));
    }
}
