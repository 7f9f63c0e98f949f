/*
 * Runs the app's start-up setup from one static entry point that takes a Context and passes it to
 * each utility.
 */
package com.brabenia.dianjing.manager;

import android.content.Context;

import com.brabenia.dianjing.BuildConfig;
import com.brabenia.dianjing.util.ExceptionUtil;
import com.brabenia.dianjing.util.NetworkUtil;
import com.brabenia.dianjing.util.PMUtil;

public final class AppManager {

    /**
     * 应用的初始化操作放在这里
     */
    public static void init(Context context) {
        NetworkUtil.init(context);
        PMUtil.getInstance().init(context);
        // The exception utility is set up only in debug builds; release builds skip it.
        if (BuildConfig.DEBUG) {
            ExceptionUtil.getInstance().init(context);
        }

    }
}
