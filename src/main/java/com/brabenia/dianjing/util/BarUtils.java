package com.brabenia.dianjing.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class BarUtils {

    /**
     * Whether a navigation bar takes part of the screen: the real height is larger than the
     * usable height.
     */
    public static boolean isShowNavBar(Context context) {
        DisplayMetrics usable = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(usable);
        return WindowDispaly.getRealHeight() > usable.heightPixels;
    }
}
