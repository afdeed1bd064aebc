package com.valsarix.zkzntravelapp.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.graphics.Bitmap;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import standin.Model;
import standin.PayApi;
import standin.Server;

import standin.Wait;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the Pay area's screens: starting what a screen started, finding texts, waiting for toasts. */
final class Ui {

    /** Builds and shows the activity the intent names, as the system would start it. */
    static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent next(Activity a) {
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) throw new AssertionError(a.getClass().getSimpleName() + " started nothing; toast: " + ShadowToast.getTextOfLatestToast());
        return i;
    }

    static boolean toast(String text) {
        if (Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()))) return true;
        throw new AssertionError("toast \"" + text + "\" not shown; the latest: " + ShadowToast.getTextOfLatestToast());
    }

    static boolean shows(View root, String text) {
        return Wait.until(() -> find(layout(root), text) != null);
    }

    /** The first view showing text (a TextView whose text contains it), laying out lists first. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Measures and lays out the tree, so that RecyclerViews create their rows. */
    static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, Math.max(root.getMeasuredHeight(), 1920));
        return root;
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    /** What another screen or device of the user asked the server earlier: a POST of {"params": params}. */
    static Map<?, ?> post(Model.User u, String cityCode, String path, Map<String, Object> params) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Server.start().url() + "/zkcx_api/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("loginId", u.loginId);
            c.setRequestProperty("ticket", u.ticket);
            c.setRequestProperty("cityCode", cityCode);
            Map<String, Object> body = new HashMap<>();
            body.put("params", params);
            c.getOutputStream().write(new Gson().toJson(body).getBytes("UTF-8"));
            return new Gson().fromJson(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), Map.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The requests this user's app made to a path, in order. */
    static List<Server.Req> calls(String path, Model.User u) {
        List<Server.Req> out = new ArrayList<>();
        for (Server.Req r : Server.start().calls(path)) if (u.loginId.equals(r.header("loginId"))) out.add(r);
        return out;
    }

    /** Taps a view as a user does, the previous tap long done (ButterKnife ignores taps within one frame). */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The user's electronic card for the city, with fen topped up through a paid Alipay order; its id. */
    static String card(Model.User u, String cityCode, long fen) {
        Map<?, ?> card = (Map<?, ?>) post(u, cityCode, "rideCard/createUserDSCard", params("cardCode", cityCode)).get("result");
        if (fen > 0) {
            post(u, cityCode, "rideCard/dsCardRecharge", params("cardId", card.get("id"), "money", "" + fen, "payType", 1));
            PayApi.paid(u);
        }
        return (String) card.get("id");
    }

    /** The balance on the user's card as the server has it. */
    static String balance(Model.User u, String cardId) {
        return (String) ((Map<?, ?>) post(u, "", "rideCard/getUserDSCardDetail", params("cardId", cardId)).get("result")).get("cardBalance");
    }

    /** What a bus validator reads from the code on the screen. */
    static String read(ImageView qr) {
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                    java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            throw new AssertionError("no QR code on the screen", e);
        }
    }

    /** Lets the requests still running finish, so that none answers into the next test. */
    static void settle() {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        Wait.until(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Utils.isFastClick remembers the last tap across tests; a user's taps here are seconds apart. */
    static void pause() {
        try {
            Field f = Utils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
