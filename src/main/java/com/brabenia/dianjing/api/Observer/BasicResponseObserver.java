/*
 * Adapts an RxJava Observer to coded responses. RESULT_OK goes to the subclass's onSuccess, and
 * any other code goes to onFail with the message, which is also shown as a long toast if that is
 * enabled. The constructor can open a progress dialog at once, and onError or onComplete closes
 * it. A user cancel of that dialog is fed back into onError. RESULT_RE_LOGIN also sends a local
 * broadcast.
 */
package com.brabenia.dianjing.api.Observer;

import static com.brabenia.dianjing.api.constant.ApiConstant.RESULT_OK;
import static com.brabenia.dianjing.api.constant.ApiConstant.RESULT_RE_LOGIN;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brabenia.dianjing.api.data.BasicResponse;
import com.brabenia.dianjing.api.enums.ExceptionReason;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.util.ProgressDialogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BasicResponseObserver<N extends BasicResponse> implements Observer<N> {
    /**
     * These defaults are overwritten by the five-argument constructor, which every other
     * constructor reaches.
     */
    private boolean mShowToast = false;
    private boolean mShowProgress = false;
    private ProgressDialogUtil mProgressDialog;
    /**
     * Set in onSubscribe; it is still null if a cancel fires before subscription, so both terminal
     * methods check it.
     */
    private Disposable disposable;

    public BasicResponseObserver(Context context) {
        // Chains with isCancel and isCancelRequest false, then toast and progress both true, so
        // even this form shows the dialog.
        this(context, false, false);
    }

    public BasicResponseObserver(Context context, boolean isCancelRequest) {
        // Passes isCancel as true; toast and progress still default to true.
        this(context, true, isCancelRequest);
    }

    public BasicResponseObserver(Context context, boolean isCancel, boolean isCancelRequest) {
        this(context, isCancel, isCancelRequest, true);
    }

    public BasicResponseObserver(Context context, boolean isCancel, boolean isCancelRequest, boolean mShowToast) {
        this(context, isCancel, isCancelRequest, mShowToast, true);
    }

    public BasicResponseObserver(Context context, boolean isCancel, boolean isCancelRequest, boolean mShowToast, boolean mShowProgress) {
        //其他构造器以此为准，可以自由设置是否在onNext中自动根据返回值判断提示，从而减少不必要的判断
        this.mShowToast = mShowToast;
        this.mShowProgress = mShowProgress;
        //显示等待栏
        if (mShowProgress) {
            mProgressDialog = new ProgressDialogUtil();
            // Only with isCancelRequest does the dialog get a listener, which routes to cancel()
            // and from there to onError.
            if (isCancelRequest) {
                mProgressDialog.showProgress(context, isCancel, dialogInterface -> {
                    cancel();
                });
            } else {
                mProgressDialog.showProgress(context, isCancel, null);
            }
        }
    }

    /**
     * 创建 Observer 后立即调用，我们可以在这个方法中初始化
     *
     * @param d
     */
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    //请求成功之后的操作
    protected abstract void onSuccess(N result);

    //请求失败之后的操作
    protected abstract void onFail(String reason);


    /**
     * 接收到 通知链 上发来的 请求成功数据实体 后调用此方法
     * 此方法一般用于 UI 层的加载
     * 若想让该方法根据返回码自己判断做错误提示，则可以将 mShowToast 设置为 true
     *
     * @param t
     */
    @Override
    public void onNext(N t) {
        //网络请求成功
        if (RESULT_OK == t.getCode()) {
            onSuccess(t);
        } else {
            String errorMsg = t.getMsg();
            if (mShowToast) {
                ToastUtil.showLong(errorMsg);
            }
            onFail(errorMsg);
        }
        //重新登录
        if (RESULT_RE_LOGIN == t.getCode()) {
            // Checked after the success/failure branch, so a 505 code first reaches onFail (it is
            // not 200) and then broadcasts, using the application context.
            Context context = HelperApplication.getContext();
            Intent intent = new Intent("com.brabenia.dianjing.gamehelper.ACTION_NEED_LOGIN");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * 通知链 上 任意一个操作发生错误时 发送 onError 信号
     * 之后再无调用
     *
     * @param e e
     */
    @Override
    public void onError(Throwable e) {
        // 关闭 Dialog
        if (mShowProgress) {
            // The dialog stays open through onNext and closes only here or in onComplete.
            if (null != mProgressDialog) {
                mProgressDialog.dismissProgress();
            }
        }
        // Disposing ends the upstream, so a user cancel also stops the request, and the isDisposed
        // check keeps a repeat terminal call harmless.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        //错误判断处理
        ExceptionReason.onDealError(e);
    }

    /**
     * 当 通知链 结束且无错误的情况下，调用此方法
     * 可以在这里隐藏等待 Dialog
     */
    @Override
    public void onComplete() {
        // 关闭 Dialog
        if (mShowProgress) {
            if (null != mProgressDialog) {
                mProgressDialog.dismissProgress();
            }
        }
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 取消请求
     * 并且发送 onError 中止请求
     */
    private void cancel() {
        // Goes through onError, so a cancel closes the dialog, disposes and reaches onDealError
        // with the enum constant's name as the message.
        onError(new Throwable(ExceptionReason.CANCEL_BY_USER.name()));
    }

}
