// Replacement for the unserved library AndroidAutoSize: only the logging member the app calls.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
