package com.brabenia.dianjing.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * The folder cropped images are written to (file:///sdcard/formats/), and upload names.
 */
public class FileUtils {
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/formats/";

    public static boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SDPATH + dirName);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Cannot create " + dir);
        }
        return dir;
    }

    /** A unique name that keeps the extension of the local file. */
    public static String generateFileName(String localPath) {
        int dot = localPath.lastIndexOf('.');
        String suffix = dot > localPath.lastIndexOf('/') ? localPath.substring(dot) : "";
        return UUID.randomUUID().toString().replace("-", "") + suffix;
    }
}
