package com.belbenia.rrmmp.community;

import static com.belbenia.testing.AppTestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

/** What a person sees and taps on the community and diet screens. */
public final class CommunityUi {

    private CommunityUi() {
    }

    /** Lays the view out on a tall screen. */
    public static void layout(View view) {
        // The width is an exact 720 and the height an exact 5000, so every row within 5000 pixels
        // binds. This differs from the care screens' 1080 wide, at most 4000 high.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 5000);
    }

    /** The bound row at that position of a list. */
    public static View row(RecyclerView list, int position) {
        layout(list);
        // This is null, and throws here, when the position is not bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first row of the list whose view with that id shows the text. */
    public static View row(RecyclerView list, int id, String text) {
        // The list is laid out again on each row call. The first match wins, and AssertionError is
        // thrown when no row shows the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(text(row(list, i), id))) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Without an adapter the count is -1, so a wait for a count of 0 or more cannot pass early
        // or throw.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The next screen the activity started (fails when none). */
    public static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started screens in order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen started");
        }
        return next;
    }

    public static boolean popupShown() {
        // This is true once any popup window has been shown, even if it has since closed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
    }

    /** The content of the popup shown last. */
    public static View popup() {
        // This throws when no popup window has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
