package com.belbenia.common.util;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belbenia.common.core.WDApplication;

/**
 * UI helpers on the application context.
 */
public class UIUtils {

    public static Resources getResources() {
        // Application-context resources, so no activity theme applies to them.
        return WDApplication.getContext().getResources();
    }

    /** Shows a short toast; callable from any thread (it is shown on the main thread). */
    public static void showToastSafe(final String msg) {
        // myLooper() is null on threads without a looper, and those threads also take the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(WDApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WDApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
