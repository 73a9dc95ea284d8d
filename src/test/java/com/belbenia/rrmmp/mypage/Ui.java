package com.belbenia.rrmmp.mypage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.main.R;

import org.robolectric.RuntimeEnvironment;

/** What a person sees and taps on the "my" screens (shared with the news tests). */
public final class Ui {

    private Ui() {
    }

    /** Lays the list out on a tall screen and answers the row view at that position. */
    public static View row(RecyclerView list, int position) {
        // With a tall exact size every row gets laid out. Otherwise
        // findViewHolderForAdapterPosition returns null for off-screen rows and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The title the screen's BackView shows. */
    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.back_view_title)).getText().toString();
    }

    /** The popup shown last. */
    public static PopupWindow popup() {
        // The application's latest popup, which is stale if the screen showed none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
