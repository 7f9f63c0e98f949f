// Replacement for the unserved library OkGo 3: only the members the app calls.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    // The default ProxySelector honours the JVM's http.proxyHost / http.proxyPort properties.
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
