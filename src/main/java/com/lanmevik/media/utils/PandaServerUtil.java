package com.lanmevik.media.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking requests to the media server (call them off the main thread). Each returns the
 * response body, or a text starting with "Error" when the request fails.
 */
public class PandaServerUtil {

    private static final String BASE_URL = "https://media.panda.example/media/";

    public static String getAppInfo(String appId) {
        return get("appInfo", "appId", appId);
    }

    public static String getExtraStatus(String number) {
        return get("extraStatus", "number", number);
    }

    private static String get(String path, String name, String value) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BASE_URL + path + "?" + name + "=" + URLEncoder.encode(value, "UTF-8")).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Error: HTTP " + conn.getResponseCode();
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return "Error: " + e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
