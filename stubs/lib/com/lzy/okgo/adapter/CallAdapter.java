// Replacement for the unserved library OkGo 3: adapts a request into another form (e.g. an Observable).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.PostRequest;

public interface CallAdapter<T, R> {
    R adapt(PostRequest<T> request);
}
