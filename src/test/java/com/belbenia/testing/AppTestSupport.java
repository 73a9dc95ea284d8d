package com.belbenia.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.core.WDApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.BackendServer;

/**
 * Base of the app's tests: the backend replacement runs on the port that res/values/settings.xml names,
 * the app under Robolectric reaches it through NetworkManager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Shared by every test class in the JVM: started once and never stopped here, so backend state
     * carries over between classes.
     */
    protected static BackendServer backend;
    private static final AtomicInteger PHONES = new AtomicInteger(1000);

    @BeforeClass
    public static void startBackend() {
        // Only the first test class starts the server; later classes reuse the one already bound
        // to DEFAULT_PORT.
        if (backend == null) {
            backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        }
    }

    /** Each test is a new start of the app: the once-per-process location flag starts unset. */
    @Before
    public void newProcess() {
        WDApplication.BaiDuMap = false;
    }

    /** Runs the main looper until the condition holds (network answers arrive on the io threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Ten seconds of wall-clock time. The looper is idled every 20 ms until then.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idle before checking, so callbacks that the io threads posted to the main thread
            // have run when the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // fail throws an AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for half a second, so answers still in flight (a screen that asks twice) land first. */
    public static void waitOut(String what) {
        long end = System.currentTimeMillis() + 500;
        // The condition turns true only once the 500 ms have passed, so waitFor keeps idling the
        // looper until then.
        waitFor(what, () -> System.currentTimeMillis() > end);
    }

    /** A phone number no other test has used in this run. */
    public static String newPhone() {
        // The counter starts at 1000, so the first number is "13800001001": 11 digits, led by 1.
        // After 9000 calls it grows to 12 digits.
        return "1380000" + PHONES.incrementAndGet();
    }

    /** Posts JSON to the backend replacement directly (for a test's own set-up), answers its data. */
    public static JsonObject post(String path, String token, Object body) {
        try {
            Request.Builder request = new Request.Builder().url(backend.baseUrl() + path)
                    .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body)));
            if (token != null) {
                request.header("Authorization", token);
            }
            // A new client for each call. try-with-resources closes the response body.
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                return new Gson().fromJson(response.body().string(), JsonObject.class);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user with the backend and stores its token as the app's login does. */
    public static String registerAndLogIn(String phone, String password) {
        JsonObject sms = new JsonObject();
        sms.addProperty("mobiles", phone);
        // The register SMS must be requested first, or lastSmsCode has no code for this phone.
        post("open/sms/sendRegisterSMS", null, sms);
        JsonObject reg = new JsonObject();
        reg.addProperty("mobilenum", phone);
        reg.addProperty("verifyCode", backend.lastSmsCode(phone));
        reg.addProperty("password", password);
        String token = post("app/auth/register", null, reg).getAsJsonObject("data").get("token").getAsString();
        // commit, not apply, so the token is written before the app reads it.
        WDApplication.getShare().edit().putString("token", token).putString("mobilenum", phone).commit();
        return token;
    }

    /** Lays the screen out, scrolls the content to its end and drags the refresh layout up past its footer. */
    public static void pullUp(Activity activity, ViewGroup refreshLayout) {
        if (refreshLayout.getChildAt(0) instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) refreshLayout.getChildAt(0);
            // The RecyclerView must already have an adapter set.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        View root = activity.getWindow().getDecorView();
        // The views are given a fixed 720×1280 size, so getHeight below is non-zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        refreshLayout.getChildAt(0).scrollTo(0, 1_000_000);
        int h = refreshLayout.getHeight();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // A 790 px drag upwards, from h-10 to h-800, with events 20 ms apart. If h is under 800,
        // the last point lies above the layout.
        int[] ys = {h - 10, h - 60, h - 400, h - 800};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            refreshLayout.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs 500 ms of main-looper time, so the release animation and any load triggered by the
        // pull finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The text of the view with that id inside a row or view. */
    public static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    public static String text(Activity in, int id) {
        return text(in.getWindow().getDecorView(), id);
    }
}
