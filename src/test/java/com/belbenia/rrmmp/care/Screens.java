package com.belbenia.rrmmp.care;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a person sees and taps on the care screens: list rows, the latest popup, the date wheel. */
final class Screens {
    private Screens() {
    }

    /**
     * A RecyclerView binds view holders only after layout. The width is an exact 1080 and the
     * height at most 4000, so only rows within that height are bound.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The bound row at a position of a list. */
    static View row(RecyclerView list, int position) {
        layout(list);
        // This is null, and throws here, when the position is not bound in the laid-out height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * This is the latest popup window of the application, whether or not it is still showing. It
     * throws when none was ever shown.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** On the open date wheel, moves the year by yearsAhead and confirms; answers the date shown. */
    static void pickDate(int yearsAhead) {
        // The latest dialog must be the open date wheel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = all(dialog.getWindow().getDecorView(), new ArrayList<>());
        for (View v : views) {
            // Only the first NumberPicker found, taken as the year, is moved.
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(((NumberPicker) v).getValue() + yearsAhead);
                break;
            }
        }
        for (View v : views) {
            // Every button labelled 确定 is clicked, not only the first.
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
    }

    /**
     * This is a pre-order walk: each view is added before its children. It fills and returns the
     * list that was passed in.
     */
    static List<View> all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
