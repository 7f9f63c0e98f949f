/*
 * Rewrites the cache rules of each request and reply: offline requests are forced to the cache,
 * and the headers of every reply are rewritten so OkHttp's cache follows the rules chosen here.
 */
package com.brabenia.dianjing.api.interceptor;

import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Online, a cached reply must be revalidated; offline, one up to CACHE_DAYS old is used.
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean online = NetworkUtil.isNetworkAvailable();
        if (!online) {
            // With FORCE_CACHE, OkHttp answers only from the cache. If nothing is stored, it
            // returns a 504 reply instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        String cacheControl = online ? "public, max-age=0"
                : "public, only-if-cached, max-stale=" + ApiConstant.CACHE_DAYS;
        return chain.proceed(request).newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
    }
}
