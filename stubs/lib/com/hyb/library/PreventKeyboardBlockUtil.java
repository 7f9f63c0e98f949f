// Replacement for the unserved library com.hyb PreventKeyboardBlockUtil: lifts the screen so the soft keyboard does not cover a button.
package com.hyb.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shares one helper per activity; while registered, each global layout shifts the content view up
 * so the button from setBtnView clears the keyboard, and unRegister resets it.
 */
public class PreventKeyboardBlockUtil {
    private static PreventKeyboardBlockUtil instance;
    private final Activity activity;
    private final View content;
    private View btnView;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::adjust;

    private PreventKeyboardBlockUtil(Activity activity) {
        this.activity = activity;
        content = activity.findViewById(android.R.id.content);
    }

    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new PreventKeyboardBlockUtil(activity);
        }
        return instance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        this.btnView = btnView;
        return this;
    }

    public void register() {
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegister() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        content.setTranslationY(0);
    }

    // When the visible frame shrinks by more than a quarter of the screen, the keyboard is up.
    private void adjust() {
        if (btnView == null) {
            return;
        }
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int screenHeight = content.getRootView().getHeight();
        int[] location = new int[2];
        btnView.getLocationOnScreen(location);
        int btnBottom = (int) (location[1] - content.getTranslationY()) + btnView.getHeight();
        boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;
        float shift = keyboardShown && btnBottom > visible.bottom ? visible.bottom - btnBottom : 0;
        if (content.getTranslationY() != shift) {
            content.setTranslationY(shift);
        }
    }
}
