/*
 * Sorts a failure from a network call into one of six reasons and shows a long toast with the
 * matching string resource. onDealError tests the throwable against exception types in a fixed
 * order and hands the first matching reason to onException, which maps that reason to a message. A
 * DataResultException is handled differently and shows its own message text instead.
 */
package com.brabenia.dianjing.api.enums;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.exception.DataResultException;
import com.brabenia.dianjing.util.ToastUtil;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 项目中的错误异常枚举
 */
public enum ExceptionReason {
    /**
     * 连接错误
     */
    CONNECT_ERROR,
    /**
     * 网络连接超时
     */
    CONNECT_TIMEOUT,
    /**
     * 网络错误
     */
    BAD_NETWORK,
    /**
     * 解析数据失败
     */
    PARSE_ERROR,
    /**
     * 用户主动取消
     */
    CANCEL_BY_USER,
    /**
     * 未知错误
     */
    UNKNOWN_ERROR,
    ;

    /**
     * 解析异常类型
     * @param e 需要解析的异常
     */
    public static void onDealError(Throwable e) {
        // Checked first, so an HTTP error status wins over every later test.
        if (e instanceof HttpException) {
            onException(BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            // This also catches SocketTimeoutException, which extends InterruptedIOException.
            onException(CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(PARSE_ERROR);
        } else if (e.getMessage() != null && e.getMessage().contains(CANCEL_BY_USER.name())) {
            // Any throwable whose message contains the text CANCEL_BY_USER lands here, even a
            // DataResultException, because this test runs before that type check. A null e reaches
            // this message test and fails with NullPointerException.
            onException(ExceptionReason.CANCEL_BY_USER);
        } else if (e instanceof DataResultException){
            ToastUtil.showLong(e.getMessage());
        }else {
            onException(UNKNOWN_ERROR);
        }
    }

    /**
     * 定义全局异常提醒
     * @param reason 需要提醒的错误理由
     */
    public static void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtil.showLong(R.string.connect_error);
                break;
            case CONNECT_TIMEOUT:
                ToastUtil.showLong(R.string.connect_timeout);
                break;
            case BAD_NETWORK:
                ToastUtil.showLong(R.string.bad_network);
                break;
            case PARSE_ERROR:
                ToastUtil.showLong(R.string.parse_error);
                break;
            case CANCEL_BY_USER:
                 ToastUtil.showLong(R.string.cancel_by_user);
                 break;
            case UNKNOWN_ERROR:
            // UNKNOWN_ERROR and any reason not listed above share the fallback message.
            default:
                ToastUtil.showLong(R.string.unknown_error);
                break;
        }
    }

}
