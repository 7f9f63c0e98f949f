/*
 * Opens Matisse's image picker from an activity with camera capture through the androidx
 * FileProvider authority, original-size selection and at most imgCount images; the result returns
 * to that activity under requestCode.
 */
package com.brabenia.dianjing.util;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class PictureSelectUtils {

    public static void SelectSystemPhoto(Activity activity, int requestCode, int imgCount) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "androidx.core.content.FileProvider"))
                .maxSelectable(imgCount)
                .originalEnable(true)
                .imageEngine(new MatisseGlideEngine())
                .forResult(requestCode);
    }

}
