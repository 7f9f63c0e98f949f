/*
 * Measures the physical screen height through the application-wide context's window manager, so
 * callers need no activity.
 */
package com.brabenia.dianjing.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brabenia.dianjing.app.HelperApplication;

public class WindowDispaly {

    /** The full screen height in pixels, navigation bar included. */
    public static int getRealHeight() {
        WindowManager wm = (WindowManager) HelperApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics, unlike getMetrics, does not subtract system decorations.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
