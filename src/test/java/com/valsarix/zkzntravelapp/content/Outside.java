package com.valsarix.zkzntravelapp.content;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManagerGlobal;
import android.view.View;

import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import standin.Model;
import standin.Server;
import standin.Wait;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What other people and machines do in these tests: another user's phone, a cabinet, the pay channel. */
class Outside {

    /** Another registered user with a session of their own (the app's prefs stay untouched). */
    static Model.User user(String phone) {
        Model.User u = Server.start().model.user(phone);
        if (u.ticket == null) u.ticket = "T" + Server.start().model.next();
        return u;
    }

    /** POSTs {"params": params} (or body as given when params holds "page"/"goods") as that user; returns the answer. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> post(String path, Model.User as, Map<String, Object> body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Server.start().url() + "/zkcx_api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (as != null) {
                c.setRequestProperty("loginId", as.loginId);
                c.setRequestProperty("ticket", as.ticket);
                c.setRequestProperty("cityCode", as.cityCode);
            }
            try (OutputStream o = c.getOutputStream()) {
                o.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            }
            return new Gson().fromJson(b.toString("UTF-8"), Map.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps as a fresh app process would see them: ButterKnife's one-tap-per-frame guard and Utils' one-second guard open. */
    static void freshTaps() {
        try {
            Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
            f = Utils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, SystemClock.elapsedRealtime() - 1000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap, then the frame after it (ButterKnife takes one tap per frame). */
    static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in any open window (popups, sheets, dialogs), the newest window first. */
    static View window(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no window shows " + id);
    }

    /** Lays out a list until it shows at least n rows and returns row i. */
    static View row(RecyclerView rv, int n, int i) {
        Wait.until(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 6000);
            return rv.getChildCount() >= n;
        });
        return rv.getLayoutManager().findViewByPosition(i);
    }
}
