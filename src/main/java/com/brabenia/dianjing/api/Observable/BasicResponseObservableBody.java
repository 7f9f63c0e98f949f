/*
 * Subclasses the OkRx2 ObservableBody unchanged, adding no members of its own.
 */
package com.brabenia.dianjing.api.Observable;

import com.lzy.okrx2.adapter.ObservableBody;

public class BasicResponseObservableBody<T> extends ObservableBody<T> {
    // 这是一个处理结果返回的Observable
}
