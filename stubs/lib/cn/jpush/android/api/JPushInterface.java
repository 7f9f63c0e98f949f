// Stand-in for the unserved JPush Android client (its push service cannot be reached): keeps the alias in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static String alias;

    private JPushInterface() {
    }

    /**
     * Only logs, and only in debug mode; the real JPush client starts its push service and
     * registers the device here.
     */
    public static void init(Context context) {
        log("init");
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        log("setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        log("deleteAlias " + sequence);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
