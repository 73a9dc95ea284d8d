package com.belbenia.common.util;

import android.content.Context;

/**
 * Unit conversions between sp/dp and pixels for the current display.
 */
public class UnitConversionUtils {

    /**
     * sp to px, rounded to the nearest pixel; follows the user's font scale.
     */
    public static int sp2px(Context context, int spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds non-negative values, e.g. 10 sp at 2.625 gives 26.75,
        // so 26.
        return (int) (spValue * fontScale + 0.5f);
    }
}
