package com.belbenia.rrmmp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.testing.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What a person does on the home screens: open a screen, tap list rows, pull a list up for its next page. */
abstract class HomeTestBase extends AppTestSupport {

    /**
     * setClass changes and returns the same intent, keeping its extras. That lets an intent from
     * opened() be started for real. setup() runs the activity to resumed.
     */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Asserts the screen the activity started last and answers its intent. */
    static Intent opened(Activity from, Class<?> screen) {
        // Takes the started intent off the queue, so each start can be checked only once. With
        // nothing started, next is null and this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays the list out on a tall screen and answers the row view at that position. */
    static View row(RecyclerView list, int position) {
        // A 720×20000 layout binds every row of these lists, so a holder exists even for positions
        // below a normal screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> all = new ArrayList<>();
        // A list without an adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            all.add(text(row(list, i), id));
        }
        return all;
    }

    /** Taps the row whose view {@code id} shows that text. */
    static void tap(RecyclerView list, int id, String shown) {
        // A text that is not shown gives index -1, and with no holder there the tap throws.
        row(list, texts(list, id).indexOf(shown)).performClick();
    }
}
