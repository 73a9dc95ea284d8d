/*
 * Helpers the health tests build on: they register users, start screens under Robolectric, read
 * and wait for what screens show, tap list rows, post readings and send touch gestures. A screen
 * started by a tap is only recorded, so started() reads the recorded intent first and open(Intent)
 * then runs it with its extras. Waits go through waitFor, because screen data and routing arrive
 * after a tap or open returns.
 */
package com.belbenia.rrmmp.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.testing.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the health tests share: opening screens as the app does, tapping rows, dragging. */
public abstract class HealthSupport extends AppTestSupport {

    /**
     * A new phone number is used on each call, so each caller gets a user with no data.
     */
    static String logIn() {
        return registerAndLogIn(newPhone(), "123456");
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the screen an intent names, with its extras. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        // The target class is looked up by the component name in the intent. An unknown name fails
        // the test as an AssertionError, and an intent with no component fails on the null.
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen the activity starts next (network answers and ARouter arrive later). */
    static Intent started(Activity a) {
        // peek only looks, so the wait does not use up the intent. get then takes it, and the next
        // call sees the screen started after it.
        waitFor("a screen started from " + a.getClass().getSimpleName(),
                () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent started(Activity a, Class<?> expected) {
        Intent next = started(a);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void waitText(Activity a, int id, String expected) {
        // expected is on the left of equals, so a null text never matches and the wait goes on.
        waitFor(expected, () -> expected.equals(text(a, id)));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String expected) {
        // showedToast matches any toast shown so far, not just the latest, so an earlier toast
        // with the same text also passes.
        waitFor("toast " + expected, () -> ShadowToast.showedToast(expected));
    }

    /** A row of a list, laid out, once the list has it. */
    static View row(RecyclerView list, int position) {
        // position must be below the item count; the wait holds until the adapter is set and has
        // that many items.
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // An exact 1000 by 20000 layout binds enough rows at once for
        // findViewHolderForAdapterPosition to return a holder; a row placed below that height
        // would have none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** A measurement sent to the backend replacement as the measuring screens send it. */
    static void measure(String token, String servicecls, String... keyValues) {
        // keyValues is read in key and value pairs, so its length must be even, or the last key
        // reads past the end. For example, "value1", "135", "value2", "85" gives two fields
        // besides servicecls.
        java.util.Map<String, String> body = new java.util.HashMap<>();
        body.put("servicecls", servicecls);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put(keyValues[i], keyValues[i + 1]);
        }
        // The backend's code must be "200", so a rejected reading fails here and not later on a
        // screen.
        assertEquals("200", post("app/health/report/addHeProgrammeExecuteInputVo", token, body).get("code").getAsString());
    }

    /** A finger dragging a view by dx, dy pixels. */
    static void drag(View v, float dx, float dy) {
        // All three events share the down time t and come 10 ms apart. The finger starts at 500,
        // 50, so drag(v, 0, -100) ends at 500, -50.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 + dx, 50 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500 + dx, 50 + dy, 0));
    }

    /**
     * Converts dp to pixels by the display density; for example, 24 dp at density 2 gives 48 px.
     */
    static float dp(View v, float dp) {
        return dp * v.getResources().getDisplayMetrics().density;
    }
}
