/* Stand-in for OkGo (com.lzy.okgo.request.base): a request with a body, either the JSON set by upJson or
 * the params as a form. */
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String json;

    public BodyRequest(String url) { super(url); }

    public R upJson(String json) { this.json = json; return (R) this; }

    @Override
    protected RequestBody generateBody() {
        if (json != null) return RequestBody.create(JSON, json);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
        return form.build();
    }
}
