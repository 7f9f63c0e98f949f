// Replacement for the BGA photopicker (the served build needs the old support library): only the toast the app calls.
package cn.bingoogolapple.photopicker.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class BGAPhotoPickerUtil {

    private BGAPhotoPickerUtil() {
    }

    // The caller passes no Context, so the running application is looked up.
    public static void show(int resId) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Toast.makeText(app, resId, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            Log.w("BGAPhotoPickerUtil", e);
        }
    }
}
