/*
 * Default callback: onError stays silent and onFail shows the message as a short toast, and
 * subclasses override either to change that.
 */
package com.brabenia.dianjing.api.base;

import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.util.ToastUtil;

public abstract class DefaultApiResult implements ApiResultCallback {
    /**
     * 默认的错误处理，不做提示
     *
     * @param msg 错误信息内容
     */
    @Override
    public void onError(String msg) {

    }

    /**
     * 默认的失败错误提示
     *
     * @param msg 错误信息内容
     */
    @Override
    public void onFail(String msg) {
        ToastUtil.showShort(msg);
    }
}
