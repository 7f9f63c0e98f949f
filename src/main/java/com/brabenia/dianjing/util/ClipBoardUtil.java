/*
 * Copies plain text, labelled "copy", to the system clipboard, getting the ClipboardManager on the
 * first call and reusing it afterwards.
 */
package com.brabenia.dianjing.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 */
public class ClipBoardUtil {

    /**
     * Taken from the first caller's Context and kept for every later call.
     */
    private static ClipboardManager clipboardManager;

    private ClipBoardUtil() {

    }

    /**
     * 复制到剪切板
     *
     * @param context 上下文
     * @param text    文本
     */
    public static void copy(Context context, String text) {
        if (clipboardManager == null) {
            clipboardManager = context.getSystemService(ClipboardManager.class);
        }

        clipboardManager.setPrimaryClip(ClipData.newPlainText("copy", text));
    }
}
