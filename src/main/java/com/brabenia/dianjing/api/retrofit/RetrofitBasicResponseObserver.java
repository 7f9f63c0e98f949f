/*
 * RxJava observer for BasicResponse streams that can show a progress dialog from construction
 * until the stream ends. Each response is routed by its code to onSuccess or onFail, and a
 * need-login broadcast is sent for the re-login code. Subclasses override onSuccess and onFail; an
 * override that skips super also skips the shared error counter. onError and onComplete both
 * dismiss the dialog and dispose the stored subscription.
 */
package com.brabenia.dianjing.api.retrofit;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.api.data.BasicResponse;
import com.brabenia.dianjing.api.enums.ExceptionReason;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ProgressDialogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Retrofit 动态泛型  返回数据处理
 */
public class RetrofitBasicResponseObserver<T extends BasicResponse> implements Observer<T> {

    private static final int API_ERROR_COUNT = 5;
    /**
     * Static, so all observer instances share it: it rises on every fail or error and drops to
     * zero on any success.
     */
    private static int sErrorCount = 0;

    private Disposable disposable;
    private boolean mShowToast = true;
    private boolean mShowProgress = false;
    private ProgressDialogUtil mProgressDialog;

    public RetrofitBasicResponseObserver(Context context) {
        // Tracing the chain, this form ends as (cancelable=false, cancelRequest=false,
        // showToast=true, showProgress=true), so even the simplest constructor shows a
        // non-cancelable progress dialog.
        this(context, false, false);
    }

    public RetrofitBasicResponseObserver(Context context, boolean cancelRequest) {
        this(context, true, cancelRequest);
    }

    public RetrofitBasicResponseObserver(Context context, boolean cancelable, boolean cancelRequest) {
        this(context, cancelable, cancelRequest, true);
    }

    public RetrofitBasicResponseObserver(Context context, boolean cancelable, boolean cancelRequest, boolean showToast) {
        this(context, cancelable, cancelRequest, showToast, true);
    }

    /**
     * The dialog appears at construction, before any subscription; with cancelRequest set, the
     * callback given to the dialog calls cancel().
     */
    public RetrofitBasicResponseObserver(Context context, boolean cancelable, boolean cancelRequest, boolean showToast, boolean showProgress) {
        mShowProgress = showProgress;
        if (mShowProgress) {
            mProgressDialog = new ProgressDialogUtil();
            if (cancelRequest) {
                mProgressDialog.showProgress(context, cancelable, dialog -> cancel());
            } else {
                mProgressDialog.showProgress(context, cancelable, null);
            }
        }
    }

    /**
     * Cancelling is routed through onError with the CANCEL_BY_USER name as message, so the dialog
     * is dismissed, the request disposed and ExceptionReason handles it like any other error.
     */
    public void cancel() {
        onError(new Throwable(ExceptionReason.CANCEL_BY_USER.name()));
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T model) {
        // Routing runs first, so onSuccess or onFail has already run by the time the re-login
        // broadcast below is sent.
        if (ApiConstant.RESULT_OK == model.getCode()) {
            onSuccess(model);
        } else {
            onFail(model);
        }

        // 505: 需要登录
        if (ApiConstant.RESULT_RE_LOGIN == model.getCode()) {
            // The application context is used because the observer keeps no Context after
            // construction.
            Context context = HelperApplication.getContext();
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.brabenia.dianjing.gamehelper.ACTION_NEED_LOGIN"));
        }
    }

    public void onSuccess(T model) {
        resetErrorCount();
    }

    public void onFail(T model) {
        apiErrorDeal();
    }

    @Override
    public void onError(Throwable e) {
        apiErrorDeal();

        if (mShowProgress && mProgressDialog != null) {
            mProgressDialog.dismissProgress();
        }

        // Disposing matters when onError is reached through cancel() while the request is still in
        // flight, because it stops the upstream.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        LogUtil.log("RetrofitBasicResponseObserver onError = " + e.getMessage());
        ExceptionReason.onDealError(e);
    }

    @Override
    public void onComplete() {
        if (mShowProgress && mProgressDialog != null) {
            mProgressDialog.dismissProgress();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void apiErrorDeal() {
        sErrorCount++;
    }

    private void resetErrorCount() {
        sErrorCount = 0;
    }
}
