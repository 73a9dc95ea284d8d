package com.belbenia.rrmmp.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public abstract class AccountsSupport extends AppTestSupport {

    static <T extends Activity> T screen(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The screen `from` started last, checked by class and created from its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the
        // following start. If nothing was started, next is null and this throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String pref(String key) {
        return WDApplication.getShare().getString(key, null);
    }

    static void tapExpectingToast(Activity a, int id, String toast) {
        // Reset so a toast left from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        tap(a, id);
        waitFor("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void waitFinished(Activity a) {
        waitFor(a.getClass().getSimpleName() + " finishes", a::isFinishing);
    }

    /** Taps 获取验证码 ("give"), waits for the countdown, answers the code the backend sent. */
    static String smsCode(Activity a, String phone) {
        tap(a, R.id.give);
        // The button text ends with 秒 once the countdown runs, which happens after the code
        // request goes out.
        waitFor("the code", () -> text(a, R.id.give).endsWith("秒"));
        return backend.lastSmsCode(phone);
    }

    /** A new user logged in with the profile fields the login screen stores; password secret1. */
    static String signedIn() {
        String phone = newPhone();
        registerAndLogIn(phone, "secret1");
        // substring(7) keeps the last four digits of an 11-digit number, for example "用户" plus
        // those four.
        WDApplication.getShare().edit().putString("picture", "").putString("nickname", "用户" + phone.substring(7)).commit();
        return phone;
    }

    /** A registered user (password secret1), logged out. */
    static String signedOut() {
        String phone = signedIn();
        // Clearing every preference logs out locally. The account stays registered on the backend.
        WDApplication.getShare().edit().clear().commit();
        return phone;
    }

    static ShowActivity myTab() {
        ShowActivity show = screen(ShowActivity.class);
        ((RadioButton) show.findViewById(R.id.my_btn)).setChecked(true);
        // Idle so the tab switch commits before the caller looks at the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return show;
    }

    /** The backend's answer to a password login (shows what it stored). */
    static JsonObject logInDirectly(String phone, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("mobilenum", phone);
        body.addProperty("password", password);
        return post("app/auth/login", null, body);
    }

    static JsonObject userInfo(String phone) {
        return logInDirectly(phone, "secret1").getAsJsonObject("data").getAsJsonObject("userInfo");
    }

    /** Drags a ruler by a number of its ticks (8dp apart), as a finger would. */
    static void drag(Activity a, int id, int ticks) {
        View ruler = a.findViewById(id);
        // Example: 3 ticks at density 2 gives 48 px. The finger moves left from x=500 by that
        // amount.
        float dx = ticks * 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share time t, so the drag carries no elapsed time between down, move
        // and up.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 - dx, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - dx, 10, 0));
    }
}
