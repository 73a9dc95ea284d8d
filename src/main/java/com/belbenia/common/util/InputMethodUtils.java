package com.belbenia.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper.
 */
public class InputMethodUtils {

    /**
     * Hides the soft keyboard when it is up for the activity's focused view, otherwise shows it.
     * Callers run it before opening a picker so the keyboard does not cover the picker.
     */
    public static void showOrHide(Context context, Activity activity) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // isActive is true when the keyboard is currently serving this view.
        if (focus != null && imm.isActive(focus)) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else {
            // Reached when nothing is focused or the keyboard is not serving the focused view. In
            // that case it toggles, so a hidden keyboard is shown.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
