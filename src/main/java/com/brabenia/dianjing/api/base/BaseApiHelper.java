/*
 * Base for API helpers: it holds a loader and a context for subclasses, plus one Gson and one
 * JsonParser per instance for reuse. Subclasses supply per-API logging, while the one-argument
 * showLog goes straight to LogUtil.
 */
package com.brabenia.dianjing.api.base;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.brabenia.dianjing.api.loader.ApiLoader;
import com.brabenia.dianjing.util.LogUtil;

public abstract class BaseApiHelper {
    protected ApiLoader mApiLoader;
    protected Context mContext;
    private Gson gson = new Gson();
    private JsonParser jsonParser = new JsonParser();

    protected Context getContext() {
        return mContext;
    }

    protected void setContext(Context mContext) {
        // A null argument is ignored, so the previous context is kept.
        if (null != mContext) {
            this.mContext = mContext;
        }
    }

    protected abstract void showLog(final String apiName, final String content);

    protected void showLog(final String content) {
        LogUtil.log(content);
    }

    public Gson getGson() {
        return gson;
    }

    public JsonParser getJsonParser() {
        return jsonParser;
    }
}
