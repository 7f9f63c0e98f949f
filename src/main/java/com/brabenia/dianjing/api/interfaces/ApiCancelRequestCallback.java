package com.brabenia.dianjing.api.interfaces;

import io.reactivex.disposables.Disposable;

/**
 * 结束Api请求的回调接口
 */
public interface ApiCancelRequestCallback {
    /**
     * 设置回调过来的Disposable的实例添加到管理类中
     * @param disposable disposable实例
     */
    void addDis(Disposable disposable);
}
