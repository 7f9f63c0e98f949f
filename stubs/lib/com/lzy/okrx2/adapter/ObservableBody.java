// Replacement for the unserved library OkRx2: emits the response body, or the request's error.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(PostRequest<T> request) {
        return Observable.fromCallable(() -> {
            Response<T> response = request.execute();
            if (!response.isSuccessful()) {
                throw new Exception(response.getException());
            }
            return response.body();
        });
    }
}
