// Replacement for the BGA photopicker (the served build needs the old support library): gallery and camera intents.
package cn.bingoogolapple.photopicker.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class BGAPhotoHelper {
    private static final String STATE_CAMERA_FILE_PATH = "STATE_KEY_CAMERA_FILE_PATH";
    private final File cameraFileDir;
    private String cameraFilePath;

    public BGAPhotoHelper(File cameraFileDir) {
        this.cameraFileDir = cameraFileDir;
    }

    public Intent getChooseSystemGalleryIntent() {
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    // The photo is written to a new file in cameraFileDir; a file Uri is refused on Android 7+ when started.
    public Intent getTakePhotoIntent() throws IOException {
        if (!cameraFileDir.isDirectory() && !cameraFileDir.mkdirs()) {
            throw new IOException("cannot create " + cameraFileDir);
        }
        File file = new File(cameraFileDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraFilePath = file.getAbsolutePath();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }

    public void deleteCameraFile() {
        if (cameraFilePath != null) {
            new File(cameraFilePath).delete();
            cameraFilePath = null;
        }
    }

    // This helper makes no crop file (the app runs its own crop intent), so there is nothing to delete.
    public void deleteCropFile() {
    }

    public static void onSaveInstanceState(BGAPhotoHelper photoHelper, Bundle savedInstanceState) {
        if (photoHelper != null && savedInstanceState != null) {
            savedInstanceState.putString(STATE_CAMERA_FILE_PATH, photoHelper.cameraFilePath);
        }
    }

    public static void onRestoreInstanceState(BGAPhotoHelper photoHelper, Bundle savedInstanceState) {
        if (photoHelper != null && savedInstanceState != null) {
            photoHelper.cameraFilePath = savedInstanceState.getString(STATE_CAMERA_FILE_PATH);
        }
    }
}
