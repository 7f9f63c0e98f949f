/*
 * Sends a POST with an optional JSON body through OkGo as an RxJava Observable that runs on the IO
 * scheduler and delivers on the Android main thread. The progress callback is shown on subscribe
 * and dismissed on error or completion, and the cancel callback receives the Disposable so callers
 * can abort. Each response body is parsed by Gson as BasicResponseBean to read its code, and again
 * as BasicResponseJson on success so its data can go to onSuccess. Other known codes lead to
 * onFail or a need-login broadcast, and parse failures go to onError.
 */
package com.brabenia.dianjing.api.server;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.api.data.BasicResponseBean;
import com.brabenia.dianjing.api.data.BasicResponseJson;
import com.brabenia.dianjing.api.interfaces.ApiCancelRequestCallback;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.util.LogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 网络请求服务类
 */

public final class ServerApi {
    /**
     * Gson is thread-safe, so one static instance serves every request.
     */
    private static final Gson gson = new Gson();

    /**
     * json网络请求
     *
     * @param url                    请求地址
     * @param jsonObject             json格式请求参数
     * @param cacheMode              缓存模式
     * @param progressDialogCallback 加载等待弹窗接口
     * @param cancelRequestCallback  取消请求接口
     * @param apiResultCallback      请求结果回调接口
     */
    public static void post(String url, JSONObject jsonObject, CacheMode cacheMode, ProgressDialogCallback progressDialogCallback,
                            ApiCancelRequestCallback cancelRequestCallback, ApiResultCallback apiResultCallback) {
        // The url argument is a relative path joined onto a fixed base prefix.
        PostRequest<String> request = OkGo.post("http://slb.service.example/api/" + url);
        if (null != jsonObject) {
            // With a null jsonObject the POST is sent with no body.
            request.upJson(jsonObject);
            LogUtil.log("post params = " + jsonObject.toString());
        }
        // A null cacheMode leaves OkGo's default caching in place.
        if (null != cacheMode) {
            request.cacheMode(cacheMode);
        }
        request.converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // This sits below subscribeOn, so it runs on the thread that called post,
                    // before the request starts.
                    if (null != progressDialogCallback) {
                        progressDialogCallback.showProgressDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (null != cancelRequestCallback) {
                            // The caller keeps the Disposable to abort the request; nothing here
                            // disposes it.
                            cancelRequestCallback.addDis(d);
                        }
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        String result = stringResponse.body();
                        LogUtil.log("post onNext result = " + result);
                        if (null != apiResultCallback) {
                            try {
                                // The first parse reads only the code and message; for example an
                                // empty body yields a null bean, and the NullPointerException from
                                // toString is caught below.
                                BasicResponseBean bean = gson.fromJson(result, BasicResponseBean.class);
                                LogUtil.log("post = onNext basicResponseBean " + bean.toString());
                                if (ApiConstant.RESULT_OK == bean.getCode()) {//成功
                                    // A second parse is needed only on success, to read the data
                                    // field with the BasicResponseJson shape.
                                    BasicResponseJson basicResponseJson = gson.fromJson(result, BasicResponseJson.class);
                                    apiResultCallback.onSuccess(basicResponseJson.getData());
                                } else if (ApiConstant.RESULT_FAIL == bean.getCode()) {//失败
                                    apiResultCallback.onFail(bean.getMsg());
                                } else if (ApiConstant.RESULT_RE_LOGIN == bean.getCode()) {//未登录
                                    // For re-login, and for any code not listed here, neither
                                    // onSuccess nor onFail is called; only the dialog is dismissed
                                    // later in onComplete.
                                    Context context = HelperApplication.getContext();
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.brabenia.dianjing.gamehelper.ACTION_NEED_LOGIN"));
                                } else if (ApiConstant.RESULT_NO_DATA == bean.getCode()) {
                                    apiResultCallback.onFail(bean.getMsg());
                                }
                            } catch (Exception e) {
                                // Calling onError directly dismisses the dialog and reports the
                                // message, but the stream still goes on to onComplete, which
                                // dismisses it again.
                                onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != progressDialogCallback) {
                            progressDialogCallback.dismissProgressDialog();
                        }
                        if (null != apiResultCallback) {
                            // Only the message reaches the caller, and it can be null for
                            // exceptions built without one.
                            apiResultCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // This also runs after a parse failure has already called onError by hand,
                        // so the dialog callback must tolerate being dismissed twice.
                        if (null != progressDialogCallback) {
                            progressDialogCallback.dismissProgressDialog();
                        }
                    }
                });
    }
}
