/* Stand-in for OkGo (com.lzy.okgo.callback): request callback. convertResponse runs on OkHttp's thread,
 * the on* methods on the main thread in the order onStart, onSuccess or onError, onFinish. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
