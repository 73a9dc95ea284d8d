/*
 * Robolectric checks of the app launch. splashToTabs builds the splash activity, grants every
 * permission it asks for and advances the main looper. It returns the intent the splash started,
 * which StartApp also reuses. launcherReachesTheFourTabs builds the tab activity from that intent,
 * checks the stored city, then checks each bottom tab one by one. After every tab, visible must
 * find the matching fragment.
 */
package com.belbenia.rrmmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.belbenia.common.core.WDApplication;
import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.rrmmp.activity.activity.MainActivity;
import com.belbenia.rrmmp.activity.fragment.EncyclopediasFragment;
import com.belbenia.rrmmp.activity.fragment.HomeFragment;
import com.belbenia.rrmmp.activity.fragment.MyFragment;
import com.belbenia.rrmmp.activity.fragment.ShoppingFragment;
import com.belbenia.rrmmp.main.R;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class LaunchTest extends AppTestSupport {

    /** The splash asks for its permissions, takes one location fix, then opens the tabs. */
    public static Intent splashToTabs() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        assertNotNull("the splash asks for permissions", request);
        // One grant result per requested permission, all set to granted, so the splash takes its
        // permitted path.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Two simulated seconds on the paused main looper let delayed work posted by the splash
        // run before its next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash moves on", next);
        // The splash must close itself after starting the next screen.
        assertTrue(splash.get().isFinishing());
        return next;
    }

    @Test
    public void launcherReachesTheFourTabs() {
        Intent next = splashToTabs();
        assertEquals(ShowActivity.class.getName(), next.getComponent().getClassName());
        // The splash run must have stored this city under the "city" preference key.
        assertEquals("呼和浩特市", WDApplication.getShare().getString("city", null));

        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, next).setup().get();
        assertTrue(visible(show, HomeFragment.class));
        // Home comes last because it is already visible at start, so ending on it checks switching
        // back. The two arrays are matched by index.
        int[] tabs = {R.id.encyclopedias_btn, R.id.shopping_btn, R.id.my_btn, R.id.home_btn};
        Class<?>[] shown = {EncyclopediasFragment.class, ShoppingFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) show.findViewById(tabs[i])).setChecked(true);
            // Idling commits the fragment transaction the tab change queued, before visibility is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown[i].getSimpleName(), visible(show, shown[i]));
        }
    }

    /**
     * Fragments can be hidden rather than removed, so a match must also be visible.
     */
    static boolean visible(ShowActivity show, Class<?> type) {
        for (Fragment f : show.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
