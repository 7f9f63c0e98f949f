/*
 * Asks for runtime permissions and routes the result to a callback, and opens settings pages when
 * a permission or notifications are off. requestPermissions stores the listener under its request
 * code. The activity must forward its result to onRequestPermissionsResult, which takes the
 * listener out and calls it once.
 */
package com.brabenia.dianjing.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.brabenia.dianjing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the listener of a request is kept by request code until the result comes.
 */
public class XPermission {
    /**
     * This map is static, so entries stay until their result arrives. A second request with the
     * same code before the first result replaces the earlier listener.
     */
    private static final SparseArray<OnPermissionListener> LISTENERS = new SparseArray<>();

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, the listener runs at once on the calling
        // thread and nothing is stored.
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        LISTENERS.put(requestCode, listener);
        // Only the permissions still missing are requested from the system.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * An empty result (the request was interrupted) counts as denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = LISTENERS.get(requestCode);
        // Codes with no stored listener, including results of requests not made through this
        // class, are ignored.
        if (listener == null) {
            return;
        }
        // The listener is removed before it is called, so each one runs at most once.
        LISTENERS.remove(requestCode);
        boolean granted = grantResults.length > 0;
        // A single result that is not granted denies the whole request. For example, {GRANTED,
        // DENIED} counts as denied, and {GRANTED, GRANTED} counts as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * Tells the user a permission is missing and offers the app's settings page.
     */
    public static void showTipsDialog(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        showSettingsDialog(context, "当前应用缺少必要权限，请前往设置开启。", intent);
    }

    /**
     * Asks the user to turn on notifications when they are off.
     */
    public static void getNoticePermissions(Context context) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        Intent intent;
        // From Android O on, the app's notification settings page can be opened directly with the
        // package extra. Older versions fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        showSettingsDialog(context, "通知未开启，请前往设置开启通知。", intent);
    }

    private static void showSettingsDialog(Context context, String message, Intent intent) {
        // The builder needs a Context that can show a dialog, such as an Activity. The confirm
        // button starts the given settings intent, and the cancel button only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_tips)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_confirm_tips, (dialog, which) -> context.startActivity(intent))
                .setNegativeButton(R.string.dialog_cancel_tips, null)
                .show();
    }
}
