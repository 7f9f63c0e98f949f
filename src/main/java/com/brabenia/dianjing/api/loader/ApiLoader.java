/*
 * Wraps a Retrofit ApiInterface so callers can send JSON POST, GET and PUT requests by action name
 * and get back Observables of BasicResponse. Each method builds an OkHttp JSON RequestBody and
 * calls the matching interface method. The body is either the caller's JSON as given, or a JSON
 * object holding one AES-encrypted field under a caller-chosen key. Every result goes through the
 * inherited observe() before it is returned. The service instance is built on first use from the
 * shared RetrofitServiceManager singleton and then reused.
 */
package com.brabenia.dianjing.api.loader;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.api.data.BasicResponse;
import com.brabenia.dianjing.api.interfaces.ApiInterface;
import com.brabenia.dianjing.api.retrofit.RetrofitServiceManager;
import com.brabenia.dianjing.util.AesUtil;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrofit请求读取-API
 */
public class ApiLoader extends ObjectLoader {
    /**
     * Null until the first request; getApiJsonInterface fills it once and every later call reuses
     * it.
     */
    private ApiInterface apiJsonInterface = null;

    /**
     * post请求：json请求参数，返回 BasicResponse 动态泛型的json
     *
     * @param action 请求动作
     * @param params json数据
     */
    public Observable<BasicResponse<JsonObject>> postStrObserveJson(String action, String params) {
        // The params string is sent as the body verbatim, so it must already be valid JSON text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        return observe(getApiJsonInterface().postObserveBasicJson(action, body));
    }

    /**
     * get请求：返回 BasicResponse 的String数据
     *
     * @param action 请求动作
     */
    public Observable<BasicResponse<String>> getStrObserveJsonAes(String action) {
        return observe(getApiJsonInterface().getObserveBasicStr(action));
    }

    /**
     * put请求：请求数据aes加密, 返回 BasicResponse 数组的json
     *
     * @param action     请求动作
     * @param params     加密前的json数据
     * @param encodedKey 加密数据的key
     */
    public Observable<BasicResponse<JsonArray>> putStrObserveJsonAes(String action, String params, String encodedKey) {
        JSONObject jsonObject = new JSONObject();
        // The plaintext is encrypted with AesUtil and stored under encodedKey, so the body sent is
        // a one-field object of the form {encodedKey: ciphertext}.
        String encodedResult = AesUtil.encrypt(params, "");
        try {
            jsonObject.put(encodedKey, encodedResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return observe(getApiJsonInterface().putObserveJsonArray(action, body));
    }

    /**
     * post请求：请求数据aes加密，返回 BasicResponse 的String数据
     *
     * @param action     请求动作
     * @param params     加密前的json数据
     * @param encodedKey 加密数据的key
     */
    public Observable<BasicResponse<String>> postStrObserveJsonAesOrder(String action, String params, String encodedKey) {
        // Same one-field encrypted wrapping as putStrObserveJsonAes, but sent as a POST whose data
        // is read as a String.
        JSONObject jsonObject = new JSONObject();
        String encodedResult = AesUtil.encrypt(params, "");
        try {
            jsonObject.put(encodedKey, encodedResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return observe(getApiJsonInterface().postObserveJson(action, body));
    }

    /**
     * post请求：无请求参数，返回 BasicResponse 的String数据
     *
     * @param action 请求动作
     */
    public Observable<BasicResponse<String>> postStrObserveJsonAesOrder(String action) {
        // Overload with no request body; it shares the response type with the encrypted POST
        // above.
        return observe(getApiJsonInterface().postObserveJson(action));
    }

    /**
     * 动态泛型的json api服务调用
     */
    private ApiInterface getApiJsonInterface() {
        // The Retrofit service is built here on first use only, from the shared
        // RetrofitServiceManager.
        if (null == apiJsonInterface) {
            apiJsonInterface = RetrofitServiceManager.getJsonInstance().create(ApiInterface.class);
        }
        return apiJsonInterface;
    }
}
