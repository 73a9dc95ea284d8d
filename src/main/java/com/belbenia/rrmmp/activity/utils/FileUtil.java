package com.belbenia.rrmmp.activity.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the ID-card camera writes its photo before recognition.
 */
public class FileUtil {

    /**
     * The one photo file in the app's private files folder; each capture overwrites it.
     */
    public static File getSaveFile(Context context) {
        // A fixed name: every capture replaces the previous photo rather than adding one.
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
