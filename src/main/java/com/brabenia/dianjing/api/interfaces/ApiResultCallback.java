/*
 * Three outcomes of a request: parsed JSON on success, or a message on failure or error.
 */
package com.brabenia.dianjing.api.interfaces;

import com.google.gson.JsonObject;

/**
 * API请求完成后的回调
 */
public interface ApiResultCallback {

    void onSuccess(JsonObject jsonObject);

    void onFail(String errorMessage);

    void onError(String errorMessage);

}
