package com.belbenia.common.view;

import android.text.TextUtils;
import android.widget.CheckBox;

/**
 * Star rating shown with five check boxes ("星星").
 */
public class XXUtils {

    /**
     * Checks the first round(star) boxes and clears the rest, e.g. "3" or "3.2" gives three
     * stars, "4.5" gives five. An empty or non-numeric star leaves the boxes as they are.
     */
    public static void setXx(String star, CheckBox c1, CheckBox c2, CheckBox c3, CheckBox c4, CheckBox c5) {
        if (TextUtils.isEmpty(star)) {
            return;
        }
        long n;
        try {
            // Rounds half up, so "2.5" gives three stars. "NaN" gives 0 and clears all; 5 or more
            // checks all.
            n = Math.round(Double.parseDouble(star.trim()));
        } catch (NumberFormatException e) {
            return;
        }
        CheckBox[] boxes = {c1, c2, c3, c4, c5};
        for (int i = 0; i < boxes.length; i++) {
            // All five boxes must be non-null.
            boxes[i].setChecked(i < n);
        }
    }
}
