/*
 * Forwards each OkHttp logging line to LogUtil.logOnly, so HTTP traffic ends up in the app's own
 * log output.
 */
package com.brabenia.dianjing.api.logger;

import com.brabenia.dianjing.util.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络日志打印
 */
public class HttpLog implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtil.logOnly(message);
    }
}
