package com.brabenia.dianjing.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines to a daily file beside the crash logs; a failed write is dropped.
 */
public class PayFileUtil {

    public static synchronized void saveLogFile(String msg) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "com.brabenia.dianjing.gamehelper" + File.separator + "log");
        dir.mkdirs();
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(dir, "log_" + day + ".log"), true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            // Logging must never break the caller.
        }
    }
}
