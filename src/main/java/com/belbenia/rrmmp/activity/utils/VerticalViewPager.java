package com.belbenia.rrmmp.activity.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 垂直ViewPager
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Set the page transformer that turns the horizontal slide into a vertical one
        setPageTransformer(true, new VerticalPageTransformer());
        // Turns off the edge glow, which would otherwise be drawn for horizontal overscroll and
        // look wrong on a vertical pager.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 交换触摸事件的X、Y坐标（按宽高比例缩放）
     * @param event:
     * @return android.view.MotionEvent
     */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Maps vertical travel onto the horizontal axis, scaled by the aspect ratio. On 1080x1920,
        // y=960 becomes x=540. A zero width or height gives NaN or Infinity.
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;
        // This changes the caller's event in place rather than making a copy.
        event.setLocation(newX, newY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swapping twice restores the original coordinates, because the second pass applies the
        // inverse scale. Without it, children would get transposed points.
        swapXY(event); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is not swapped back, because onTouchEvent passes it nowhere else.
        return super.onTouchEvent(swapXY(event));
    }

    /**
     * Cancels the default horizontal slide and moves the pages vertically instead.
     */
    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Pages within one page of the centre stay visible; the pages outside are hidden
                // so no stale page shows.
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                //set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                // Position -1 puts the page one full height above; 0 centres it.
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
