/* Stand-in for the Qiniu Android SDK (com.qiniu.android.storage): uploads a file in one multipart POST
 * (fields "key", "token", "file") with OkHttp to
 *     System.getProperty("zkzn.server", "https://upload.qiniup.com") + "/qiniu/upload"
 * and parses the JSON answer ({"key": .., "hash": ..}) for UpCompletionHandler.complete, which runs on
 * the main thread. */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final String PATH = "/qiniu/upload";

    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(File file, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        if (token == null || token.isEmpty()) {
            complete(handler, key, new ResponseInfo(ResponseInfo.InvalidToken, "invalid token", PATH), null);
            return;
        }
        if (!file.isFile()) {
            complete(handler, key, new ResponseInfo(ResponseInfo.FileError, "no such file: " + file, PATH), null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (key != null) body.addFormDataPart("key", key);
        body.addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        String url = System.getProperty("zkzn.server", "https://upload.qiniup.com") + PATH;
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(handler, key, new ResponseInfo(ResponseInfo.NetworkError, e.toString(), PATH), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (Response r = response) {
                    text = r.body() == null ? "" : r.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException ignored) {
                }
                boolean ok = response.isSuccessful();
                String error = ok ? null : json != null ? json.optString("error", response.message()) : response.message();
                complete(handler, key, new ResponseInfo(response.code(), error, PATH), ok ? json : null);
            }
        });
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        main.post(() -> handler.complete(key, info, json));
    }
}
