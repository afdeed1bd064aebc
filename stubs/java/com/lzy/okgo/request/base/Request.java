/* Stand-in for OkGo (com.lzy.okgo.request.base): a fluent request. Common headers from OkGo come first,
 * then the request's own; the tag goes on the OkHttp request so OkGo.cancelTag can find the call. */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    public Request(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    public R tag(Object tag) { this.tag = tag; return (R) this; }

    public R headers(String key, String value) { headers.put(key, value); return (R) this; }

    public R headers(HttpHeaders headers) { this.headers.put(headers); return (R) this; }

    public R params(String key, String value) { if (key != null && value != null) params.put(key, value); return (R) this; }

    public R params(String key, int value) { return params(key, String.valueOf(value)); }

    /** The body to send; null sends a GET with the params in the query. */
    protected abstract RequestBody generateBody();

    public Call getRawCall() {
        RequestBody body = generateBody();
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        if (body == null) for (Map.Entry<String, String> p : params.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(u.build()).tag(tag);
        for (Map.Entry<String, String> h : headers.headersMap.entrySet()) b.header(h.getKey(), h.getValue());
        b.method(body == null ? "GET" : "POST", body);
        return OkGo.getInstance().getOkHttpClient().newCall(b.build());
    }

    /** Synchronous call; the caller reads and closes the response. */
    public okhttp3.Response execute() throws IOException { return getRawCall().execute(); }

    public void execute(final Callback<T> callback) {
        OkGo.getInstance().getDelivery().post(() -> callback.onStart(this));
        final Call call;
        try {
            call = getRawCall();
        } catch (RuntimeException e) { // e.g. a malformed url
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            int retriesLeft = OkGo.getInstance().getRetryCount();

            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled() && retriesLeft-- > 0) c.clone().enqueue(this);
                else deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    result = raw.isSuccessful() ? Response.success(callback.convertResponse(raw), raw)
                            : Response.<T>error(new IOException("network error! http response code is " + raw.code()), raw);
                } catch (Throwable t) {
                    result = Response.error(t, raw);
                } finally {
                    raw.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
