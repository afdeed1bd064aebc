/*
 * Stand-in for the AMap search SDK (com.amap.api.services.poisearch): place search is an outside server, so
 * it is asked over HTTP with OkHttp. The server is the system property "zkzn.server" (default
 * https://restapi.amap.com; a test points it at the server stand-in):
 *   searchPOIAsyn:     GET {server}/amap/poi?keywords=&city=&lat=&lng=&radius=&page=&size=  (lat/lng/radius only with a bound)
 *   searchPOIIdAsyn:   GET {server}/amap/poi?id=
 *   Inputtips:         GET {server}/amap/poi?keywords=&city=
 * The answer is {"pois":[{"id","name","address","lat","lng","city","adName","distance"}]} (optional
 * "businessArea", "direction"). Listeners run on the main thread with AMapException.CODE_AMAP_SUCCESS, or with
 * 1806 (no connection) / 1801 (bad answer) and an empty result.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PoiSearch {
    private static final int CODE_CONNECTION = 1806;
    private static final int CODE_BAD_ANSWER = 1801;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) {
            throw new AMapException("query is null");
        }
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        LatLonPoint c = bound == null ? null : bound.center;
        get((items, code) -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(items), code);
            }
        }, "keywords", query.keyword, "city", query.city, "lat", c == null ? null : c.getLatitude(),
                "lng", c == null ? null : c.getLongitude(), "radius", bound == null ? null : bound.radius,
                "page", query.pageNum, "size", query.pageSize);
    }

    public void searchPOIIdAsyn(String id) {
        get((items, code) -> {
            if (listener != null) {
                listener.onPoiItemSearched(items.isEmpty() ? null : items.get(0), code);
            }
        }, "id", id);
    }

    /** What one /amap/poi request answers: the places (empty on error) and the result code. */
    public interface Answer {
        void on(ArrayList<PoiItem> items, int code);
    }

    /** GET {server}/amap/poi with the given name/value pairs (null values left out); also used by Inputtips. */
    public static void get(final Answer answer, Object... pairs) {
        HttpUrl.Builder url = HttpUrl.get(System.getProperty("zkzn.server", "https://restapi.amap.com") + "/amap/poi")
                .newBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                url.addQueryParameter((String) pairs[i], String.valueOf(pairs[i + 1]));
            }
        }
        HTTP.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> answer.on(new ArrayList<>(), CODE_CONNECTION));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<PoiItem> items = new ArrayList<>();
                int code = AMapException.CODE_AMAP_SUCCESS;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JSONArray pois = new JSONObject(body.string()).getJSONArray("pois");
                    for (int i = 0; i < pois.length(); i++) {
                        JSONObject o = pois.getJSONObject(i);
                        items.add(new PoiItem(o.optString("id"), o.has("lat") && o.has("lng")
                                ? new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")) : null,
                                o.optString("name"), o.optString("address"), o.optString("city"),
                                o.optString("adName"), o.optString("businessArea"), o.optString("direction")));
                    }
                } catch (IOException | JSONException e) {
                    items.clear();
                    code = CODE_BAD_ANSWER;
                }
                final int result = code;
                MAIN.post(() -> answer.on(items, result));
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;
        boolean distanceSort = true;
        boolean subPois;

        /** The type filter is not sent: the server stand-in searches by keyword, city and bound. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void requireSubPois(boolean subPois) {
            this.subPois = subPois;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        /** A circle of radius metres around center. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
