/*
 * Sizes are summed recursively over every file below both cache roots, and deleting works
 * bottom-up so each folder is emptied before it is removed.
 */
package com.brabenia.dianjing.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The size of the app's internal and external cache folders, and clearing them.
 */
public class DataCleanManagerUtil {

    public static String getTotalCacheSize(Context context) {
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, whose length is its size; a directory adds only
        // its children, so two files of 100 and 250 bytes give 350.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first, so child.delete() meets an empty folder; the cache roots
            // themselves are kept.
            deleteContents(child);
            child.delete();
        }
    }
}
