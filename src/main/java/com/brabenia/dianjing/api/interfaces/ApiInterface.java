/*
 * Retrofit service whose methods each take the full request path at call time through @Url and
 * return an RxJava Observable of BasicResponse. The type argument names the expected data shape:
 * String, JsonObject or JsonArray.
 */
package com.brabenia.dianjing.api.interfaces;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.api.data.BasicResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit2 请求接口
 */
public interface ApiInterface {

    /**
     * 请求返回String类型的请求
     */
    @GET
    Observable<BasicResponse<String>> getObserveBasicStr(@Url String url);

    /**
     * String类型
     */
    @POST
    Observable<BasicResponse<String>> postObserveJson(@Url String url);

    /**
     * Same path-only POST as above, but it sends a body the caller builds.
     */
    @POST
    Observable<BasicResponse<String>> postObserveJson(@Url String url, @Body RequestBody requestBody);

    @POST
    Observable<BasicResponse<JsonObject>> postObserveBasicJson(@Url String url, @Body RequestBody requestBody);

    /**
     * Multipart POST: the JSON body travels in the part named data, and the file part carries its
     * own name and headers.
     */
    @Multipart
    @POST
    Observable<BasicResponse<JsonObject>> postObserveJsonAndFile(@Url String url, @Part("data") RequestBody requestBody,
                                                                 @Part MultipartBody.Part file);

    @POST
    Observable<BasicResponse<JsonArray>> postObserveJsonArray(@Url String url, @Body RequestBody requestBody);

    /**
     * The only PUT call here; it expects a JsonArray payload.
     */
    @PUT
    Observable<BasicResponse<JsonArray>> putObserveJsonArray(@Url String url, @Body RequestBody requestBody);

}
