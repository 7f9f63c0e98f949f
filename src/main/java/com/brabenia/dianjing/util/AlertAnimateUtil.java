/*
 * Maps a dialog gravity to its animation resource, slides for BOTTOM and fades for CENTER, and
 * returns -1 for any other value.
 */
package com.brabenia.dianjing.util;

import android.view.Gravity;

import com.brabenia.dianjing.R;

public class AlertAnimateUtil {
    private static final int INVALID = -1;

    /**
     * Combined flags such as BOTTOM|CENTER_HORIZONTAL match no case and give -1.
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
        }
        return INVALID;
    }
}
