/*
 * Test helper: what a user and the world around the phone do in the tests: start screens, wait while frames
 * are drawn, find what a screen shows, tap, type, and ask the server stand-in as another phone or device would.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.OkGo;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

public final class Ui {
    private Ui() {
    }

    /** The phone's ANDROID_ID, which the login screens send as device id. */
    public static final String DEVICE = "5f1c9e0a7d3b2c41";

    public static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** A later start after the consent: MyApp sets up the SDKs (OkGo, Qiniu, ...). */
    public static void consented() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds and shows the activity the intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent next(Activity a) {
        frames(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) throw new AssertionError(a.getClass().getSimpleName() + " started nothing; toast: " + ShadowToast.getTextOfLatestToast());
        return i;
    }

    public static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Lets the main looper run a frame (ButterKnife re-arms its click debounce there). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Calls a page's script bridge as a WebView does: on its JavaBridge thread. What the call throws fails the test. */
    public static void fromPage(Runnable call) {
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        }, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) throw new AssertionError("the bridge call failed", thrown[0]);
        idle();
    }

    /** Runs the main looper frame by frame until the condition holds; false after a generous timeout. */
    static boolean frames(BooleanSupplier condition) {
        return Wait.until(() -> {
            idle();
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper, letting frames and time pass, until the condition holds; fails when it never does. */
    public static boolean until(BooleanSupplier condition) {
        if (frames(condition)) return true;
        throw new AssertionError("the screen never got there");
    }

    /** Lets the requests still running finish, so that none answers into the next test or a later check. */
    public static void settle() {
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        Wait.until(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean toast(String text) {
        if (frames(() -> text.equals(ShadowToast.getTextOfLatestToast()))) return true;
        throw new AssertionError("toast \"" + text + "\" not shown; the latest: " + ShadowToast.getTextOfLatestToast());
    }

    public static boolean shows(View root, String text) {
        return frames(() -> find(layout(root), text) != null);
    }

    /** The first view showing text (a TextView whose text contains it). */
    public static View find(View v, String text) {
        return first(v, shown -> shown.toString().contains(text));
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView text(View root, String text) {
        TextView t = first(root, text::contentEquals);
        return t != null && t.isShown() ? t : null;
    }

    /** The first visible TextView under v whose text matches. */
    private static TextView first(View v, java.util.function.Predicate<CharSequence> matches) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && matches.test(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = first(((ViewGroup) v).getChildAt(i), matches);
                if (found != null) return found;
            }
        return null;
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The visible, non-empty texts under v, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, false, out);
        return out;
    }

    /** The texts shown on the screen (laid out at phone size), one a line, an empty line for an empty one. */
    public static String shown(Activity a) {
        List<String> all = new ArrayList<>();
        collect(layout(a.getWindow().getDecorView()), true, all);
        StringBuilder b = new StringBuilder();
        for (String t : all) b.append(t).append('\n');
        return b.toString();
    }

    static void collect(View v, boolean keepEmpty, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && (keepEmpty || ((TextView) v).getText().length() > 0)) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), keepEmpty, out);
    }

    /** Measures and lays out the tree at phone size, so that lists create their rows. */
    public static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return root;
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView rv, int i) {
        return row(rv, i + 1, i);
    }

    /** Lays out a list until it shows at least n rows and returns row i. */
    public static View row(RecyclerView rv, int n, int i) {
        Wait.until(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 6000);
            return rv.getChildCount() >= n;
        });
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The view with this id in any open window (popups, sheets, dialogs), the newest window first. */
    public static View window(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no window shows " + id);
    }

    /**
     * Opens the tap guards as a fresh app process has them: Utils' and CommonUtil's double-tap guards keep the
     * last test's tap time while the clock starts over, and ButterKnife's debounce is a static flag re-armed by
     * a task posted to the main looper that a test ending right after a tap leaves unrun.
     */
    public static void resetTapGuards() {
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", Long.MIN_VALUE / 2);
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Taps a view as a user does, the previous tap long done (ButterKnife ignores taps within one frame). */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view a second after the last tap. */
    public static void tap(Activity a, int id) {
        resetTapGuards();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        a.findViewById(id).performClick();
    }

    /** Taps the text: the nearest view at or above it that listens for clicks, or its row in a list. */
    public static void tap(View root, String text) {
        View v = text(root, text);
        if (v == null) throw new AssertionError("no text shown: " + text);
        while (!v.hasOnClickListeners()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                return;
            }
            if (!(v.getParent() instanceof View)) throw new AssertionError("nothing to tap at: " + text);
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A photo file on the phone. */
    public static File photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            byte[] b = new byte[2048];
            b[0] = (byte) 0xff;
            b[1] = (byte) 0xd8;
            for (int i = 2; i < b.length; i++) b[i] = (byte) (i * 31 + name.length());
            out.write(b);
        }
        return f;
    }

    /** The user picks the photo in the image picker the activity opened for a result. */
    public static void pick(Activity a, File photo) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(a).receiveResult(r.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** What a bus validator reads from the code on the screen. */
    public static String read(ImageView qr) {
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            throw new AssertionError("no QR code on the screen", e);
        }
    }

    /** Another registered user with a session of their own (the app's prefs stay untouched). */
    public static Model.User user(String phone) {
        Model.User u = Server.start().model.user(phone);
        if (u.ticket == null) u.ticket = "T" + Server.start().model.next();
        return u;
    }

    /** POSTs body as another phone of that user in the app's city (or, with no user, as a machine); the answer. */
    public static Map<String, Object> post(String path, Model.User as, Map<String, Object> body) {
        return post(path, as, RuntimeEnvironment.getApplication().getSharedPreferences("locaiton", Context.MODE_PRIVATE).getString("cityCode", ""), body);
    }

    /** What another screen or device of the user asked the server earlier: a POST of {"params": params}. */
    public static Map<String, Object> post(Model.User u, String cityCode, String path, Map<String, Object> params) {
        return post(path, u, cityCode, Collections.singletonMap("params", params));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> post(String path, Model.User as, String cityCode, Map<String, ?> body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Server.start().url() + "/zkcx_api/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (as != null) {
                c.setRequestProperty("loginId", as.loginId);
                c.setRequestProperty("ticket", as.ticket);
                c.setRequestProperty("cityCode", cityCode);
            }
            c.getOutputStream().write(new Gson().toJson(body).getBytes("UTF-8"));
            return new Gson().fromJson(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), Map.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The requests this user's app made to a path, in order. */
    public static List<Server.Req> calls(String path, Model.User u) {
        List<Server.Req> out = new ArrayList<>();
        for (Server.Req r : Server.start().calls(path)) if (u.loginId.equals(r.header("loginId"))) out.add(r);
        return out;
    }

    /** The latest request the app made to a server path. */
    public static Server.Req last(String path) {
        List<Server.Req> calls = Server.start().calls(path);
        if (calls.isEmpty()) throw new AssertionError("nothing asked of " + path);
        return calls.get(calls.size() - 1);
    }

    /** The user's electronic card for the city, with fen topped up through a paid Alipay order; its id. */
    public static String card(Model.User u, String cityCode, long fen) {
        Map<?, ?> card = (Map<?, ?>) post(u, cityCode, "rideCard/createUserDSCard", params("cardCode", cityCode)).get("result");
        if (fen > 0) {
            post(u, cityCode, "rideCard/dsCardRecharge", params("cardId", card.get("id"), "money", "" + fen, "payType", 1));
            PayApi.paid(u);
        }
        return (String) card.get("id");
    }

    /** The balance on the user's card as the server has it. */
    public static String balance(Model.User u, String cardId) {
        return (String) ((Map<?, ?>) post(u, "", "rideCard/getUserDSCardDetail", params("cardId", cardId)).get("result")).get("cardBalance");
    }
}
