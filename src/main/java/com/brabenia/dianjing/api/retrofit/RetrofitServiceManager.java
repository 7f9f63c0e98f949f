/*
 * Holds a single Retrofit setup for JSON APIs. Its OkHttpClient uses the default timeouts, logs
 * full bodies through HttpLog, keeps a disk cache with a cache network interceptor and retries
 * failed connections. Retrofit adds RxJava2 call adapting and Gson conversion against the
 * ApiConstant base URL. The instance is created lazily by the holder-class idiom when
 * getJsonInstance is first called. Each create() builds a new Retrofit from the stored builder,
 * but all of them share the one OkHttpClient made in the constructor.
 */
package com.brabenia.dianjing.api.retrofit;

import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.api.interceptor.HttpCacheInterceptor;
import com.brabenia.dianjing.api.logger.HttpLog;
import com.brabenia.dianjing.app.HelperApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit-okhttp 网络请求服务管理
 */
public class RetrofitServiceManager {
    /**
     * One interceptor instance, created before the builder because getOkHttpClient reads this
     * field.
     */
    private HttpCacheInterceptor mHttpCacheInterceptor;

    private Retrofit.Builder mBuilder;

    private RetrofitServiceManager() {
        mHttpCacheInterceptor = new HttpCacheInterceptor();
        mBuilder = getNewBuilder();
    }

    /**
     * 获取单例
     *
     * @return RetrofitServiceManager实例
     */
    public static RetrofitServiceManager getJsonInstance() {
        // The JVM initialises the holder class once, on first access, so creating the singleton is
        // lazy and thread-safe.
        return SingletonJsonHolder.INSTANCE;
    }

    //单例 json
    private static class SingletonJsonHolder {
        private static RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    private Retrofit.Builder getNewBuilder() {
        return new Retrofit.Builder()
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiConstant.getUrl());
    }

    /**
     * 用来获取OkHttpClient
     */
    private OkHttpClient getOkHttpClient() {
        // Logging is an application interceptor, so it runs once per call; the cache interceptor
        // is a network interceptor, so it runs only for real network traffic and can change
        // response headers before the Cache stores them.
        return new OkHttpClient.Builder()
                .connectTimeout(ApiConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApiConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(ApiConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(getLoggerInterceptor())
                .cache(getCache())
                .addNetworkInterceptor(mHttpCacheInterceptor)
                .retryOnConnectionFailure(true)//连接失败后是否重新连接
                .build();
    }

    /**
     * okhttp缓存
     */
    private Cache getCache() {
        // Cache files go in the CACHE_DIR subfolder of the app's external cache directory, capped
        // at CACHE_SIZE bytes.
        File httpCacheDirectory = new File(HelperApplication.getContext().getExternalCacheDir(), ApiConstant.CACHE_DIR);
        return new Cache(httpCacheDirectory, ApiConstant.CACHE_SIZE);
    }

    /**
     * 日志拦截器
     */
    private Interceptor getLoggerInterceptor() {
        // BODY level logs headers plus full request and response bodies for every call.
        return new HttpLoggingInterceptor(new HttpLog()).setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * 根据传入的Class获取对应的Retrofit service
     */
    public <T> T create(Class<T> service) {
        // build() runs on every call, but the builder holds one client, so all services share its
        // connection pool and cache.
        return mBuilder.build().create(service);
    }
}
