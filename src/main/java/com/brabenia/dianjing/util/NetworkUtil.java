/*
 * Answers whether an active, connected network exists, using the application context stored by
 * init, which must run first or sContext is null.
 */
package com.brabenia.dianjing.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity state, from the context given to init.
 */
public class NetworkUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, read as offline.
        return info != null && info.isConnected();
    }
}
