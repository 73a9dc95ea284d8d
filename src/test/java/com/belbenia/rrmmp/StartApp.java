/*
 * Runs the launch path once and prints what the user would see. It reuses LaunchTest.splashToTabs,
 * builds the tab activity from the returned intent and lets the main looper run for a while. It
 * then prints the text of every dialog still showing and of every visible fragment. texts walks
 * the view tree depth-first to gather that text.
 */
package com.belbenia.rrmmp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.rrmmp.activity.ShowActivity;
import com.belbenia.testing.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command (README): runs the launcher under Robolectric against the backend replacement and
 * prints the screen reached and what it shows. Not part of the test run (excluded in pom.xml).
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        Intent next = LaunchTest.splashToTabs();
        System.out.println("MainActivity (splash) -> " + next.getComponent().getClassName());
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, next).setup().get();
        // 50 steps of 100 ms give 5 simulated seconds. Stepping lets work posted during the run
        // also execute before the screen is read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list keeps dismissed dialogs too, so only those still showing are
            // printed.
            if (dialog.isShowing()) {
                System.out.println("Dialog shown: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
            }
        }
        for (Fragment f : show.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                System.out.println("Screen: ShowActivity, tab " + f.getClass().getSimpleName());
                System.out.println("Shows: " + texts(f.getView(), new StringBuilder()));
            }
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Gone or invisible views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        // A list prints its adapter's item count. Being a ViewGroup, its laid-out rows are also
        // walked below.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.append(" | [list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        // The same builder is returned, so a caller can print the whole walk directly.
        return out;
    }
}
