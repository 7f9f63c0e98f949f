/*
 * Pair of hooks for showing and hiding a progress indicator.
 */
package com.brabenia.dianjing.api.interfaces;

/**
 * 进度条回调接口
 */
public interface ProgressDialogCallback {
    void showProgressDialog();

    void dismissProgressDialog();
}
