package com.brabenia.dianjing.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;

/**
 * Keeps one lazily created dialog. Once it exists, later calls only re-show it, so their message
 * and listener are not applied.
 */
public class ProgressDialogUtil {
    private Dialog mDialog;

    /**
     * Read when the dialog is built and on each re-show. Only the boolean overload changes it, and
     * the value sticks for later calls.
     */
    private boolean mCancelable = true;

    public ProgressDialogUtil() {

    }

    /**
     * 显示进度条
     */

    public void showProgress() {
        showProgress(HelperApplication.getContext());
    }

    /**
     * 显示进度条
     *
     * @param context 显示进度条的context
     */

    public void showProgress(Context context) {
        showProgress(context, context.getResources().getString(R.string.progress_tips_def), null);
    }

    /**
     * 显示进度条
     *
     * @param context  显示进度条的context
     * @param listener 当按返回键时dialog消失的监听
     */

    public void showProgress(Context context, DialogInterface.OnCancelListener listener) {
        showProgress(context, context.getResources().getString(R.string.progress_tips_def), listener);
    }

    /**
     * 显示进度条
     *
     * @param context    显示进度条的context
     * @param cancelable 是否可以通过返回键取消
     * @param listener   当按返回键时dialog消失的监听
     */
    public void showProgress(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        mCancelable = cancelable;
        showProgress(context, context.getResources().getString(R.string.progress_tips_def), listener);
    }

    /**
     * 显示进度条
     *
     * @param context  显示进度条的context
     * @param message  提示文字
     * @param listener 当按返回键时dialog消失的监听
     */

    public void showProgress(Context context, String message, DialogInterface.OnCancelListener listener) {
        try {
            // The first call fixes the message and cancel listener. Later calls reuse this dialog
            // as it is.
            if (mDialog == null) {
                mDialog = show(context, message, listener);
            } else if (!mDialog.isShowing()) {
                mDialog.setCancelable(mCancelable);
                mDialog.setCanceledOnTouchOutside(mCancelable);
                mDialog.show();
            }
        } catch (Exception e) {
            // A failure to show is only printed, so the caller cannot tell that the dialog never
            // appeared.
            e.printStackTrace();
        }
    }

    /**
     * indeterminate：传入 true，进度不确定，只显示一个圈来表示正在加载；
     * cancelable：代表该Dialog是否可以通过 back 键取消
     * CancelListener ：代表取消的监听，实现 DialogInterface.OnCancelListen 接口，需要重写里面的 onCancel(DialogInterface dialog) 方法来回调。
     *
     * @param context  显示进度条的context
     * @param message  提示文字
     * @param listener 当按下back键时，对话框消失的监听
     * @return ProgressDialog对象
     */
    private Dialog show(Context context, String message, DialogInterface.OnCancelListener listener) {
        // indeterminate=true draws a spinner only, and the null title leaves no title row.
        return ProgressDialog.show(context, null, message, true, mCancelable, listener);
    }

    /**
     * 判断当前progressDialog是否显示
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 关闭Dialog
     */
    public void dismissProgress() {
        // Dismissing twice is harmless, because the isShowing check skips a dialog that is not
        // shown.
        try {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
