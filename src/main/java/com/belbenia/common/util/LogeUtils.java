/*
 * Writes error-level messages to the Android log under one shared tag.
 */
package com.belbenia.common.util;

import android.util.Log;

/**
 * The app's logger.
 */
public class LogeUtils {

    private static final String TAG = "rrmmp";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
