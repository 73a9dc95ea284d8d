package com.belbenia.rrmmp.mypage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.main.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What a person sees and taps on the "my" screens (shared with the news tests). */
public final class Ui {

    private Ui() {
    }

    /** Lays the list out on a tall screen and answers the row view at that position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view with that id inside the row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The title the screen's BackView shows. */
    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.back_view_title)).getText().toString();
    }

    /** Lays the screen out and drags the refresh layout up past its footer, as a person asks for more. */
    public static void pullUp(Activity activity, ViewGroup refreshLayout) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        refreshLayout.getChildAt(0).scrollTo(0, 1_000_000);
        int h = refreshLayout.getHeight();
        long t = SystemClock.uptimeMillis();
        float[] ys = {h - 10, h - 60, h - 400, h - 800};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            refreshLayout.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The popup shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
