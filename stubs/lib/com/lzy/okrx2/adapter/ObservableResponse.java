// Replacement for the unserved library OkRx2: emits the request's Response (success or error), then completes.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {
    @Override
    public Observable<Response<T>> adapt(PostRequest<T> request) {
        return Observable.fromCallable(request::execute);
    }
}
