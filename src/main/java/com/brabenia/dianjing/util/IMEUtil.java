/*
 * Both calls go through the system InputMethodManager: hiding needs a window token, and showing
 * needs the target view to hold focus.
 */
package com.brabenia.dianjing.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class IMEUtil {

    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window's token.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
