package com.brabenia.dianjing.api.convert;

import okhttp3.Response;

/**
 * 所有转换器必须实现的接口
 */
public interface Converter<T> {
    /**
     * 转换
     *
     * @param response 需要转换的对象
     */
    T convertResponse(Response response) throws Throwable;
}
