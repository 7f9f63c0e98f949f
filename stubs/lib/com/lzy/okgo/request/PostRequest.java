// Replacement for the unserved library OkGo 3: a POST with a JSON body, run through OkHttp.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    // Last good body per url + request body, read back by REQUEST_FAILED_READ_CACHE.
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private final String url;
    private String json;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private Converter<T> converter;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        json = jsonObject.toString();
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public PostRequest<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    // Runs the request on the calling thread; failures come back as an error Response.
    @SuppressWarnings("unchecked")
    public Response<T> execute() {
        // Unlike OkGo 3, whose execute() returns the raw OkHttp response and throws IOException,
        // this returns the converted body as a model Response. Failures inside the call, including
        // a 404 or 5xx, become an error Response. The cache is an in-memory map, not OkGo's
        // database.
        String key = url + "\n" + json;
        RequestBody body = json != null ? RequestBody.create(JSON, json) : new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(body).build();
        try (okhttp3.Response raw = OkGo.CLIENT.newCall(request).execute()) {
            if (raw.code() == 404 || raw.code() >= 500) {
                throw new IOException("HTTP " + raw.code() + " " + raw.message());
            }
            T result = converter.convertResponse(raw);
            if (cacheMode != CacheMode.NO_CACHE && result != null) {
                CACHE.put(key, result);
            }
            return Response.success(result);
        } catch (Throwable e) {
            Object cached = CACHE.get(key);
            if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                return Response.success((T) cached);
            }
            return Response.error(e);
        }
    }
}
