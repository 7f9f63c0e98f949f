package com.brabenia.dianjing.api.interfaces;

/**
 * 手动转化后的回调接口
 */
public interface TransApiResultListener<T> {
    /**
     * 转化API
     *
     * @param basicResponse 返回的数据
     */
    void trans(T basicResponse);
}
