/*
 * Builds a round labelled button, adds it at the bottom right of a RelativeLayout, and gives it a
 * touch listener that tells taps from drags. A touch becomes a drag once the finger moves past the
 * system touch slop on either axis. From then on the view follows the finger, and clamp keeps it
 * inside the parent. On release, a drag animates the button to the side edge nearer its centre. A
 * touch that stayed within the slop calls performClick, which runs the click listener set earlier.
 */
package com.belbenia.common.util.floatdragView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Round floating button that can be dragged anywhere inside its RelativeLayout. A tap (a touch
 * that moved less than the touch slop) runs the click listener; after a drag the button snaps to
 * the nearer side edge.
 */
public class FloatDragView {

    private static final int SIZE_DP = 56;
    private static final int MARGIN_DP = 16;

    /**
     * Adds the button to the bottom right of root and returns it.
     */
    public static View addFloatDragView(Activity activity, final RelativeLayout root, View.OnClickListener clickListener) {
        // Converts the dp constants to px, cutting off any fraction; e.g. at density 2.75, 56 dp
        // gives 154 px and 16 dp gives 44 px.
        final float density = activity.getResources().getDisplayMetrics().density;
        final int size = (int) (SIZE_DP * density);
        final int margin = (int) (MARGIN_DP * density);

        final TextView button = new TextView(activity);
        button.setText("发布");
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#FE8203"));
        button.setBackground(background);
        button.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.rightMargin = margin;
        // The bottom inset is four margins (64 dp), so the button starts higher above the bottom
        // than it sits in from the right.
        lp.bottomMargin = margin * 4;
        root.addView(button, lp);

        // The slop is in device pixels, the same unit as the raw coordinate deltas it is compared
        // with.
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        button.setOnTouchListener(new View.OnTouchListener() {
            private float downRawX;
            private float downRawY;
            private float startX;
            private float startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view itself moves during a
                        // drag, and coordinates local to the view would shift with it.
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // Each move places the view at this starting position plus the total delta
                        // since touch-down, so rounding does not build up from move to move.
                        startX = v.getX();
                        startY = v.getY();
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE: {
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        // Once set, dragging stays true until the next ACTION_DOWN, so later small
                        // moves still move the button.
                        if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                            dragging = true;
                        }
                        if (dragging) {
                            // E.g. a parent 1080 px wide and a button 154 px wide keep x within
                            // [0, 926].
                            float x = clamp(startX + dx, 0, root.getWidth() - v.getWidth());
                            float y = clamp(startY + dy, 0, root.getHeight() - v.getHeight());
                            v.setX(x);
                            v.setY(y);
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                        if (dragging) {
                            float center = v.getX() + v.getWidth() / 2f;
                            // E.g. with the parent 1080 px wide, a centre at 400 is left of 540,
                            // so x animates to the margin (44); otherwise x goes to 1080 - 154 -
                            // 44 = 882.
                            float targetX = center < root.getWidth() / 2f
                                    ? margin : root.getWidth() - v.getWidth() - margin;
                            v.animate().x(targetX).setDuration(200).start();
                        } else {
                            // The listener consumes every down, move and up, so the view's own
                            // click handling never runs; this call is what fires the click
                            // listener.
                            v.performClick();
                        }
                        return true;
                    // A cancelled gesture leaves the button where it is, with no snap and no
                    // click.
                    case MotionEvent.ACTION_CANCEL:
                        return true;
                    default:
                        return false;
                }
            }
        });
        return button;
    }

    private static float clamp(float value, float min, float max) {
        // Before layout, or when the parent is smaller than the button, max is below min, and the
        // button is pinned to the top or left edge.
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
