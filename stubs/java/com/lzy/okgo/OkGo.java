/* Stand-in for OkGo (com.lzy.okgo): entry point. Requests run over the served OkHttp client given to
 * init(..).setOkHttpClient(..) (a default OkHttpClient when never set); callbacks come on the main thread. */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private long cacheTime;
    private int retryCount = 3;

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static <T> GetRequest<T> get(String url) { return new GetRequest<>(url); }

    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }

    public OkGo init(Application app) { context = app; return this; }

    public OkGo setOkHttpClient(OkHttpClient client) { okHttpClient = client; return this; }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    public Handler getDelivery() { return delivery; }

    public OkGo setCacheMode(CacheMode mode) { cacheMode = mode; return this; }

    public OkGo setCacheTime(long time) { cacheTime = time; return this; }

    /** How often a request is sent again after an I/O failure. */
    public OkGo setRetryCount(int count) { retryCount = Math.max(count, 0); return this; }

    public int getRetryCount() { return retryCount; }

    public OkGo addCommonHeaders(HttpHeaders headers) { commonHeaders.put(headers); return this; }

    public HttpHeaders getCommonHeaders() { return commonHeaders; }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        Dispatcher d = getOkHttpClient().dispatcher();
        for (Call call : d.queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : d.runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }
}
