package com.brabenia.dianjing.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class BarUtils {

    /**
     * Whether a navigation bar takes part of the screen: the real height is larger than the
     * usable height.
     */
    public static boolean isShowNavBar(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels;
    }
}
